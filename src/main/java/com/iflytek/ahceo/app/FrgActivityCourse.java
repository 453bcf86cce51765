/*
 * Shows a course's detail screen in full-screen mode for a BeanCourseInfo passed as a serializable
 * extra, and delegates the content to ViewManager_ActCourseDetail. The course is saved and
 * restored under the same key that the intent extra uses. The right header icon opens the download
 * cache screen.
 */
package com.iflytek.ahceo.app;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.base.FragmentActivityBase_Voc;
import com.iflytek.ahceo.app.viewmanager.ViewManager_ActCourseDetail;
import com.iflytek.ahceo.bean.BeanCourseInfo;
import com.iflytek.ahceo.manager.JumpManager;

/**
 * 课程详情
 */
public class FrgActivityCourse extends FragmentActivityBase_Voc implements View.OnClickListener{
	/** 左右上角图标*/
	private ImageView mHeaderLeft,mHeaderRight;
	/** 数据*/
	private BeanCourseInfo mInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The full-screen flag is added before super.onCreate and setContentView, so the window is
		// configured before any content is attached to it.
		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			mInfo = (BeanCourseInfo) savedInstanceState.getSerializable("zhijiaoyunJump2CourseDetail");
		} else {
			getIntentInfo();
		}
		setNeedBackGesture(false);
		setContentView(R.layout.act_course_detail);
		initTopView();
		initView();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("zhijiaoyunJump2CourseDetail", mInfo);
	}
	
	@Override
	public void initTopView() {
		// Unlike the other screens, this initTopView does not call super; it looks up this
		// layout's own header icons, so it must run after setContentView.
		mHeaderLeft = (ImageView)findViewById(R.id.IvCourseDetailHeaderLeft);
		mHeaderRight = (ImageView)findViewById(R.id.IvCourseDetailHeaderRight);
		mHeaderLeft.setOnClickListener(this);
		mHeaderRight.setOnClickListener(this);
	}
	
	@Override
	public void initView() {
		// The activity keeps no reference to the manager after constructing it with the activity
		// and the course.
		new ViewManager_ActCourseDetail(this, mInfo);
	}
	
	/**
	 * 获取intent传递过来的数据
	 */
	private void getIntentInfo() {
		mInfo = (BeanCourseInfo)getIntent().getSerializableExtra("zhijiaoyunJump2CourseDetail");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.IvCourseDetailHeaderLeft:
			onBackPressed();
			break;
		case R.id.IvCourseDetailHeaderRight:
			// 跳转至下载缓存界面
			JumpManager.jump2DownloadCache(this);
			break;
		default:
			break;
		}
	}
}
