/*
 * Top bar of the player that shows the video title and a back area. A tap on the back area calls
 * playViewBack on the listener given to setListen, and the layout is inflated straight into this
 * RelativeLayout as its children.
 */
package com.iflytek.course.videoPlay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.course.videoPlay.interfaces.IConsoleOprationListener;
import com.iflytek.playvideo.R;

public class VideoPlayHeader extends RelativeLayout {
	private Context mContext = null;
	private View mView = null;
	private TextView tvVideoName = null;
	private LinearLayout mLiVideoBack = null;
	private ImageView imgBack = null;
	public VideoPlayHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		mView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.include_palyview_header, this);
		initView();
	}

	//类对象声明
	private IConsoleOprationListener listen = null;
	
	/**
	 * Must be called before the back area can be tapped, since the click handler uses this
	 * listener directly.
	 */
	public void setListen(IConsoleOprationListener listen){
		this.listen = listen;
	}
	
	
	private void initView(){
		tvVideoName = (TextView) mView.findViewById(R.id.tv_play_video_name);
		// The back icon is only looked up; taps are taken by the area that encloses it.
		imgBack = (ImageView) mView.findViewById(R.id.icon_video_back);
		mLiVideoBack = (LinearLayout) mView.findViewById(R.id.liVideoBack);
	
		mLiVideoBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listen.playViewBack();
			}
		});
	}

	public void setTvVideoName(String strVideoName){
		tvVideoName.setText(strVideoName);
	}
}
