/*
 * Shows the parse of one class-test question: the layout is inflated once and kept, and on the
 * first onActivityCreated a view manager is built over it with the activity and the fragment
 * arguments, which fill the page.
 */
package com.iflytek.ahceo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.base.FragmentBase_Voc;
import com.iflytek.ahceo.app.viewmanager.ViewManager_FrgCourseClassTestItemParse;

/**
 * 随堂测试一道题的解析; the question comes in the arguments under "zhijiaoyunswitchclasstest".
 */
public class FrgCourseClassTestItemParse extends FragmentBase_Voc {
	private View mRootView = null;

	private ViewManager_FrgCourseClassTestItemParse mViewManager;
	private boolean isFirstLoaded = false;// 判断是不是首次加载

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The root view is inflated once and reused when the view is recreated.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.frg_actfrg_classtest_parse, container, false);
		}
		// A reused root may still be attached to its old container, and Android throws
		// IllegalStateException when a view that already has a parent is added to another.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) parent.removeView(mRootView);
		return mRootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The flag keeps the manager from being built again over the same root when the view is
		// recreated.
		if (!isFirstLoaded) {
			initView();
			isFirstLoaded = true;
		}
	}

	@Override
	public void initView() {
		mViewManager = new ViewManager_FrgCourseClassTestItemParse(getActivity(), mRootView, getArguments());
	}

}
