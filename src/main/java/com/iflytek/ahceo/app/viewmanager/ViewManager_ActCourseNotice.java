/*
 * Shows the detail of one course notice: title, publish time and rich-text content, with a loading
 * page and a no-network page as alternatives. The constructor finds the views, creates the manager
 * with this object as its callback, and sends the request while showing the loading page. The
 * manager answers with loadeDataSuccess or loadeDataFailure. A null result counts as a parse error
 * and, like a failure, shows the no-network page.
 */
package com.iflytek.ahceo.app.viewmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.bean.BeanCourseNoticeInfo;
import com.iflytek.ahceo.interfaces.ICourseNoticeOpration;
import com.iflytek.ahceo.manager.ManagerActCourseNotice;
import com.iflytek.ahceo.manager.Manager_FrgTabMain_My.PageSwitchType;
import com.iflytek.ahceo.util.RichTextUtil;
import com.iflytek.ahceo.view.NoInternet;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.view.loading.LoadingViewTxt;

/**
 * 公告详情
 * 
 */
public class ViewManager_ActCourseNotice extends BaseViewManager implements
		ICourseNoticeOpration {

	private TextView mTvTitle, mTvTime, mTvContent;
	private ManagerActCourseNotice mManager;
	private BeanCourseNoticeInfo mNoticeInfo;

	private ScrollView mSVMain;
	/**
	 * LoadingView
	 */
	private LoadingViewTxt mLoading;
	/**
	 * NoInternet
	 */
	private NoInternet mNoInterNet;

	/**
	 * Sets nothing: views and manager stay null, so this instance cannot show or request anything.
	 */
	public ViewManager_ActCourseNotice() {
	}

	public ViewManager_ActCourseNotice(Context context, BeanCourseNoticeInfo info) {
		mContext = context;
		mNoticeInfo = info;
		// Views have to be found before request(), because request() switches pages through them.
		initView();
		mManager = new ManagerActCourseNotice(this);
		request();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mTvTitle = actFindTextViewById(R.id.tvActNoticeDetailTitle);
		mTvTime = actFindTextViewById(R.id.tvActNoticeDetailTime);
		mTvContent = actFindTextViewById(R.id.tvActNoticeDetailContent);

		mSVMain = (ScrollView)actFindViewByID(R.id.svNoticeDetailMain);
		mLoading = (LoadingViewTxt)actFindViewByID(R.id.actNoticeDetailLoading);
		mNoInterNet = (NoInternet)actFindViewByID(R.id.actNoticeDetailNoInternet);
	}

	@Override
	public void loadeDataSuccess(final BeanCourseNoticeInfo info) {

		// A null result gives a toast and the no-network page, and the loaded notice is left
		// unchanged.
		if (info == null) {

			ToastUtil.showShort(mContext, "解析错误！");

			setCurrentPageSwitch(PageSwitchType.notInternet);

		} else {
			
			mNoticeInfo = info;
			
			setCurrentPageSwitch(PageSwitchType.normalShow);

			mTvTitle.setText(info.getTitle());
			mTvTime.setText(info.getPublishTime());
			
			// Handed to RichTextUtil with the content. A message on it re-renders the content with
			// no handler.
			Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					mTvContent.setText(RichTextUtil.getRichText(
							mContext, info.getContent(), null));
				};
			};
			
			mTvContent.setText(RichTextUtil.getRichText(
					mContext, info.getContent(), handler));
		}
		
	}

	@Override
	public void loadeDataFailure(int errorCode) {
		setCurrentPageSwitch(PageSwitchType.notInternet);
	}

	/**
	 * Hides the loading, content and no-network views, then shows only the one asked for.
	 */
	public void setCurrentPageSwitch(PageSwitchType pageType) {
		mLoading.setVisibility(View.GONE);
		mSVMain.setVisibility(View.GONE);
		mNoInterNet.setVisibility(View.GONE);

		switch (pageType) {
		case loading:
			mLoading.setVisibility(View.VISIBLE);
			break;
		case normalShow:
			mSVMain.setVisibility(View.VISIBLE);
			break;
		case notInternet:
			mNoInterNet.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void request() {
		// Sends the request with the notice passed into the constructor, then shows the loading
		// page until a callback switches it away.
		mManager.requestCourseDetailInfo(mNoticeInfo);
		setCurrentPageSwitch(PageSwitchType.loading);
	}
	
}
