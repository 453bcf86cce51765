/*
 * Course discussion screen. It reads a BeanResource from the Intent, records the study status for
 * it through Manager_FrgCoursewareClick, and builds the page through ViewManager_ActCourseDiscuss.
 * It registers on the default EventBus in onCreate and unregisters in onDestroy. While registered,
 * it tells the view manager when a reply or comment has succeeded. The back key is also forwarded
 * to the view manager.
 */
package com.iflytek.ahceo.app;

import de.greenrobot.event.EventBus;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.base.ActivityBase_Voc;
import com.iflytek.ahceo.app.viewmanager.ViewManager_ActCourseDiscuss;
import com.iflytek.ahceo.bean.BeanResource;
import com.iflytek.ahceo.bean.MessageEvent;
import com.iflytek.ahceo.manager.Manager_FrgCoursewareClick;

/**
 * @描述：课程讨论页面
 */
public class ActivityCourseDiscuss extends ActivityBase_Voc{
	private ViewManager_ActCourseDiscuss mViewManager;
	private BeanResource mResInfo;
	private Manager_FrgCoursewareClick mUpdateStudyStateManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration comes before the view manager exists, so an event delivered this early
		// would reach a null mViewManager.
		EventBus.getDefault().register(this);
		setContentView(R.layout.act_course_discuss);
		// Must run before initView, because the view manager is built from mResInfo. If the extra
		// is missing, mResInfo is null and the getId call throws.
		getIntentInfo();
		initTopView();
		initView();
	}
	
	private void getIntentInfo() {
		mResInfo = (BeanResource) getIntent().getSerializableExtra("zhijiaoyunjump2classdiscuss");
		mUpdateStudyStateManager = new Manager_FrgCoursewareClick(mResInfo.getId());
		mUpdateStudyStateManager.updateStudyStatus(mResInfo);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The base handling runs first. The method then returns false whatever the key, so the
		// event is never reported as consumed here.
		super.onKeyDown(keyCode, event);
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			mViewManager.back();
			break;
		}
		return false;
	}
	
	@Override
	public void initTopView() {
		super.initTopView();
		mTvHeaderTitle.setText(getResources().getString(R.string.activity_discuss));
		
		mLiHeaderLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	@Override
	public void initView() {
		mViewManager = new ViewManager_ActCourseDiscuss(this,mResInfo);
	}
	
	/**
	 *------------------------接收事件消息的方法------------------------------
	 */
	public void onEventMainThread(MessageEvent event) {
		// Only this key is acted on; events with any other key are ignored.
		if ("zhijiaoyunReplyOrCommentSuccess".equals(event.getKey())) {
			//评论成功
			mViewManager.sendDiscussMsgSuccess();
		} 
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
