/*
 * Shows a course's courseware directory in a DirTreeView. The constructor finds the tree, reads
 * BeanCourseInfo from the bundle, creates Manager_FrgCourseware with itself as the
 * ICoursewareOpration callback and starts the request. Results arrive through
 * requestCoursewareSuccess or requestCoursewareFilure. The public methods forward download and
 * study-state updates, by id, to the tree.
 */
package com.iflytek.ahceo.app.viewmanager;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.bean.BeanCourseInfo;
import com.iflytek.ahceo.bean.BeanCoursewareInfo;
import com.iflytek.ahceo.interfaces.ICoursewareOpration;
import com.iflytek.ahceo.manager.Manager_FrgCourseware;
import com.iflytek.ahceo.view.DirTreeView;
import com.iflytek.elpmobile.utils.ToastUtil;

import java.util.List;

public class ViewManager_FrgCourseware extends BaseViewManager implements ICoursewareOpration{
	
	private BeanCourseInfo mCourseInfo;
	private DirTreeView mTreeView;
	
	private Manager_FrgCourseware mManager;
	
	
	
	public void downloadSuccessRefreshData(String targetID){
		mTreeView.downloadSuccessRefreshData(targetID);
	}
	
	public void updateStudyState(String wareId){
		if(mTreeView != null){
			mTreeView.updateStudyState(wareId);
		}
	}
	
	public ViewManager_FrgCourseware(Context context, View view, Bundle bundle) {
		this.mContext = context;
		this.mView = view;
		initview();
		mCourseInfo = (BeanCourseInfo) bundle.getSerializable("zhijiaoyunJump2CourseDetail");
		// The manager is created after mCourseInfo is read, since request passes that bean
		// straight to it.
		mManager = new Manager_FrgCourseware(this);
		request();
	}
	
	private void initview(){
		mTreeView = (DirTreeView) findvViewByID(R.id.dirview_coursedir);
	}
	
	private void request(){
		mManager.requestCourseware(mCourseInfo);
	}


	@Override
	public void requestCoursewareSuccess(List<BeanCoursewareInfo> lstCourseDir) {
		// A null list leaves the tree unchanged; a request failure is told with a toast.
		if(lstCourseDir != null){
			mTreeView.initDatas(lstCourseDir);
			mTreeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
				}
			});
		}
	}


	@Override
	public void requestCoursewareFilure(int code) {
		// Every failure code gets the same toast, and the code itself is not shown.
		ToastUtil.showShort(mContext, "获取数据失败！");
	}

}
