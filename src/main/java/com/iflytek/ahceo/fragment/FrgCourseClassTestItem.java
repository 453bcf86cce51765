package com.iflytek.ahceo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.base.FragmentBase_Voc;
import com.iflytek.ahceo.app.viewmanager.ViewManager_FrgCourseClassTestItem;

/**
 * 随堂测试的一道题; the question comes in the arguments under "zhijiaoyunswitchclasstest".
 */
public class FrgCourseClassTestItem extends FragmentBase_Voc {
	private View mRootView = null;

	private ViewManager_FrgCourseClassTestItem mViewManager;
	private boolean isFirstLoaded = false;// 判断是不是首次加载

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The root view is inflated once, so the chosen answers stay when the view is recreated.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.frg_actfrg_classtest, container, false);
		}
		// A reused root may still hang on its old container; a view can have only one parent, so
		// adding it again would throw IllegalStateException.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) parent.removeView(mRootView);
		return mRootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Runs once per fragment instance, so a recreated view keeps the same view manager and
		// answers.
		if (!isFirstLoaded) {
			// mRootView is already set here, since onCreateView runs before onActivityCreated.
			initView();
			isFirstLoaded = true;
		}
	}

	@Override
	public void initView() {
		// The activity is passed as context; the view manager reports checks and the answer card
		// to it when it implements ICheckOpration.
		mViewManager = new ViewManager_FrgCourseClassTestItem(getActivity(), mRootView, getArguments());
	}

}
