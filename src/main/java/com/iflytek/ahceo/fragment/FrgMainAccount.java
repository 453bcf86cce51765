package com.iflytek.ahceo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.base.FragmentBase_Voc;
import com.iflytek.ahceo.app.viewmanager.ViewManager_FrgTabMain_Account;
import com.iflytek.ahceo.bean.MessageEvent;

import de.greenrobot.event.EventBus;

/**
 * 帐号页签
 */
public class FrgMainAccount extends FragmentBase_Voc {
	private View mRootView = null;

	private ViewManager_FrgTabMain_Account mViewManager;
	private boolean isFirstLoaded = false;// 判断是不是首次加载

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The root view is inflated once and reused when the fragment's view is recreated.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.frg_actfrg_tab_main_account, container, false);
		}
		// A reused root may still be attached to its old container.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) parent.removeView(mRootView);
		return mRootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registration spans onCreate to onDestroy, so login and logout events still reach the tab
		// while its view is gone.
		super.onCreate(savedInstanceState);
		//---------注册 EventBus------------
		EventBus.getDefault().register(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Header and view manager are built only once.
		if (!isFirstLoaded) {
			// The header and the view manager are set up on the same root that was inflated once.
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

		// Both header sides are hidden, so this tab shows only its title.
		mBaseLiHeaderLeft.setVisibility(View.GONE);
		mBaseLiHeaderRight.setVisibility(View.GONE);

		mBaseTvHeaderTitle.setText(getResources().getString(R.string.frg_tabMain_account));
	}

	@Override
	public void initView() {
		// The activity is passed as context; the account manager casts it to FrgActivityTabMain.
		mViewManager = new ViewManager_FrgTabMain_Account(getActivity(), mRootView);
	}

	//---------------------EventBus 监听--------------------
	public void onEventMainThread(MessageEvent event) {
		// Login, refreshed user info and registration all leave a logged-in user, so each one
		// redraws the page from the current user's info.
		if ("zhijiaoyunLoginSuccess".equals(event.getKey()) //登录成功
				|| "zhijiaoyunGetUserInfoSuccess".equals(event.getKey()) //用户信息已更新
				|| "zhijiaoyunregisterSuccessclosepage".equals(event.getKey())) { //注册成功即已登录
			mViewManager.updatePageContentInfo();
		} else if ("zhijiaoyunexitSuccess".equals(event.getKey())) { //退出成功
			// Logout switches the page to its logged-out content.
			mViewManager.updatePageContentExit();
		}
	}

	@Override
	public void onDestroy() {
		//---------取消注册 EventBus------------
		EventBus.getDefault().unregister(this);
		// Pairs with the register in onCreate; a fragment left registered would keep receiving
		// events after it is destroyed.
		super.onDestroy();
	}

}
