/*
 * Shows a course check-in page opened from a scan. It reads a BeanScanInfo from the hosting
 * ActivitySign's intent, asks ManagerActSign for course data, and shows exactly one of the
 * loading, no-network or content panels. Loaded data fills the title, teacher and cover, and
 * disables the button when the course is already checked in. Tapping the button sends a sign
 * request and shows an in-progress label until signSuccess leaves the page or signFailure restores
 * the button.
 */
package com.iflytek.ahceo.app.viewmanager;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.ActivitySign;
import com.iflytek.ahceo.bean.BeanCourseInfo;
import com.iflytek.ahceo.bean.BeanScanInfo;
import com.iflytek.ahceo.interfaces.ISign;
import com.iflytek.ahceo.manager.ManagerActSign;
import com.iflytek.ahceo.manager.Manager_FrgTabMain_My;
import com.iflytek.ahceo.model.GlobalVariables;
import com.iflytek.ahceo.util.AppInitUtil;
import com.iflytek.ahceo.util.MyDisplayImageOptions;
import com.iflytek.ahceo.util.VocImageLoader;
import com.iflytek.ahceo.view.NoInternet;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.view.loading.LoadingViewTxt;

/**
 * 签到页面显示
 * 
 */
public class ViewManager_ActSign extends BaseViewManager implements View.OnClickListener, ISign, NoInternet.IReload {
	/**
	 * 签到按钮文字
	 */
	private static final int signClick = R.string.activity_sign_btn;
	/**
	 * 签到中
	 */
	private static final int signIng = R.string.activity_signIng_btn;
	/**
	 * 签到成功
	 */
	private static final int signSuccess = R.string.activity_signSuccess_btn;
	/**
	 *签到失败
	 */
	private static final int signError = R.string.activity_signErr_btn;
	/**
	 *已经签到
	 */
	private static final int alreadySign = R.string.activity_signAlready_btn;
	/**
	 * 加载中提示 
	 */
	private LoadingViewTxt mLoading;
	/**
	 * 无网络显示
	 */
	private NoInternet mNoInterNet;
	/**
	 * 整体界面
	 */
	private LinearLayout mActSignMain;
	/**
	 * 课程封面图
	 */
	private ImageView mCourseCover;
	/**
	 * 课程的标题
	 */
	private TextView mTvCourseTitle;
	/**
	 * 显示教师姓名
	 */
	private TextView mTvTeacherName;
	/**
	 * 签到按钮
	 */
	private TextView mTvBtnSign;
	/**
	 * 课程的相关信息
	 */
	private BeanCourseInfo mCourseInfo;
	/**
	 * 扫描跳转过来的课程信息
	 */
	private BeanScanInfo mScanInfo;
	/**
	 * 签到信息加载器
	 */
	private ManagerActSign mManager;

	/**
	 * Order matters: scan info is read before requestPageData uses it, views are found before
	 * setCurrentPageSwitch touches them, and the manager exists before the request.
	 */
	public ViewManager_ActSign(Context context) {
		mContext = context;
		getSignInfo();
		initView();
		mManager = new ManagerActSign(this);
		requestPageData();
	}
	/**
	 * 请求页面显示的数据
	 */
	private void requestPageData() {
		setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType.loading);
		// The result arrives in loadDataSuccess or loadDataFailure.
		mManager.requestPageData(mScanInfo.getCellID(), mScanInfo.getType(), mScanInfo.getSignId());
	}

	/**
	 * 接收扫描跳转过来的信息
	 */
	private void getSignInfo() {
		// mContext must be an ActivitySign, or this cast throws ClassCastException.
		mScanInfo = (BeanScanInfo) ((ActivitySign) mContext).getIntent().getSerializableExtra("zhijiaoyunJump2sign");
	}
	/**
	 * 初始化视图界面
	 */
	private void initView() {
		mLoading = (LoadingViewTxt) actFindViewByID(R.id.actSignLoading);
		mNoInterNet = (NoInternet) actFindViewByID(R.id.actSignNoInternet);
		mActSignMain = (LinearLayout) actFindViewByID(R.id.li_act_sign_main);
		mTvBtnSign = actFindTextViewById(R.id.tvBtnActSign);
		mTvCourseTitle = actFindTextViewById(R.id.tvActSignCourseTitle);
		mTvTeacherName = actFindTextViewById(R.id.tvActSignTeacherName);
		mCourseCover = actFindImageViewById(R.id.ivActSignCourseCover);
		

		mTvBtnSign.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tvBtnActSign:
			// mCourseInfo is set only in loadDataSuccess. The button is disabled so repeated taps
			// send nothing more until signFailure re-enables it.
			mManager.sign(mCourseInfo.getCourseId(), mScanInfo.getSignId());
			mTvBtnSign.setEnabled(false);
			mTvBtnSign.setText(AppInitUtil.getString(mContext,signIng));
			break;
		default:break;
		}
	}

	/**
	 * 设置页面数据显示
	 */
	public void setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType type) {
		// All three panels are hidden first so at most one is visible afterwards; an unmatched
		// type leaves all hidden.
		mLoading.setVisibility(View.GONE);
		mActSignMain.setVisibility(View.GONE);
		mNoInterNet.setVisibility(View.GONE);
		switch (type) {
		case loading:
			mLoading.setVisibility(View.VISIBLE);
			break;
		case notInternet:
			mNoInterNet.setVisibility(View.VISIBLE);
			break;
		case normalShow:
			mActSignMain.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void signSuccess() {
		// On success the toast shows and the page is left through the activity's back handling.
		ToastUtil.showShort(mContext,AppInitUtil.getString(mContext,signSuccess));
		((ActivitySign) mContext).onBackPressed();
	}

	@Override
	public void signFailure() {
		// Restores the clickable state and original label so the user can retry.
		mTvBtnSign.setEnabled(true);
		mTvBtnSign.setText(AppInitUtil.getString(mContext,signClick));
		ToastUtil.showShort(mContext,AppInitUtil.getString(mContext,signError));
	}

	@Override
	public void loadDataSuccess(BeanCourseInfo courseInfo, int checkIn) {
		mCourseInfo = courseInfo;
		// The content panel is shown before its fields are filled.
		setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType.normalShow);
		mTvTeacherName.setText(courseInfo.getTeacherName());
		mTvCourseTitle.setText(courseInfo.getTitle());
		VocImageLoader.getInstance().displayImage(courseInfo.getCourseCover(), mCourseCover,
				MyDisplayImageOptions.getCourseImageOption(), null, null);
		// -5表示已经签到过
		if (GlobalVariables.KEY_ALREADY_SIGN == checkIn) {
			// When checkIn matches KEY_ALREADY_SIGN the button is disabled; other values leave it
			// as it was.
			mTvBtnSign.setText(AppInitUtil.getString(mContext,alreadySign));
			mTvBtnSign.setEnabled(false);
		}
	}

	@Override
	public void loadDataFailure() {
		// The no-network panel's reload calls back into reload below.
		setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType.notInternet);
	}

	@Override
	public void reload() {
		// Shows the loading panel again and repeats the same request with the stored scan info.
		requestPageData();
	}
}
