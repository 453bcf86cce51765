package com.iflytek.ahceo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.base.FragmentBase_Voc;
import com.iflytek.ahceo.app.viewmanager.ViewManager_FrgTabMain_Msg;
import com.iflytek.ahceo.bean.MessageEvent;
import com.iflytek.ahceo.manager.Manager_FrgTabMain_My;

import de.greenrobot.event.EventBus;

/**
 * 消息页签
 */
public class FrgMainMsg extends FragmentBase_Voc implements View.OnClickListener {
	private View mRootView = null;

	private ViewManager_FrgTabMain_Msg mViewManager;
	private boolean isFirstLoaded = false;// 判断是不是首次加载

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The root view is inflated once and reused, so the list keeps its state when the
		// fragment's view is recreated.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.frg_actfrg_tab_main_msg, container, false);
		}
		// A reused root may still be attached to its old container.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) parent.removeView(mRootView);
		return mRootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registration spans onCreate to onDestroy, so pushes and login changes still reach the
		// tab while its view is gone.
		super.onCreate(savedInstanceState);
		//---------注册 EventBus------------
		EventBus.getDefault().register(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Header and view manager are built only once.
		if (!isFirstLoaded) {
			// The header and the view manager are set up once, on the same root.
			initTopView(mRootView);
			initView();
			isFirstLoaded = true;
		}
	}

	/**
	 * 头标签
	 */
	@Override
	public void initTopView(View layout) {
		super.initTopView(layout);

		mBaseLiHeaderLeft.setVisibility(View.GONE);
		// Only the text button is shown on the right; the right image stays hidden.
		mBaseImgHeaderRight.setVisibility(View.GONE);

		// The right text button marks all messages as read (through the view manager's dialog).
		mBaseTvHeaderRight.setText(getResources().getString(R.string.frg_tabMain_msg_readed_tv));
		mBaseTvHeaderRight.setVisibility(View.VISIBLE);
		mBaseLiHeaderRight.setVisibility(View.VISIBLE);
		// The fragment handles the click itself; onClick reacts only to the id
		// li_includeHeaderRight.
		mBaseLiHeaderRight.setOnClickListener(this);

		mBaseTvHeaderTitle.setText(getResources().getString(R.string.frg_tabMain_msg));
	}

	@Override
	public void initView() {
		mViewManager = new ViewManager_FrgTabMain_Msg(getActivity(), mRootView);
	}

	//---------------------EventBus 监听--------------------
	public void onEventMainThread(MessageEvent event) {
		// Login, registration and a pushed message all lead to the same reload of the message
		// page.
		if ("zhijiaoyunLoginSuccess".equals(event.getKey())) { //登录成功
			mViewManager.noticeLoadePage();
		} else if ("zhijiaoyunregisterSuccessclosepage".equals(event.getKey())) { //注册成功即已登录
			mViewManager.noticeLoadePage();
		} else if ("zhijiaoyunexitSuccess".equals(event.getKey())) { //退出成功
			// The old user's messages are dropped before the not-logged-in page is shown.
			mViewManager.clearDataWhenExit();
			// The not-logged-in state uses the page type declared in Manager_FrgTabMain_My.
			mViewManager.setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType.notLogin);
		} else if ("zhijiaoyunGetUseasdfrnoticeMsg".equals(event.getKey())) { //收到新消息推送
			mViewManager.noticeLoadePage();
		}
	}

	@Override
	public void onDestroy() {
		//---------取消注册 EventBus------------
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	//----------------------控件点击---------------------------
	@Override
	public void onClick(View v) {
		// Only the header's right button is handled; any other id does nothing.
		switch (v.getId()) {
		case R.id.li_includeHeaderRight:
			mViewManager.showDialog();
			break;
		default:
			break;
		}
	}

}
