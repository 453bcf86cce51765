/*
 * Shows finished downloads as collapsible groups; only the first group starts expanded. Each row
 * shows the resource name, duration, size and type. Tapping a row opens the local player on the
 * cached file, named by the MD5 of its URL in the video cache folder. Deleting a row removes the
 * database row first, then the row itself, and then the cached file.
 */
package com.iflytek.ahceo.view;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.bean.BeanDownloadInfo;
import com.iflytek.ahceo.bean.BeanDownloadingInfo;
import com.iflytek.ahceo.manager.JumpManager;
import com.iflytek.ahceo.model.GlobalVariables_Url;
import com.iflytek.ahceo.util.AppInitUtil;
import com.iflytek.ahceo.util.FileUtil_Voc;
import com.iflytek.elpmobile.utils.ToastUtil;

import java.io.File;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DownloadedCacheItemView extends LinearLayout {

	private Context mContext;

	/**
	 * Kept as the caller's list; deleting rows removes entries from each group's getmResList.
	 */
	private List<BeanDownloadingInfo> mDownloadList;

	public DownloadedCacheItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public DownloadedCacheItemView(Context context) {
		this(context, null);
	}

	/**
	 * Each call appends another full set of groups; nothing earlier is cleared.
	 */
	public void initDatas(List<BeanDownloadingInfo> list) {
		this.mDownloadList = list;
		this.initView();
	}

	/**
	 * Only the total size is shown, in the accent colour with an "M" suffix.
	 */
	private Spanned formatText(int totalSize) {
		return Html.fromHtml("<font color=\"#3BBD9E\">" + FileUtil_Voc.returnSize(totalSize) + "M"
				+ "</font>");
	}
	
	private boolean deleteDownloadInfo(String resId) {
        if (DataSupport.deleteAll(BeanDownloadInfo.class,"resid=?",resId)>0) {
        	return true;
        } else {
        	return false;
        }
	}

	private void initView() {
		for (final BeanDownloadingInfo downloadinfo : mDownloadList) {
			final View coursewareView = LayoutInflater.from(mContext).inflate(R.layout.dir_download_courseware, null);
			final TextView title = (TextView) coursewareView.findViewById(R.id.dir_courseware_title);
			final ImageView ivCourseware = (ImageView) coursewareView.findViewById(R.id.dir_courseware_img);
			coursewareView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			title.setText(downloadinfo.getParentTitle());
			addView(coursewareView);
			final LinearLayout layout = new LinearLayout(mContext);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setLayoutParams(p);
			// indexOf returns the first equal element, so only the group at position 0 gets the
			// expanded state and the show rotation.
			if (mDownloadList.indexOf(downloadinfo) == 0) {
				layout.setVisibility(View.VISIBLE);
				Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.download_layout_rotate_show);
				animation.setFillAfter(true);
				ivCourseware.startAnimation(animation);
			} else {
				layout.setVisibility(View.GONE);
			}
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
				// Unfinished resources get no row here.
				if (info.isFinish()) {
					final View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_download_cache_loaded, null);
					LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					TextView tvFileTitle = (TextView) itemView.findViewById(R.id.tvDownloadFileTitle);
					TextView tvFileType = (TextView) itemView.findViewById(R.id.tvDownloadFileType);
					TextView tvFileDescription = (TextView) itemView.findViewById(R.id.tvDownloadFileDescription);
					TextView tvFileSize = (TextView) itemView.findViewById(R.id.tvDownloadFileSize);
					final TextView tvDel = (TextView) itemView.findViewById(R.id.tvItemDownloadedDel);
					RelativeLayout rlDownloaded = (RelativeLayout) itemView.findViewById(R.id.rlDownloaded);
					LinearLayout liDownloaded = (LinearLayout) itemView.findViewById(R.id.liDownloaded);
					tvFileDescription.setText("课程时长:" + info.getLength());
					tvFileTitle.setText(info.getResName());
					tvFileSize.setText(formatText(info.getTotalSize()));
					tvDel.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The delete button is hidden right away so a repeated tap cannot run
							// the delete twice; it comes back when no row was deleted.
							tvDel.setVisibility(View.GONE);
							tvDel.invalidate();
							// The row is removed only after the database delete succeeds. If the
							// cached file then fails to delete, a toast appears but the row stays
							// gone.
							if (deleteDownloadInfo(info.getResId())) {
								downloadinfo.getmResList().remove(info);
								layout.removeView(itemView);
								if (downloadinfo.getmResList().size() == 0) {
									DownloadedCacheItemView.this.removeView(coursewareView);
									DownloadedCacheItemView.this.removeView(layout);
								}
								if(!FileUtil_Voc.deletVideo(AppInitUtil.getMd5(info.getUrlString()))) {
									ToastUtil.showShort(mContext, "删除失败！");
								}
							} else {
								tvDel.setVisibility(View.VISIBLE);
								ToastUtil.showShort(mContext, "删除失败！");
							}
						}
					});
					itemView.setLayoutParams(p1);
					layout.addView(itemView);
					rlDownloaded.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Rebuilds the same path that startDownloadTask in
							// DownloadCacheItemView writes to, the cache folder plus the MD5 of
							// the URL.
							JumpManager.jump2LocalVideoPlayPage(mContext, GlobalVariables_Url.VIDEO_CACHE + File.separator + AppInitUtil.getMd5(info.getUrlString()), info);
						}
					});
					// Only type codes 1, 4 and 5 set a label; any other code keeps the layout's
					// default text.
					switch (info.getType()) {
					case 1:
						tvFileType.setText("视频");
						break;
					case 4:
						tvFileType.setText("文档");
						break;
					case 5:
						tvFileType.setText("文本");
						break;
					default:
						break;
					}
				}
			}
			addView(layout);
		}

	}
}
