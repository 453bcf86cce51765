/*
 * Login screen. ViewManager_ActLogin builds the form, and this activity handles the header back
 * button and closes itself when a registration-success message arrives on the default EventBus.
 * Every way out goes through the overridden onBackPressed, which closes the soft keyboard first.
 */
package com.iflytek.ahceo.app;

import de.greenrobot.event.EventBus;

import android.os.Bundle;
import android.view.View;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.base.ActivityBase_Voc;
import com.iflytek.ahceo.app.viewmanager.ViewManager_ActLogin;
import com.iflytek.ahceo.bean.MessageEvent;
import com.iflytek.ahceo.util.ViewUtil;

/**
 * 登录界面
 */
public class ActivityLogin extends ActivityBase_Voc implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);

		setContentView(R.layout.act_login);
		initTopView();
		initView();
	}

	@Override
	public void initView() {
		// The view manager is not kept, so this activity never calls into it after creation.
		new ViewManager_ActLogin(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void initTopView() {
		super.initTopView();
		mLiHeaderRight.setVisibility(View.GONE);
		mTvHeaderTitle.setText(getResources().getString(R.string.activity_login_btn));
		mLiHeaderLeft.setOnClickListener(this);
	}

	/**
	 *------------------------接收事件消息的方法------------------------------
	 */
	public void onEventMainThread(MessageEvent event) {
		// After a successful registration, this screen leaves the same way as the back button.
		if("zhijiaoyunregisterSuccessclosepage".equals(event.getKey())){
			//注册成功后关闭本页面
			onBackPressed();
		} 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_includeHeaderLeft:
			onBackPressed();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// The keyboard is closed while this activity's window is still current, before the base
		// class finishes the activity.
		ViewUtil.closeInputMethod(this);
		super.onBackPressed();
	}
}
