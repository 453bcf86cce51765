/*
 * Course list screen used for both all courses and in-school course selection. A boolean Intent
 * extra picks the header title and is passed to ViewManager_FrgTabMain_Found, which builds the
 * list.
 */
package com.iflytek.ahceo.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.base.ActivityBase_Voc;
import com.iflytek.ahceo.app.viewmanager.ViewManager_FrgTabMain_Found;

/**
 * @描述：课程发现一级页面-->全部课程 和 校内选课
 */
public class ActivityFoundCourseList extends ActivityBase_Voc{
	private ViewManager_FrgTabMain_Found mViewManager;
	private boolean mIsSchoolCourse; //用来区分是否是从校内选课界面跳转过来的
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frg_actfrg_tab_main_found);
		// The default is true, so a launch without this extra shows the in-school course selection
		// title and mode.
		mIsSchoolCourse = getIntent().getBooleanExtra("zhijiaoyunJump2Coursefoundschoolcourse", true);
		initTopView();
		initView();
	}
	
	@Override
	public void initTopView() {
		super.initTopView();
		if(mIsSchoolCourse){
			mTvHeaderTitle.setText("校内选课");
		}else{
			mTvHeaderTitle.setText("全部课程");
		}
		
		mLiHeaderLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	@Override
	public void initView() {
		mViewManager = new ViewManager_FrgTabMain_Found(this,mIsSchoolCourse);
	}
	
}
