/*
 * Playback control bar that inflates a play button, volume and position seek bars, a quality
 * button, a full-screen area and two time labels, and offers setters and getters for the player
 * code to update them. Taps on play, quality and full screen, plus user drags of either seek bar,
 * all go to the one IConsoleOprationListener given to setListen. setListen must be called before
 * taps arrive, since onClick uses the stored listener directly.
 */
package com.iflytek.course.videoPlay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.iflytek.course.videoPlay.interfaces.IConsoleOprationListener;
import com.iflytek.course.videoPlay.listener.VideoPlaySoundSeekBarListener;
import com.iflytek.course.videoPlay.listener.VideoPlayVideoSeekBarListener;
import com.iflytek.playvideo.R;

public class VideoPlayConsole extends LinearLayout implements View.OnClickListener {
	private View mView = null;
	private Context mContext = null;
	private ImageView mConsolePlay = null;
	private LinearLayout mLiFullScreen = null;
	private TextView mTvCurrentTime,mTvTotalTime = null;
	private SeekBar mSkbSound,mSkbVideo = null;
	private Button mBtnDefinition = null;
	private LinearLayout mLiSoundLeft;
	private LinearLayout mLiConsolePlay;

	public VideoPlayConsole(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// With this view as root, the inflated views become its children and the returned mView is
		// this same view.
		mView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.include_playview_console, this);
		initView();
	}


	/**
	 * Field initializers run after super() and before the rest of the constructor, so both
	 * listeners already exist when initView attaches them.
	 */
	VideoPlaySoundSeekBarListener mSkbSoundListen = new VideoPlaySoundSeekBarListener();
	VideoPlayVideoSeekBarListener mSkbVideoListen = new VideoPlayVideoSeekBarListener();
	private void initView() {
		mConsolePlay = (ImageView) mView.findViewById(R.id.imgbtn_playbtn);
		mLiConsolePlay = (LinearLayout) mView.findViewById(R.id.li_playbtn);
		mSkbSound = (SeekBar) mView.findViewById(R.id.skb_video_sound);
		mSkbVideo = (SeekBar) mView.findViewById(R.id.skb_video_seekbar);
		mBtnDefinition = (Button) mView.findViewById(R.id.btn_definition);
		mLiFullScreen = (LinearLayout) mView.findViewById(R.id.li_fullscreen);
		mTvCurrentTime = (TextView) mView.findViewById(R.id.tv_current_time);
		mTvTotalTime = (TextView) mView.findViewById(R.id.tv_total_time);
		mLiSoundLeft = (LinearLayout) mView.findViewById(R.id.li_sound_lly);
		
		// Starts with the same text as the low label in PpwSwitchDefinition, so check() on this
		// text highlights the low choice.
		mBtnDefinition.setText("流畅360p");
		
		mSkbSound.setOnSeekBarChangeListener(mSkbSoundListen);
		mSkbVideo.setOnSeekBarChangeListener(mSkbVideoListen);
		
		mLiFullScreen.setOnClickListener(this);
		mBtnDefinition.setOnClickListener(this);
		mLiConsolePlay.setOnClickListener(this);
	}
	
	public void setVideoSeekBarEnable(boolean bEnable){
		mSkbVideo.setEnabled(bEnable);
	}
	
	public void setFullScreenHide(){
		mLiFullScreen.setVisibility(View.GONE);
	}
	
	
	IConsoleOprationListener mConsoleOprationListen = null;
	/**
	 * Also hands the listener to both seek bar listeners, so one call wires clicks and drags; a
	 * later call replaces it in all three places.
	 */
	public void setListen(IConsoleOprationListener listen){
		this.mConsoleOprationListen = listen;
		mSkbSoundListen.setListen(listen);
		mSkbVideoListen.setListen(listen);
	}
	
	public void setCurrentTime(String strTime){
		mTvCurrentTime.setText(strTime);
	}
	
	public void setCurrentTimeVisibility(int iVisibilty){
		mTvCurrentTime.setVisibility(iVisibilty);
	}
	
	
	public void setTotalTime(String strTime){
		mTvTotalTime.setText(strTime);
	}
	
	/**
	 * Progress set here reaches the seek bar listener with fromUser false and is not forwarded.
	 * SeekBar keeps progress within 0 and its max, so setSoundMax should come first.
	 */
	public void setSkbSoundProgress(int iVolume){
		mSkbSound.setProgress(iVolume);
	}
	
	public void setTextDefinition(String definition){
		mBtnDefinition.setText(definition);
	}
	
	public String  getTextDefinition(){
		return mBtnDefinition.getText().toString();
	}
	
	public int getSkbSoundProgress(){
		return mSkbSound.getProgress();
	}
	
	public int getSkbVideoProgress(){
		return mSkbVideo.getProgress();
	}
	
	public void setSoundMax(int iMax){
		mSkbSound.setMax(iMax);
	}
	
	public void setVideoMax(int iMax){
		mSkbVideo.setMax(iMax);
	}
	
	/**
	 * Same as the volume bar: not forwarded and kept within the max from setVideoMax.
	 */
	public void setSkbVideoProgress(int iVideoSeekBar){
		mSkbVideo.setProgress(iVideoSeekBar);
	}
	public void setLiFullScreenVisibility(int iVisibility){
		mLiFullScreen.setVisibility(iVisibility);
	}
	public void setLiConsolePlayEnable(boolean bEnable){
		mLiConsolePlay.setEnabled(bEnable);
	}
	public void setImgPlayResource(int iDrawableId){
		mConsolePlay.setImageResource(iDrawableId);
	}
	
	public void setSoundLeftVisibility(int iVisibilty){
		mLiSoundLeft.setVisibility(iVisibilty);
	}

	/**
	 * Dispatch is by view id, and clicks from any other view are ignored.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.li_playbtn){
			mConsoleOprationListen.btnPlayClick();
		}else if(v.getId() == R.id.btn_definition){
			mConsoleOprationListen.btnDefinitionClick();
		}else if(v.getId() == R.id.li_fullscreen){
			mConsoleOprationListen.btnFullScreenClick();
		}
	}
}
