/*
 * Reply detail screen for a course discussion. It reads a BeanReplyInfo from the Intent and builds
 * the page with ViewManager_ActCourseDiscussReplyDetail. While registered on the default EventBus,
 * between onCreate and onDestroy, it tells the view manager about a successful reply or comment.
 * The back key is forwarded to the view manager.
 */
package com.iflytek.ahceo.app;

import de.greenrobot.event.EventBus;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.base.ActivityBase_Voc;
import com.iflytek.ahceo.app.viewmanager.ViewManager_ActCourseDiscussReplyDetail;
import com.iflytek.ahceo.bean.BeanReplyInfo;
import com.iflytek.ahceo.bean.MessageEvent;

/**
 * @描述：课程讨论回复详情页面
 */
public class ActivityCourseDiscussReplyDetail extends ActivityBase_Voc {
	private ViewManager_ActCourseDiscussReplyDetail mViewManager;
	private BeanReplyInfo mReplyInfo; // 讨论数据对象
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		setContentView(R.layout.item_discuss_detail);
		getIntentInfo();
		initTopView();
		initView();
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
	
	// ----------------------初始化方法----------------------
	/**
	 * @描述：获取Intent传值过来的数据
	 */
	private void getIntentInfo(){
		// Null when the extra is absent; the value is passed to the view manager as is.
		mReplyInfo = (BeanReplyInfo) getIntent().getSerializableExtra("zhijiaoyunjump2classdiscussreplydetail");
	}
	@Override
	public void initView() {
		mViewManager = new ViewManager_ActCourseDiscussReplyDetail(this,mReplyInfo);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Unlike the course discussion screen, super.onKeyDown is not called. Every key event
		// returns false after the back key alone is forwarded to the view manager.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			mViewManager.back();
			break;
		}
		return false;
	}
	
	/**
	 *------------------------接收事件消息的方法------------------------------
	 */
	public void onEventMainThread(MessageEvent event) {
		// Only this key triggers the view manager; other events are ignored.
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
