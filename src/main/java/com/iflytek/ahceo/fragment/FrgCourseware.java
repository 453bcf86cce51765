package com.iflytek.ahceo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.base.FragmentBase_Voc;
import com.iflytek.ahceo.app.viewmanager.ViewManager_FrgCourseware;
import com.iflytek.ahceo.bean.MessageEvent;
import com.iflytek.office.other.BeanLibraryMsgInfo;

import de.greenrobot.event.EventBus;

/**
 * 课程资源目录; the course comes in the arguments under "zhijiaoyunJump2CourseDetail".
 * Rows are refreshed from the bus when a download finishes or a resource is studied.
 */
public class FrgCourseware extends FragmentBase_Voc {
	private View mRootView = null;

	private ViewManager_FrgCourseware mViewManager;
	private boolean isFirstLoaded = false;// 判断是不是首次加载

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The root view is inflated once, so paging away and back keeps the tree.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.frg_course_dir, container, false);
		}
		// A reused root may still be attached to its old container, and a view with a parent
		// cannot be added again, so it is detached first.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) parent.removeView(mRootView);
		return mRootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registration spans onCreate to onDestroy, so events are received for the fragment's
		// whole life, not just while its view exists.
		super.onCreate(savedInstanceState);
		//---------注册 EventBus------------
		EventBus.getDefault().register(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The view manager requests the tree when built, so it is built only once.
		if (!isFirstLoaded) {
			initView();
			isFirstLoaded = true;
		}
	}

	@Override
	public void initView() {
		// The activity is passed as context; the tree's click handling casts it to FrgActivityCourse.
		mViewManager = new ViewManager_FrgCourseware(getActivity(), mRootView, getArguments());
	}

	//---------------------EventBus 监听--------------------
	public void onEventMainThread(MessageEvent event) {
		// Both handlers run on the main thread, so they may update the rows directly.
		if ("zhijiaoyunrefreshpage".equals(event.getKey())) {
			// Only a refresh that carries a resource id is a study-state update (posted once the
			// server accepted it); other refreshes have nothing to mark here.
			if (event.getmUpdateStudyState() != null) {
				mViewManager.updateStudyState(event.getmUpdateStudyState());
			}
		} else if ("zhijiaoyundownloadbroadcastreceiversuccess".equals(event.getKey())) { //下载完成
			// The finished download's resource id picks the row to refresh.
			mViewManager.downloadSuccessRefreshData(event.getmDownloadInfo().getResId());
		}
	}

	/**
	 * A video watched to the end or a document opened marks its row as studied.
	 */
	public void onEventMainThread(BeanLibraryMsgInfo info) {
		// Any other key is ignored.
		if ("KEY_MSG_UPDATE_STUDY_STATE".equals(info.getKey())) {
			mViewManager.updateStudyState(info.getResid());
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
