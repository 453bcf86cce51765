/*
 * Shows a course's detail header. The constructor stores the course, shows its cover at once and
 * gives it to the tab view, then asks Manager_ActFrgCourseDetail for the course info by id. The
 * success callback fills the title and loads the cover again from the returned info.
 */
package com.iflytek.ahceo.app.viewmanager;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.bean.BeanCourseInfo;
import com.iflytek.ahceo.interfaces.ICourseDetailOpration;
import com.iflytek.ahceo.manager.Manager_ActFrgCourseDetail;
import com.iflytek.ahceo.util.MyDisplayImageOptions;
import com.iflytek.ahceo.util.VocImageLoader;
import com.iflytek.ahceo.view.TabView;

public class ViewManager_ActCourseDetail extends BaseViewManager implements ICourseDetailOpration{
	
	/** 课程封面 */
	private ImageView mIvCourseCover;
	/** 课程名称 */
	private TextView mTvCourseTitle;
	/** tabView */
	private TabView mTabView;
	
	private Manager_ActFrgCourseDetail mManager;
	
	/** 课程对象 */
	private BeanCourseInfo mInfo;
	
	public ViewManager_ActCourseDetail(Context context,BeanCourseInfo info) {
		this.mContext = context;
		this.mInfo = info;
		// initView runs before the request because it reads mInfo and finds the views the callback
		// later writes to; mInfo must not be null.
		initView();
		mManager = new Manager_ActFrgCourseDetail(this);
		mManager.requestCourseInfo(mInfo.getCourseId());
	}

	/**
	 * 初始化布局
	 * */
	private void initView() {
		mTvCourseTitle = this.actFindTextViewById(R.id.tvActCourseDetailTitle);
		mIvCourseCover = this.actFindImageViewById(R.id.IvActCourseDetailCover);
		mTabView = (TabView) this.actFindViewByID(R.id.tab_courseDetail);
		
		VocImageLoader.getInstance().displayImage(mInfo.getCourseCover(), mIvCourseCover,
				MyDisplayImageOptions.getCourseImageOption(), null, null);
		mTabView.setInfo(mInfo);
	}

	public void sateInstance(){
		
	}

	@Override
	public void requestCourseDetailTitleAndCoverSuccess(BeanCourseInfo info) {
		// The title is set only here, so it stays blank until the request succeeds.
		mTvCourseTitle.setText(info.getTitle());
		VocImageLoader.getInstance().displayImage(info.getCourseCover(), mIvCourseCover,
				MyDisplayImageOptions.getCourseImageOption(), null, null);
	}

	/**
	 * On error the cover and tabs from the constructor remain as shown.
	 */
	@Override
	public void requestCourseDetailInfoErr(int code) {
		
	}
	
	
	
}
