/*
 * Renders one class-test question and writes the user's choices into the BeanClassTestInfo read
 * from the bundle. initView sets the title and the next/submit button, then initAdapter lists the
 * options: built here for type 3, taken from the bean otherwise. A CheckBox click edits the bean's
 * user answer list and answered flag and may call the host Context back through ICheckOpration. It
 * then redraws the list, so each box's colour is recomputed from that list.
 */
package com.iflytek.ahceo.app.viewmanager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.bean.BeanClassTestInfo;
import com.iflytek.ahceo.bean.BeanClassTestItemInfo;
import com.iflytek.ahceo.util.ClassTestFormatUtil;
import com.iflytek.ahceo.util.RichTextUtil;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ViewManager_FrgCourseClassTestItem extends BaseViewManager implements OnClickListener{
	
	/**
	 * Clicks change its user answer list and answered flag in place, and every row render reads
	 * them back.
	 */
	private BeanClassTestInfo mInfo;
		
	private TextView mTvTitle;
	
	private ListView mListView;
	private GeneralAdapter<BeanClassTestItemInfo> mAdapter;
	private List<BeanClassTestItemInfo> mList;
	
	private TextView mTvNextOrSubmit;
	
	/**
	 * These are the callbacks the host Context must implement; when it does not, option and button
	 * clicks change nothing.
	 */
	public interface ICheckOpration{
		/**
		 * checkBox选中事件回调接口
		 */
		public void clickCheck();
		public void clickAnswerCard(int position);
		public void openAnswerCard();
	}
	
	public ViewManager_FrgCourseClassTestItem(Context context, View view, Bundle bundle) {
		mContext = context;
		mView = view;
		// The bundle must hold a BeanClassTestInfo under this key, because initView dereferences
		// it at once.
		mInfo = (BeanClassTestInfo)bundle.getSerializable("zhijiaoyunswitchclasstest");
		initView();
	}
	
	
	private void initView(){
		mTvTitle = (TextView) findvViewByID(R.id.tvFrg_actfrg_classtest_title);
		
		// The default Handler binds to the constructing thread's Looper; on any message it redraws
		// the title without a handler.
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				mTvTitle.setText(RichTextUtil.getRichText(mContext, mInfo.getTitle(), null));
			}
		};
		mTvTitle.setText(RichTextUtil.getRichText(mContext, mInfo.getTitle(), handler));
		
		mListView = (ListView) findvViewByID(R.id.lvFrg_actfrg_classtest_item);
		
		mTvNextOrSubmit = (TextView) findvViewByID(R.id.tvFrgActfrg_classtest_nextOrSubmit);
		mTvNextOrSubmit.setOnClickListener(this);
		if(2 == mInfo.getType()){
			mTvNextOrSubmit.setVisibility(View.VISIBLE);
			mTvNextOrSubmit.setText("下一题");
		}
		// This is checked after the type-2 branch, so a last multiple-choice question shows the
		// submit text instead of next.
		if(mInfo.isLast()){
			mTvNextOrSubmit.setVisibility(View.VISIBLE);
			mTvNextOrSubmit.setText("提交到答题卡");
		}
		
		initAdapter();
	}
	
	/**
	 * 初始化Adapter，用于listView显示
	 */
	private void initAdapter(){
		
		// True/false options are built here with numbers formatted from 0 and 1, and their content
		// strings are what get stored as answers.
		if(3 == mInfo.getType()){
			//如果是判断题
			mList = new ArrayList<BeanClassTestItemInfo>();
			BeanClassTestItemInfo trueOption = new BeanClassTestItemInfo();
			trueOption.setAnswer(true);
			trueOption.setContent("对");
			trueOption.setNumber(ClassTestFormatUtil.formatNumber(0));
			BeanClassTestItemInfo falseOption = new BeanClassTestItemInfo();
			falseOption.setAnswer(false);
			falseOption.setContent("错");
			falseOption.setNumber(ClassTestFormatUtil.formatNumber(1));
			mList.add(trueOption);
			mList.add(falseOption);
		}else{
			mList = mInfo.getList();
		}
		// A null list from the bean leaves the ListView without an adapter.
		if(mList != null){
			mAdapter = new GeneralAdapter<BeanClassTestItemInfo>(mContext, mList, R.layout.item_frg_actfrg_classtest) {
				
				@Override
				public void initItemView(ViewHolder holder, final BeanClassTestItemInfo info, int position) {
					
					TextView tvContent = (TextView) holder.getView(R.id.tv_item_frg_actfrg_classtest_content);
					
					Handler handler = new Handler(){
						@Override
						public void handleMessage(Message msg) {
							tvContent.setText(RichTextUtil.getRichText(mContext, info.getContent(), null));
						}
					};
					tvContent.setText(RichTextUtil.getRichText(mContext, "<p >"+info.getContent()+"</p>", handler));
					
					final CheckBox checkBox = (CheckBox) holder.getView(R.id.check_item_frg_actfrg_classtest);
					// The answered state needs a non-empty answer list and the userDo flag. Type 3
					// matches by content and other types by numeric; for example, a list holding
					// one option's numeric lights that row with check01 and the others with
					// check02.
					if(0 != mInfo.getUserAnswerList().size() && mInfo.isUserDo()){//用户已经答过此题
						if(3 == mInfo.getType()){
							//如果是判断题
							if(mInfo.getUserAnswerList().contains(info.getContent())){
								boxCheckedColor(true, checkBox);
							}else{
								boxCheckedColor(false, checkBox);
							}
						}else{
							if(mInfo.getUserAnswerList().contains(info.getNumeric())){
								boxCheckedColor(true, checkBox);
							}else{
								boxCheckedColor(false, checkBox);
							}
						}
						
					}else{
						//用户未答题
						if(2 == mInfo.getType()){
							//多选
							if(mInfo.getUserAnswerList().contains(info.getNumeric())){
								boxCheckedColor(true, checkBox);
							}else{
								boxCheckedColor(false, checkBox);
							}
						}
					}
					
					checkBox.setText(info.getNumber());
					checkBox.setOnClickListener(new OnClickListener() {
						//为checkBox设置点击事件
						@Override
						public void onClick(View v) {
							if(mContext instanceof ICheckOpration){
								// Single choice and true/false keep at most one answer: an empty
								// list gains the tapped option and a one-item list is replaced; a
								// list of two or more is left unchanged.
								if(2 != mInfo.getType()){
									//不是多选的情况下
									if(0 == mInfo.getUserAnswerList().size()){//用户没有选中任何选项
										if(1 == mInfo.getType()){
											mInfo.getUserAnswerList().add(info.getNumeric());
										}else{
											mInfo.getUserAnswerList().add(info.getContent());
										}
									}else if(1 == mInfo.getUserAnswerList().size()){
										//用户已经选中过一个选项
										mInfo.getUserAnswerList().clear();//清空集合，添加当前用户选中的选项
										if(1 == mInfo.getType()){
											mInfo.getUserAnswerList().add(info.getNumeric());
										}else{
											mInfo.getUserAnswerList().add(info.getContent());
										}
									}
								}else{
									//仅多选题会进入此处，此时用户有可能选中多个选项
									if(mInfo.getUserAnswerList().contains(info.getNumeric())){
										//集合包含此选项，将此选项从集合中移除
										mInfo.getUserAnswerList().remove(info.getNumeric());
									}else{
										//集合不包含此选项，将此选项添加到集合中
										mInfo.getUserAnswerList().add(info.getNumeric());
									}
								}
								
								// The answered flag tracks whether any answer remains, so
								// unticking the last multiple-choice option returns the question
								// to unanswered.
								if(0 != mInfo.getUserAnswerList().size()){
									mInfo.setUserDo(true);
								}else{
									mInfo.setUserDo(false);
								}
								
								// Multiple choice never calls clickCheck here; it advances only
								// through the next button.
								if(2 != mInfo.getType() && 0 != mInfo.getUserAnswerList().size()){
									((ICheckOpration)mContext).clickCheck();					
								}
								
								// Redraws every row so the boxes recolour from the updated list;
								// for example, tapping 错 after 对 replaces the stored 对 and moves
								// the highlight.
								notifyDataSetChanged();
								
							}
						}
					});
				}
			};
			mListView.setAdapter(mAdapter);
		}
	}
	
	/**
	 * A chosen box gets check01 with white text, and an unchosen one gets check02 with the main
	 * colour.
	 */
	private void boxCheckedColor(boolean isSelect, CheckBox box){
		if(isSelect){
			box.setTextColor(mContext.getResources().getColor(R.color.white));
			box.setBackgroundResource(R.drawable.shapes_classtest_check01);
		}else{
			box.setTextColor(mContext.getResources().getColor(R.color.mainColor));
			box.setBackgroundResource(R.drawable.shapes_classtest_check02);
		}
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvFrgActfrg_classtest_nextOrSubmit:
			if(mContext instanceof ICheckOpration){
				// isLast takes precedence, matching the button text set in initView; a non-last
				// question of another type does nothing on this click.
				if(mInfo.isLast()){
					((ICheckOpration)mContext).openAnswerCard();
				}else if(2 == mInfo.getType()){
					((ICheckOpration)mContext).clickCheck();					
				}
			}
			break;

		default:
			break;
		}		
	}
}
