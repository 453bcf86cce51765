package com.iflytek.ahceo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.base.FragmentBase_Voc;
import com.iflytek.ahceo.app.viewmanager.ViewMananger_FrgNoticeList;

/**
 * 课程公告列表; the course comes in the arguments under "zhijiaoyunJump2CourseDetail".
 */
public class FrgCourseNotice extends FragmentBase_Voc {
	/**
	 * Kept across view recreation, because the view manager is bound to this same root.
	 */
	private View mRootView = null;

	private ViewMananger_FrgNoticeList mViewManager;
	private boolean isFirstLoaded = false;// 判断是不是首次加载

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The root view is inflated once, so paging away and back keeps the loaded list.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.frg_course_notice, container, false);
		}
		// A reused root may still be attached to its old container, and a view with a parent
		// cannot be added again, so it is detached first.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) parent.removeView(mRootView);
		return mRootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The view manager requests the list when built, so it is built only once.
		if (!isFirstLoaded) {
			initView();
			isFirstLoaded = true;
		}
	}

	@Override
	public void initView() {
		// The arguments are passed on whole; the view manager reads the course from them.
		mViewManager = new ViewMananger_FrgNoticeList(getActivity(), mRootView, getArguments());
	}

}
