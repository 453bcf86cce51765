/*
 * Course detail screen. It reads a BeanCourseInfo from the Intent, builds the page with
 * ViewManager_ActFoundDetail, and finishes itself when a refresh-page or close-page message
 * arrives on the default EventBus.
 */
package com.iflytek.ahceo.app;

import de.greenrobot.event.EventBus;

import android.os.Bundle;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.base.ActivityBase_Voc;
import com.iflytek.ahceo.app.viewmanager.ViewManager_ActFoundDetail;
import com.iflytek.ahceo.bean.BeanCourseInfo;
import com.iflytek.ahceo.bean.MessageEvent;
import com.iflytek.elpmobile.utils.StringUtils;

public class ActivityFoundDetail extends ActivityBase_Voc {

	private ViewManager_ActFoundDetail mViewManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNeedBackGesture(false);
		setContentView(R.layout.act_found_detail);

		EventBus.getDefault().register(this);

		initView();
	}

	@Override
	protected void onDestroy() {
		// Unregisters before the base teardown, so no event can arrive while the activity is being
		// destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void initView() {
		// Null when the extra is absent; the value goes to the view manager unchanged.
		BeanCourseInfo info = (BeanCourseInfo) getIntent().getSerializableExtra("zhijiaoyunjump2founddetail");
		mViewManager = new ViewManager_ActFoundDetail(this,info);
	}


	/**
	 * 收到刷新或关闭页面的消息时关闭本页面
	 */
	public void onEventMainThread(MessageEvent event) {
		// Either key closes the page; any other key is ignored.
		if("zhijiaoyunrefreshpage".equals(event.getKey()) 
				||StringUtils.isEqual("closepageFoundDetail", event.getKey())){
			finish();
		} 
	}


}
