/*
 * Builds a flat, indented-looking directory from a BeanFoundDetailInfo by adding one inflated row
 * per node, up to three levels, straight into this LinearLayout. initDatas stores the info and
 * walks the tree depth first: each top-level row is followed by its sections, and each section by
 * its own children. Titles are numbered by position when the level-name templates returned by the
 * API contain placeholders; otherwise the raw titles are shown. Rows are only appended, so a
 * second initDatas call adds a second copy below the first.
 */
package com.iflytek.ahceo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.bean.BeanFoundChild;
import com.iflytek.ahceo.bean.BeanFoundDetailInfo;
import com.iflytek.ahceo.util.DirTitleFormatUtil;
import com.iflytek.elpmobile.utils.StringUtils;

import java.util.List;

public class FoundTreeView extends LinearLayout {

	private Context mContext;
	private List<BeanFoundChild> mList;
	private BeanFoundDetailInfo mFoundDetailInfo = null;
	
	public FoundTreeView(Context context) {
		super(context);
		mContext = context;
	}
	
	public FoundTreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	/**
	 * 用目录数据构建目录树
	 * @param info 目录详情
	 */
	public void initDatas(BeanFoundDetailInfo info){
		// Both fields must be set before initTreeView, because the nested builders read the level
		// templates from mFoundDetailInfo.
		mList = info.getChildList();
		mFoundDetailInfo = info;
		initTreeView();
	}

	/**
	 * Numbering starts at 1 here, so the third entry in the list gets i+1 = 3 when the level-1
	 * template has a {0} placeholder.
	 */
	private void initTreeView(){

		for(int i = 0;i<mList.size();i++){
			
			BeanFoundChild bean = mList.get(i);
			
			View coursewareView = LayoutInflater.from(mContext).inflate(R.layout.dir_courseware,null);
			
			TextView title	=	(TextView) coursewareView.findViewById(R.id.dir_courseware_title);
			ImageView img	=	(ImageView) coursewareView.findViewById(R.id.dir_courseware_img);
			// Every top-level row hides its image, so only the title is shown.
			img.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			coursewareView.setLayoutParams(params);
			if(!StringUtils.isEmpty(mFoundDetailInfo.getLevel1Name()) && mFoundDetailInfo.getLevel1Name().contains("{0}")){
				//接口返回的是模板含有{0},需要我们进行格式化
				title.setText(DirTitleFormatUtil.formatTitleLevel1(i+1, mFoundDetailInfo.getLevel1Name(), mFoundDetailInfo.getLevel1Num())+"   "+bean.getTitle());
			}else{
				//接口返回的直接是我们想要的数据
				title.setText(bean.getTitle());
			}
			addView(coursewareView);
			// A child type of 2 stops the descent, so the children of that node are not added;
			// every other value expands the next level.
			switch(bean.getChildType()){
				case 2:
					
					break;
				default:
					initCoursewareDirectoryList(bean.getChildTypeList());
			}
			
		}
		
	}
	
	private void initCoursewareDirectoryList(List<BeanFoundChild> list){
		
		for(int j = 0;j<list.size();j++){
			BeanFoundChild bean = list.get(j);
			View sectionView = LayoutInflater.from(mContext).inflate(R.layout.dir_section,null);
			TextView sectionTitle	=	(TextView) sectionView.findViewById(R.id.dir_sectionTitle);
			
			String level2Name = mFoundDetailInfo.getLevel2Name();
			
			// The two-placeholder template is tested first because "{1}.{0}" also contains "{0}".
			// With the checks reversed, two-index templates would go to the single-index
			// formatter. Here the section's own position comes first and 0 second.
			if(!StringUtils.isEmpty(level2Name) && level2Name.contains("{1}.{0}")){
				//接口返回的自动需要我们格式化
				sectionTitle.setText(DirTitleFormatUtil.formatTitleLevel2_1(j + 1, 0,level2Name, mFoundDetailInfo.getLevel2Num(), "second") + "   " + bean.getTitle());
			}else if(!StringUtils.isEmpty(level2Name) && level2Name.contains("{0}")){           
				//接口返回的自动需要我们格式化
				sectionTitle.setText(DirTitleFormatUtil.formatTitleLevel2(j + 1, mFoundDetailInfo.getLevel2Name(), mFoundDetailInfo.getLevel2Num())+"   "+bean.getTitle());
			}else{
				//接口返回的直接是我们想要的数据
				sectionTitle.setText(bean.getTitle());
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			sectionView.setLayoutParams(params);
			addView(sectionView);
			switch(bean.getChildType()){
				case 2:
						break;
				default:
					// Passes the section's 1-based position, so its children can number themselves
					// relative to it.
					initSecondDirectoryList(bean.getChildTypeList(),j+1);
					
			}	
		}
	}
	
	/**
	 * The index parameter is the parent section's 1-based position. With index 2, the first child
	 * gets the pair 2 and 1 from the two-placeholder template.
	 */
	private void initSecondDirectoryList(List<BeanFoundChild> list,int index){
		for(int j = 0;j<list.size();j++){
			BeanFoundChild bean = list.get(j);
			View knowledgeView = LayoutInflater.from(mContext).inflate(R.layout.dir_knowledge,null);
			TextView knowledgeTitle	=	(TextView) knowledgeView.findViewById(R.id.dir_knowledge_title_tv);
			knowledgeView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			
			String level2Name = mFoundDetailInfo.getLevel2Name();
			// Only the two-placeholder template numbers third-level rows. A plain "{0}" template
			// falls through to the raw title here, unlike at the second level.
			if(!StringUtils.isEmpty(level2Name) && level2Name.contains("{1}.{0}")){
				//接口返回的自动需要我们格式化
				knowledgeTitle.setText(DirTitleFormatUtil.formatTitleLevel2_1(index, j + 1,level2Name, mFoundDetailInfo.getLevel2Num(), "third") + "  " + bean.getTitle());
			}else{
				//接口返回的直接是我们想要的数据
				knowledgeTitle.setText(bean.getTitle());
			}
			
			addView(knowledgeView);
		}
	}
	
}
