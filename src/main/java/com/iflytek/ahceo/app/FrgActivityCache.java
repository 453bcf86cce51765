/*
 * Shows locally cached course resources on two tabs, downloading and finished, built from LitePal
 * rows of BeanDownloadInfo grouped by cellid. Each cellid/title pair becomes a BeanDownloadingInfo
 * whose resource list holds that cell's rows with isFinish "0" or "1". A group is listed on a tab
 * only when that list is non-empty. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy. Progress and error events update the downloading view, and a
 * completion event also rebuilds the finished view from the database.
 */
package com.iflytek.ahceo.app;

import de.greenrobot.event.EventBus;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.base.FragmentActivityBase_Voc;
import com.iflytek.ahceo.bean.BeanDownloadInfo;
import com.iflytek.ahceo.bean.BeanDownloadingInfo;
import com.iflytek.ahceo.bean.MessageEvent;
import com.iflytek.ahceo.util.FileUtil_Voc;
import com.iflytek.ahceo.view.DownloadCacheItemView;
import com.iflytek.ahceo.view.DownloadedCacheItemView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 缓存界面
 */
public class FrgActivityCache extends FragmentActivityBase_Voc implements
		View.OnClickListener {
	/**
	 * These strings are EventBus message keys that onEventMainThread compares with
	 * MessageEvent.getKey(), so a sender must post exactly these values.
	 */
	public static final String DOWNLOAD_BROADCAST_RECEIVER = "zhijiaoyundownloadbroadcastreceiver";
	public static final String DOWNLOAD_SUCCESS_BROADCAST_RECEIVER = "zhijiaoyundownloadbroadcastreceiversuccess";
	public static String DOWNLOAD_ERR = "zhijiaoyundownloaderr";
	public static final String DOWNLOAD_TASK_KEY = "zhijiaoyundownloadtaskkey";
	public static final String DOWNLOAD_TASK_FINISHED_SIZE = "zhijiaoyundownloadisfinishedSize";
	public static final String DOWNLOAD_TASK_IS_FINISHED = "zhijiaoyundownloadisfinished";
	public static final int DOWNLOAD_NORMAL_TAG = 1;
	public static final int DOWNLOAD_ERR_TAG = 0;
	private DownloadCacheItemView cacheViewDownloading;
	private DownloadedCacheItemView cacheViewDownloadFinish;
	private ProgressBar mBarCache;
	private TextView mTvCache, mTvDownloadFinish, mTvDownloading;
	private View indicatorLoading, indicatorFinish;
	private List<BeanDownloadingInfo> mDownloadList = new ArrayList<BeanDownloadingInfo>(); // 所有资源信息
	private List<BeanDownloadingInfo> mDownloadingList = new ArrayList<BeanDownloadingInfo>(); // 下载中资源信息
	private List<BeanDownloadingInfo> mDownloadedList = new ArrayList<BeanDownloadingInfo>(); // 已下载资源信息
	ScrollView mScrollDownloading, mScrollFinish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		setNeedBackGesture(false);
		setContentView(R.layout.actfrg_cache);
		initTopView();
		initView();
	}

	/***
	 * 下载是否进行后台
	 * 
	 * @param moveToBack
	 *            true返回 false移到后台
	 */
	private void setBackTask(boolean moveToBack) {
		if (!moveToBack)
			moveTaskToBack(true);
		else
			super.finish();
	}

	@Override
	public void initTopView() {
		super.initTopView();
		tvHeaderTitle.setText(getResources().getString(
				R.string.frg_tabMain_account_cache_tv));
		liHeaderLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * 查找所有下载列表
	 */
	private void findAllDownloadList() {
		// Cleared first, so the second call made by findDownloadedList after findDownloadingList
		// does not append duplicate groups.
		mDownloadList.clear();
		// The distinct is taken over the pair cellid, title, which gives one row per pair; a
		// cellid stored with two different titles yields two groups.
		Cursor cursor = DataSupport
				.findBySQL("select distinct cellid, title from "
						+ "beandownloadinfo");
		while (cursor.moveToNext()) {
			BeanDownloadingInfo downloadingInfo = new BeanDownloadingInfo();
			String cellid = cursor.getString(cursor.getColumnIndex("cellid"));
			String title = cursor.getString(cursor.getColumnIndex("title"));
			downloadingInfo.setParentId(cellid);
			downloadingInfo.setParentTitle(title);
			mDownloadList.add(downloadingInfo);
		}
		cursor.close();
	}

	/**
	 * 查找所有下载中的资源列表
	 */
	private void findDownloadingList() {
		findAllDownloadList();
		// For each group only its unfinished rows are loaded. For example, a cell with three rows,
		// one of them finished, gets a list of two and is listed under downloading.
		for (BeanDownloadingInfo bean : mDownloadList) {
			List<BeanDownloadInfo> resList = DataSupport
					.where("cellid=? and isFinish=?", bean.getParentId(), "0")
					.find(BeanDownloadInfo.class);
			bean.setmResList(resList);
			if (resList.size() != 0)
				mDownloadingList.add(bean);
		}
	}

	/**
	 * 查找所有已下载的资源列表
	 */
	private void findDownloadedList() {
		// Re-reading the groups creates new bean objects, so setting their resource lists here
		// leaves the lists held in mDownloadingList untouched.
		findAllDownloadList();
		mDownloadedList.clear();
		for (BeanDownloadingInfo bean : mDownloadList) {
			List<BeanDownloadInfo> resList = DataSupport
					.where("cellid=? and isFinish=?", bean.getParentId(), "1")
					.find(BeanDownloadInfo.class);
			bean.setmResList(resList);
			if (resList.size() != 0)
				mDownloadedList.add(bean);
		}
	}

	/**
	 * Both lists are filled before initDatas hands them to the views, and the finished tab is the
	 * one shown first.
	 */
	private void initViewOprationOnEnter() {
		findDownloadingList();
		findDownloadedList();
		cacheViewDownloading.initDatas(mDownloadingList);
		cacheViewDownloadFinish.initDatas(mDownloadedList);
		mTvDownloadFinish.setOnClickListener(this);
		mTvDownloading.setOnClickListener(this);
		switchTab(false);
	}

	/**
	 * 切换tab标签
	 * 
	 * @param isDownloading
	 *            true为下载中选项卡，false为下载完选项卡
	 */
	private void switchTab(boolean isDownloading) {
		// After each call exactly one label is highlighted, one indicator is shown and one scroll
		// view is visible; the two branches mirror each other.
		if (isDownloading) {
			mTvDownloading.setTextColor(getResources().getColor(
					R.color.mainColor));
			indicatorLoading.setVisibility(View.VISIBLE);
			mTvDownloadFinish.setTextColor(0xff404040);
			indicatorFinish.setVisibility(View.GONE);
			mScrollFinish.setVisibility(View.GONE);
			mScrollDownloading.setVisibility(View.VISIBLE);
		} else {
			mTvDownloadFinish.setTextColor(getResources().getColor(
					R.color.mainColor));
			indicatorFinish.setVisibility(View.VISIBLE);
			mTvDownloading.setTextColor(0xff404040);
			indicatorLoading.setVisibility(View.GONE);
			mScrollFinish.setVisibility(View.VISIBLE);
			mScrollDownloading.setVisibility(View.GONE);
		}
	}

	@Override
	public void initView() {
		cacheViewDownloading = (DownloadCacheItemView) findViewById(R.id.cacheItem);
		cacheViewDownloadFinish = (DownloadedCacheItemView) findViewById(R.id.cacheItemFinish);
		mScrollDownloading = (ScrollView) findViewById(R.id.scrollLoading);
		mScrollFinish = (ScrollView) findViewById(R.id.scrollFinish);
		mTvDownloadFinish = (TextView) findViewById(R.id.tvDownloadFinish);
		mTvDownloading = (TextView) findViewById(R.id.tvDownloading);
		indicatorFinish = findViewById(R.id.vCacheTabFinish);
		indicatorLoading = findViewById(R.id.vCacheTabLoading);
		mBarCache = (ProgressBar) findViewById(R.id.pgActFrgCache);
		mTvCache = (TextView) findViewById(R.id.tvActFrgCache);
		// Cache usage is read once here and is not refreshed when a download completes.
		mBarCache.setProgress(FileUtil_Voc.countSizePercent());
		mTvCache.setText(FileUtil_Voc.fileSizeDescription(this));
		initViewOprationOnEnter();
	}

	/**
	 * The EventBus version imported here delivers MessageEvent posts to a method with this name on
	 * the UI thread, which the view updates below need. Keys other than the three checked are
	 * ignored.
	 */
	public void onEventMainThread(MessageEvent event) {
		if (DOWNLOAD_BROADCAST_RECEIVER.equals(event.getKey())) {
			cacheViewDownloading.notifyData(event.getmDownloadInfo());
		} else if (DOWNLOAD_ERR.equals(event.getKey())) {
			cacheViewDownloading.notifyDownloadErr(event.getmDownloadInfo()
					.getResId());
		} else if (DOWNLOAD_SUCCESS_BROADCAST_RECEIVER.equals(event.getKey())) {
			// The item is updated in the downloading view first. The finished list is then
			// re-queried and its view emptied before initDatas, so rows already shown are not
			// added twice.
			cacheViewDownloading.notifyData(event.getmDownloadInfo());
			findDownloadedList();
			cacheViewDownloadFinish.removeAllViews();
			cacheViewDownloadFinish.initDatas(mDownloadedList);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvDownloading:
			switchTab(true);
			break;
		case R.id.tvDownloadFinish:
			switchTab(false);
			break;
		default:
			break;
		}
	}

}
