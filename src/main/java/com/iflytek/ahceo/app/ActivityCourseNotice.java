/*
 * Course notice detail screen. It reads a BeanCourseNoticeInfo from the Intent and hands it to
 * ViewManager_ActCourseNotice, which fills the layout. The header left button goes back.
 */
package com.iflytek.ahceo.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.base.ActivityBase_Voc;
import com.iflytek.ahceo.app.viewmanager.ViewManager_ActCourseNotice;
import com.iflytek.ahceo.bean.BeanCourseNoticeInfo;

/**
 * @描述：课程公告二级页面视图管理
 */
public class ActivityCourseNotice extends ActivityBase_Voc {
	private BeanCourseNoticeInfo mNoticeInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The notice has to be read before initView, which passes it on. Reading it before
		// setContentView is harmless, since it touches no views.
		getIntentInfo();
		setContentView(R.layout.act_notice_detail);
		initTopView();
		initView();
	}
	
	@Override
	public void initView() {
		// The view manager is not stored, so nothing in this activity can call back into it later.
		new ViewManager_ActCourseNotice(this,mNoticeInfo);
	}
	
	@Override
	public void initTopView() {
		super.initTopView();
		mTvHeaderTitle.setText(getResources().getString(R.string.activity_notice_detail));
		
		mLiHeaderLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	// ----------------------初始化方法----------------------
	/**
	 * @描述：获取Intent传值过来的数据
	 */
	private void getIntentInfo(){
		mNoticeInfo = (BeanCourseNoticeInfo) getIntent()
				.getSerializableExtra("zhijiaoyunJump2NoticeDetail");
	}
}
