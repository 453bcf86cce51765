/*
 * Renders a read-only explanation of an answered class-test question from the BeanClassTestInfo in
 * the bundle. initView draws the title and builds a footer holding the concatenated correct
 * answers and the rich-text explanation. Only then does it set the adapter that lists the options.
 * Each option's box is coloured from the user's stored numerics and the option's isAnswer flag,
 * and no clicks are handled.
 */
package com.iflytek.ahceo.app.viewmanager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.bean.BeanClassTestInfo;
import com.iflytek.ahceo.bean.BeanClassTestItemInfo;
import com.iflytek.ahceo.util.RichTextUtil;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ViewHolder;

import java.util.List;

/**
 * 用户答题后，当前做过的试题解析界面的ViewManager
 */
public class ViewManager_FrgCourseClassTestItemParse extends BaseViewManager{

	private BeanClassTestInfo mInfo;
	
	private TextView mTvTitle;
	
	private ListView mListView;
	private GeneralAdapter<BeanClassTestItemInfo> mAdapter;
	private List<BeanClassTestItemInfo> mList;
	
	private View mFooterView;
	private TextView mTvCorrectAnswer,mTvParse;
	
	public ViewManager_FrgCourseClassTestItemParse(Context context, View view, Bundle b) {
		mContext = context;
		mView = view;
		mInfo = (BeanClassTestInfo) b.getSerializable("zhijiaoyunswitchclasstest");
		initView();	
		
	}
	
	private void initView(){
		mTvTitle = (TextView) findvViewByID(R.id.tvFrg_actfrg_classtest_parse_title);
		
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				mTvTitle.setText(RichTextUtil.getRichText(mContext, mInfo.getTitle(), null));
			}
		};
		
		mTvTitle.setText(RichTextUtil.getRichText(mContext, mInfo.getTitle(), handler));
		
		
		mListView = (ListView) findvViewByID(R.id.lvFrg_actfrg_classtest_parse_item);
		
		// The footer is added before initAdapter sets the adapter, which is the order older
		// ListView versions require for addFooterView.
		initListViewFooter();
		
		initAdapter();
		
	}
	
	/**
	 * 初始化ListViewFooter
	 */
	private void initListViewFooter(){
		//实例化footer
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating against mListView with attachToRoot false gives the footer layout params from
		// the list without attaching it; addFooterView attaches it later.
		mFooterView = inflater.inflate(R.layout.frg_actfrg_classtest_parsebottom, mListView, false);
		
		//拿到正确答案，并显示出来
		mTvCorrectAnswer = (TextView) mFooterView.findViewById(R.id.tv_frg_actfrg_classtest_parse_answer);
		mTvParse = (TextView) mFooterView.findViewById(R.id.tv_frg_actfrg_classtest_parse_parse);
		String answer = "答案：";
		// Answers are joined with no separator: a correct list of A and C gives 答案：AC, and an
		// empty list leaves just the label.
		for(int i = 0; i < mInfo.getCorrectAnswerList().size(); i++){
			answer += mInfo.getCorrectAnswerList().get(i);
		}
		
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				mTvParse.setText(TextUtils.concat("解析: ", RichTextUtil.getRichText(mContext, mInfo.getParseString(), null)));
			}
		};
		
		mTvCorrectAnswer.setText(answer);
		// TextUtils.concat keeps the rich text's styling and images after the label, here and in
		// the handler's redraw.
		mTvParse.setText(TextUtils.concat("解析: ", RichTextUtil.getRichText(mContext, mInfo.getParseString(), handler)));
		
		// It is added with null data and isSelectable false, so the footer row cannot be clicked
		// as an item.
		mListView.addFooterView(mFooterView, null, false);
	}
	
	
	private void initAdapter(){
		
		// Options come straight from the bean, and a null list leaves the ListView without an
		// adapter.
		mList = mInfo.getList();
		
		if(mList != null){
			mAdapter = new GeneralAdapter<BeanClassTestItemInfo>(mContext, mList, R.layout.item_frg_actfrg_classtest) {
				
				@Override
				public void initItemView(ViewHolder holder, BeanClassTestItemInfo info, int position) {
					
					final TextView tv = (TextView) holder.getView(R.id.tv_item_frg_actfrg_classtest_content);
					// It is held final so the handler redraws the same text without a handler.
					final String content = info.getContent();
					
					Handler handler = new Handler(){
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							tv.setText(RichTextUtil.getRichText(mContext, content, null));
						}
					};
					tv.setText(RichTextUtil.getRichText(mContext, content, handler));
					
					CheckBox checkBox = (CheckBox) holder.getView(R.id.check_item_frg_actfrg_classtest);
					

					// A picked option is marked by correctness, here and in the block below, which
					// runs when the answered flag is set and the list is non-empty.
					if(mInfo.getUserAnswerList().contains(info.getNumeric())){//用户答过此题后，将用户选择内容进行染色
						//当用户选择此选项时
						//判断此选项的正误，并改变其颜色
						if(info.isAnswer()){
							//当前选项为正确答案
							boxCheckedColor(true, checkBox);
						}else{
							//当前选项非正确答案
							boxCheckedColor(false, checkBox);
						}
					}
					
					// When the question is answered, this block overrides the one above: an
					// unpicked option also gets check03, so a correct answer the user missed is
					// named only in the footer. For example, picking B when A is correct shows
					// both B and A with check03.
					if(0 != mInfo.getUserAnswerList().size() && mInfo.isUserDo()){
						//用户已经答过此题
						if(mInfo.getUserAnswerList().contains(info.getNumeric())){
							boxCheckedColor(info.isAnswer(), checkBox);
						}else{
							boxCheckedColor(false, checkBox);
						}
					}
					
					checkBox.setText(info.getNumber());
					
				}
			};
			mListView.setAdapter(mAdapter);
		}
	}
	
	/**
	 * Both states use white text; check01 marks a correct pick, and check03 marks a wrong pick or,
	 * once answered, an unpicked option.
	 */
	private void boxCheckedColor(boolean isSelect, CheckBox box){
		if(isSelect){
			box.setTextColor(mContext.getResources().getColor(R.color.white));
			box.setBackgroundResource(R.drawable.shapes_classtest_check01);
		}else{
			box.setTextColor(mContext.getResources().getColor(R.color.white));
			box.setBackgroundResource(R.drawable.shapes_classtest_check03);
		}
		
	}
}
