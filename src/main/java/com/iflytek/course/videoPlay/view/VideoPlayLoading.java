/*
 * Buffering overlay made of a progress bar and two text labels for a download rate and a load
 * rate. The player sets the texts and shows or hides the bar through the setters.
 */
package com.iflytek.course.videoPlay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iflytek.playvideo.R;

public class VideoPlayLoading extends LinearLayout {

	private Context mContext = null;
	private View mView = null;
	private ProgressBar barLoading = null;
	private TextView tvDownLoadRate = null;
	private TextView tvRate = null;
	
	public VideoPlayLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// With this view as root, the inflated views become its children and mView is this same
		// view.
		mView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.include_playview_loading, this);
		initView();
	}

	private void initView() {
		barLoading = (ProgressBar) mView.findViewById(R.id.bar_buffere_pb);
		tvDownLoadRate = (TextView) mView.findViewById(R.id.tv_download_rate);
		tvRate = (TextView) mView.findViewById(R.id.tv_load_rate);
		
	}
	
	public void setTvDownLoadeRate(String strDownLoadeRate){
		tvDownLoadRate.setText(strDownLoadeRate);
	}
	
	public void setTvLoadeRate(String strLoadRate){
		tvRate.setText(strLoadRate);
	}
	
	/**
	 * Takes a View visibility constant, and only the bar changes, while the two labels keep their
	 * own visibility.
	 */
	public void setBarVideoLoadingVisibility(int iVisibilty){
		barLoading.setVisibility(iVisibilty);
	}
	
}
