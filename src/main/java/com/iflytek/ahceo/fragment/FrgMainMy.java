/*
 * Hosts the "my courses" tab: it inflates one root view, keeps it across view recreations, and
 * builds the header and a ViewManager_FrgTabMain_My only on its first activity creation. Login,
 * logout, registration and refresh events arrive through the default EventBus and become page
 * switches or refreshes on that view manager. The header's right button switches the term when
 * logged in, otherwise opens login. The EventBus registration opened in onCreate is closed in
 * onDestroy.
 */
package com.iflytek.ahceo.fragment;

import de.greenrobot.event.EventBus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.base.FragmentBase_Voc;
import com.iflytek.ahceo.app.viewmanager.ViewManager_FrgTabMain_My;
import com.iflytek.ahceo.bean.MessageEvent;
import com.iflytek.ahceo.manager.JumpManager;
import com.iflytek.ahceo.manager.ManagerActLogin;
import com.iflytek.ahceo.manager.Manager_FrgTabMain_My;
import com.iflytek.ahceo.util.ViewUtil;

public class FrgMainMy extends FragmentBase_Voc implements View.OnClickListener {
    private View mRootView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated only once, so later onCreateView calls return the same view with its state
		// kept.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.frg_actfrg_tab_main_my, container, false);
		}
		// A view can have only one parent, so the cached root is detached from its old container
		// before being returned again.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) parent.removeView(mRootView);
		return mRootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//---------注册 EventBus------------
		EventBus.getDefault().register(this);
	}

    /**
	 * 头标签
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Guards setup so the header and view manager are built only once per fragment instance,
		// not each time the activity is recreated around it.
		if(!isFirstLoaded) {

			initTopView(mRootView);
			initView();
			isFirstLoaded = true;
		}
	}

	@Override
	public void initTopView(View layout) {
		super.initTopView(layout);

		// Hides the left header and right image, leaving only the right text as the "other term"
		// button.
		mBaseLiHeaderLeft.setVisibility(View.GONE);

		mBaseImgHeaderRight.setImageResource(R.drawable.course_add);
		mBaseImgHeaderRight.setLayoutParams(ViewUtil.setIncludeHeaderRightImgWidth(25, getActivity()));
		mBaseImgHeaderRight.setVisibility(View.GONE);

		mBaseTvHeaderRight.setVisibility(View.VISIBLE);
		mBaseTvHeaderRight.setText("其他学期");
		mBaseLiHeaderRight.setVisibility(View.VISIBLE);

		mBaseTvHeaderTitle.setText(getResources().getString(R.string.frg_tabMain_my));
		// Clicks on the right header container go to onClick below.
		mBaseLiHeaderRight.setOnClickListener(this);
	}

	private ViewManager_FrgTabMain_My mViewManager;
	private boolean isFirstLoaded = false;// 判断是不是首次加载

	@Override
	public void initView() {

		mViewManager = new ViewManager_FrgTabMain_My(getActivity(), mRootView);
	}


	//---------------------EventBus 监听--------------------
	public void onEventMainThread(MessageEvent event) {
		// Comparing the literal against the key means a null key matches no branch and is ignored.
		if("zhijiaoyunLoginSuccess".equals(event.getKey())) { //登录成功
			mViewManager.setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType.loading);
		} else if("zhijiaoyunexitSuccess".equals(event.getKey())){ //退出成功
			// Clears cached data before switching to the not-logged-in page.
			mViewManager.clearDataWhenExit();
			mViewManager.setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType.notLogin);
		} else if("zhijiaoyunregisterSuccessclosepage".equals(event.getKey())) {
			mViewManager.setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType.loading);
		} else if("zhijiaoyunrefreshpage".equals(event.getKey())) { // 刷新页面
			mViewManager.onRefresh();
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
		switch (v.getId()) {
		case R.id.li_includeHeaderRight:
			// Logged in: switchTerm returns the new header text; otherwise the user is sent to
			// login.
			if(ManagerActLogin.checkIsLogin()) {
				String head = mViewManager.switchTerm();
				mBaseTvHeaderRight.setText(head);
			} else {
				JumpManager.jump2Login(getActivity());
			}
			break;
		default:
			break;
		}
	}

}
