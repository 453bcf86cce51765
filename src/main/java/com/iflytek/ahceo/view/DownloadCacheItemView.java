/*
 * Shows unfinished downloads as collapsible groups and lets the user start, pause and delete each
 * one, with a shared cap on how many run at once. initDatas builds one header and one row
 * container per group, and one row per unfinished resource. Each row gets a DownloadWrapper in the
 * global task map and a Handler in mHandlerMap. Starting a download marks its resId in the global
 * started list and attaches a DownloadVideoCallback, which saves progress through LitePal and
 * posts EventBus events. Outside code feeds those events back through notifyData and
 * notifyDownloadErr, which only reach rows built by an earlier initDatas call.
 */
package com.iflytek.ahceo.view;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.FrgActivityCache;
import com.iflytek.ahceo.bean.BeanDownloadInfo;
import com.iflytek.ahceo.bean.BeanDownloadingInfo;
import com.iflytek.ahceo.bean.MessageEvent;
import com.iflytek.ahceo.model.GlobalVariables;
import com.iflytek.ahceo.model.GlobalVariables_Url;
import com.iflytek.ahceo.util.AppInitUtil;
import com.iflytek.ahceo.util.FileUtil_Voc;
import com.iflytek.ahceo.util.IntegerUtil;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.asynhttp.DownloadWrapper;
import com.iflytek.elpmobile.utils.asynhttp.IDownloadRequestCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DownloadCacheItemView extends LinearLayout {

	private Context mContext;
	
	/**
	 * Kept as the caller's own list object; finished and deleted resources are removed from each
	 * group's getmResList, so the caller sees those removals.
	 */
	private List<BeanDownloadingInfo> mDownloadList;

	/**
	 * One UI handler per resId. notifyData and notifyDownloadErr drop any event whose resId has no
	 * entry here, so only rows that were built receive updates.
	 */
	private HashMap<String, Handler> mHandlerMap = new HashMap<String, Handler>();

	public DownloadCacheItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public DownloadCacheItemView(Context context) {
		this(context, null);
	}

	/**
	 * Each call appends a new set of headers and rows to this layout and replaces any handler
	 * already stored under the same resId.
	 */
	public void initDatas(List<BeanDownloadingInfo> list) {
		this.mDownloadList = list;
		this.initView();
	}

	/**
	 * The bean travels in a Bundle keyed by its own resId with what=1, and the row's handler reads
	 * it back under the same key; an event for an unknown resId is dropped.
	 */
	public void notifyData(BeanDownloadInfo progress) {
		if (mHandlerMap.containsKey(progress.getResId())) {
			Handler handler = mHandlerMap.get(progress.getResId());
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putSerializable(progress.getResId(), progress);
			msg.what = 1;
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}

	/**
	 * what=0 carries no data; the row's handler only switches its labels back to the paused state.
	 */
	public void notifyDownloadErr(String resId) {
		if (mHandlerMap.containsKey(resId)) {
			Handler handler = mHandlerMap.get(resId);
			Message msg = new Message();
			msg.what = 0;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Both sizes go through FileUtil_Voc.returnSize with an "M" suffix, and only the "/total" part
	 * gets the accent colour.
	 */
	private Spanned formatText(int current, int total) {
		return Html.fromHtml(FileUtil_Voc.returnSize(current)+"M"+"<font color=\"#3BBD9E\">/"+FileUtil_Voc.returnSize(total)+"M</font>");
	}

	/**
	 * LitePal's deleteAll returns the number of rows removed, so a resId with no stored row yields
	 * false.
	 */
	private boolean deleteDownloadInfo(String resId) {
		if (DataSupport.deleteAll(BeanDownloadInfo.class, "resid=?", resId) > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Each group adds a header and then its row container as direct children, so both must be
	 * removed together when the group empties. Containers start expanded, with the show rotation
	 * on the header icon, and a header tap flips visibility and plays the matching rotation.
	 */
	private void initView() {
		// This map is global, so wrappers created here outlive this view and are shared with any
		// other code that reads it.
		final HashMap<String, DownloadWrapper> currentAppDownloadTask = GlobalVariables.getCurrentAppDownloadTask();
		for (final BeanDownloadingInfo downloadinfo : mDownloadList) {
			final View coursewareView = LayoutInflater.from(mContext).inflate(R.layout.dir_download_courseware, null);
			final TextView title = (TextView) coursewareView.findViewById(R.id.dir_courseware_title);
			final ImageView ivCourseware = (ImageView) coursewareView.findViewById(R.id.dir_courseware_img);
			coursewareView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			title.setText(downloadinfo.getParentTitle());
			addView(coursewareView);
			final LinearLayout layout = new LinearLayout(mContext);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setLayoutParams(p);
			layout.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.download_layout_rotate_show);
			animation.setFillAfter(true);
			ivCourseware.startAnimation(animation);
			coursewareView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (layout.getVisibility()) {
					case View.GONE:
						layout.setVisibility(View.VISIBLE);
						Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.download_layout_rotate_show);
						animation.setFillAfter(true);
						ivCourseware.startAnimation(animation);
						break;
					case View.VISIBLE:
						layout.setVisibility(View.GONE);
						Animation animation1 = AnimationUtils.loadAnimation(mContext, R.anim.download_layout_rotate_hide);
						animation1.setFillAfter(true);
						ivCourseware.startAnimation(animation1);
						break;
					}
				}
			});
			for (final BeanDownloadInfo info : downloadinfo.getmResList()) {
				// Finished resources get no row here.
				if (!info.isFinish()) {
					final View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_download_cache_loading, null);
					LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// A wrapper is created only once per resId, so later get(resId) calls in the
					// start and pause paths return non-null and a download already running keeps
					// its wrapper.
					if (!currentAppDownloadTask.containsKey(info.getResId())) {
						final DownloadWrapper wrapper = new DownloadWrapper();
						currentAppDownloadTask.put(info.getResId(), wrapper);
					}
					TextView tvType = (TextView) itemView.findViewById(R.id.tvDownloadingType);
					final TextView tvTitle = (TextView) itemView.findViewById(R.id.tvDownloadingTitle);
					final TextView tvStatusDescription = (TextView) itemView.findViewById(R.id.tvDownloadingStatusDescription);
					final TextView tvPercent = (TextView) itemView.findViewById(R.id.tvDownloadingPercent);
					final TextView tvStatus = (TextView) itemView.findViewById(R.id.tvDownloadingStatus);
					final ProgressBar bar = (ProgressBar) itemView.findViewById(R.id.pbDownloading);
					final TextView tvDeleteDownloading = (TextView) itemView.findViewById(R.id.tvItemDownloadingDelete);
					tvDeleteDownloading.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// A running download is cancelled and dropped from both global lists
							// before deletion, which also frees one of the three slots checked by
							// canDownload.
							if (GlobalVariables.getAlreadyStartList().contains(info.getResId())) {
								GlobalVariables.getCurrentAppDownloadTask().get(info.getResId()).cancelDownload();
								tvStatus.setText("继续");
								tvStatusDescription.setText("暂停");
								GlobalVariables.getAlreadyStartList().remove(info.getResId());
								GlobalVariables.getNeedStartDownloadList().remove(info.getResId());
							}
							// The row is removed only after the database row is deleted;
							// downloadFinishRemoveTask then clears the resId from all four global
							// collections, including its wrapper.
							if (deleteDownloadInfo(info.getResId())) {
								// 从各种队列中删除相关信息
								downloadFinishRemoveTask(info);
								tvDeleteDownloading.setVisibility(View.GONE);
								tvDeleteDownloading.invalidate();
								downloadinfo.getmResList().remove(info);
								layout.removeView(itemView);
								// When the last row of a group goes, its header and container are
								// removed as well.
								if (downloadinfo.getmResList().size() == 0) {
									DownloadCacheItemView.this.removeView(coursewareView);
									DownloadCacheItemView.this.removeView(layout);
								}
							} else {
								ToastUtil.showShort(mContext, "删除失败");
							}
						}
					});
					tvTitle.setText(info.getResName());
					tvPercent.setText(formatText(info.getFinishedSize(), info.getTotalSize()));
					bar.setProgress(IntegerUtil.returnProgress(info.getFinishedSize(), info.getTotalSize()));
					itemView.setLayoutParams(p1);
					layout.addView(itemView);
					// A task already running or queued to start shows the row as downloading.
					boolean isStarted = GlobalVariables.getAlreadyStartList().contains(info.getResId());
					boolean isQueued = GlobalVariables.getNeedStartDownloadList().contains(info.getResId());
					tvStatus.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Running means present in the started list. Pausing cancels the
							// download, clears both lists and saves the current sizes through
							// updateInfo. Resuming starts it only while fewer than three are
							// running; otherwise it shows a toast and leaves the labels unchanged.
							if (GlobalVariables.getAlreadyStartList().contains(info.getResId())) {
								GlobalVariables.getCurrentAppDownloadTask().get(info.getResId()).cancelDownload();
								tvStatus.setText("继续");
								tvStatusDescription.setText("暂停");
								GlobalVariables.getAlreadyStartList().remove(info.getResId());
								GlobalVariables.getNeedStartDownloadList().remove(info.getResId());
								updateInfo(info);
							} else {
								if (canDownload()) {
									startDownloadTask(GlobalVariables.getCurrentAppDownloadTask().get(info.getResId()), info);
									tvStatus.setText("暂停");	
									tvStatusDescription.setText("下载中");
								} else {
									ToastUtil.showShort(mContext, "排队下载中！");
								}
							}

						}
					});
					// A queued task is labelled as downloading here, but the block below may
					// relabel it as paused.
					if (isStarted || isQueued) {
						tvStatus.setText("暂停");
						tvStatusDescription.setText("下载中");
					} else {
						tvStatus.setText("继续");	
						tvStatusDescription.setText("暂停");
					}
					// Only type codes 1, 4 and 5 set a label; any other code keeps the layout's
					// default text.
					switch (info.getType()) {
					case 1:
						tvType.setText("视频");
						break;
					case 4:
						tvType.setText("文档");
						break;
					case 5:
						tvType.setText("文本");
						break;
					default:
						break;
					}
					// A task queued but not yet running starts as soon as the row is built if a
					// slot is free. Otherwise it shows as paused and stays in the queued list.
					if (isQueued && !isStarted) {
						if (canDownload()) {
							startDownloadTask(currentAppDownloadTask.get(info.getResId()), info);
						} else {
							tvStatus.setText("继续");	
							tvStatusDescription.setText("暂停");
						}
					}
					// Created without a Looper, so it runs on the thread that called initDatas. On
					// what=1 a finished download removes its row, and the text and bar are updated
					// either way.
					Handler handler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							switch (msg.what) {
							case 0:
								tvStatus.setText("继续");
								tvStatusDescription.setText("暂停");
								break;
							case 1:
								Bundle bundle = msg.getData();
								BeanDownloadInfo progress = (BeanDownloadInfo) bundle.get(info.getResId());
								if (progress.isFinish()) {
									downloadinfo.getmResList().remove(info);
									layout.removeView(itemView);
									if (downloadinfo.getmResList().size() == 0) {
										DownloadCacheItemView.this.removeView(coursewareView);
										DownloadCacheItemView.this.removeView(layout);
									}
								}
								tvPercent.setText(formatText(progress.getFinishedSize(), progress.getTotalSize()));
								// The bar shows the raw percentage stored by onProgress instead of
								// recomputing it from the sizes.
								bar.setProgress(progress.getFinishedPosition());
								break;
							}
						}
					};
					// Registration makes the row reachable from notifyData and notifyDownloadErr;
					// a second row with the same resId replaces the first row's handler.
					mHandlerMap.put(info.getResId(), handler);
				}
			}
			addView(layout);
		}

	}

	/**
	 * Only started tasks count, not queued ones: with 2 started this returns true, and with 3 it
	 * returns false.
	 */
	private boolean canDownload() {
		boolean isCan;
		List<String> alreadyList = GlobalVariables.getAlreadyStartList();
		if (alreadyList.size() < 3) {
			isCan = true;
		} else {
			isCan = false;
		}
		return isCan;
	}

	/**
	 * One instance per started download; it mutates the shared bean that the row and the database
	 * both read.
	 */
	private class DownloadVideoCallback implements IDownloadRequestCallback {
		private BeanDownloadInfo mDownloadInfo;
		private Context mContext;
		/**
		 * Time of the last report; it starts at construction, so the first report comes only after
		 * 1.5 s.
		 */
		long time = System.currentTimeMillis();

		public DownloadVideoCallback(BeanDownloadInfo info, Context context) {
			this.mDownloadInfo = info;
			this.mContext = context;
		}

		@Override
		public void onProgress(int progress) {
			// Reports are throttled to one per 1500 ms. For example, progress 40 with totalSize
			// 2000 gives finishedSize (int)(0.4 × 2000) = 800, which is posted and then saved.
			if (System.currentTimeMillis() - time > 1500) {
				int finishedSize = (int) (progress / 100f * mDownloadInfo.getTotalSize());
				mDownloadInfo.setFinishedSize(finishedSize);
				mDownloadInfo.setFinishedPosition(progress);
				MessageEvent event = new MessageEvent();
				event.setKey(FrgActivityCache.DOWNLOAD_BROADCAST_RECEIVER);
				event.setmDownloadInfo(mDownloadInfo);
				EventBus.getDefault().post(event);
				updateInfo(mDownloadInfo);
				time = System.currentTimeMillis();
			}
			// The context is cast to Activity, so it must be one; once that activity is finishing,
			// the reference is dropped.
			if (mContext != null) {
				if (((Activity) mContext).isFinishing()) {
					mContext = null;
				}
			}
		}

		@Override
		public void onDownloadSuccess(int statusCode, File file) {
			mDownloadInfo.setFinish(true);
			downloadFinishRemoveTask(mDownloadInfo);
			updateInfo(mDownloadInfo);
			
			MessageEvent event = new MessageEvent();
			event.setKey(FrgActivityCache.DOWNLOAD_SUCCESS_BROADCAST_RECEIVER);
			event.setmDownloadInfo(mDownloadInfo);
			EventBus.getDefault().post(event);
		}

		@Override
		public void onDownloadFailure(int statusCode, File file) {
			ToastUtil.showShort(mContext, "下载失败！");
			GlobalVariables.getCurrentAppDownloadTask().get(mDownloadInfo.getResId()).cancelDownload();
			GlobalVariables.getAlreadyStartList().remove(mDownloadInfo.getResId());
			GlobalVariables.getNeedStartDownloadList().remove(mDownloadInfo.getResId());
			MessageEvent event = new MessageEvent();
			event.setKey(FrgActivityCache.DOWNLOAD_ERR);
			event.setmDownloadInfo(mDownloadInfo);
			EventBus.getDefault().post(event);
		}
	}

	/**
	 * The resId is added to the started list before the download begins, so canDownload counts it
	 * at once. The cache file is named by the MD5 of the URL, the same path
	 * DownloadedCacheItemView uses for playback and deletion. The wrapper must be non-null.
	 */
	private void startDownloadTask(DownloadWrapper wrapper, BeanDownloadInfo info) {
		GlobalVariables.getAlreadyStartList().add(info.getResId());
		File file = new File(GlobalVariables_Url.VIDEO_CACHE);
		if (!file.exists()) {
			file.mkdirs();
		}
		File videoFile = new File(file, AppInitUtil.getMd5(info.getUrlString()));
		wrapper.download(info.getUrlString(), videoFile.toString(), new DownloadVideoCallback(info, mContext));
	}

	/**
	 * Synchronized on this view because both click handlers and download callbacks call it;
	 * LitePal's updateAll writes the bean's fields to every row matching its resId.
	 */
	private synchronized void updateInfo(BeanDownloadInfo download) {
		download.updateAll("resId= ? ", download.getResId());
	}

	/**
	 * Removes the resId from the task map, both lists and the global handler list, so it no longer
	 * counts toward the limit and no wrapper remains.
	 */
	private void downloadFinishRemoveTask(BeanDownloadInfo download) {
		GlobalVariables.getCurrentAppDownloadTask().remove(download.getResId());
		GlobalVariables.getNeedStartDownloadList().remove(download.getResId());
		GlobalVariables.getAlreadyStartList().remove(download.getResId());
		GlobalVariables.getCurrentHandlerList().remove(download.getResId());
	}
}
