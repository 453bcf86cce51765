/*
 * Wraps a Vitamio VideoView, a console, a header and a loading overlay into one lesson player that
 * loads a URL, resumes at a saved position and reports how far the user watched. setVideoInfo
 * supplies the lesson record, and setVideoPath or switchVideoPlay set urlPath and call setUp,
 * which hands the URI to the VideoView and registers this view for its player events. The
 * buffering, prepared, info, error and completion callbacks drive the overlay and controls, while
 * a self-repeating handler message refreshes the progress bar during playback. Position is
 * uploaded on exit and on completion, and completion also posts a study-state event on EventBus.
 */
package com.iflytek.course.videoPlay.view;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iflytek.course.videoPlay.bean.BeanVideoInfo;
import com.iflytek.course.videoPlay.interfaces.IConsoleOprationListener;
import com.iflytek.course.videoPlay.interfaces.IFullScreenOpration;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.office.other.BeanLibraryMsgInfo;
import com.iflytek.playvideo.R;
import com.iflytek.playvideo.util.HttpHelper;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.utils.Log;
import io.vov.vitamio.widget.VideoView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own listener for the console, header, clicks and all five player events, so playback
 * state lives in the fields below and is changed by these callbacks, the two handlers and the
 * public methods.
 */
public class VideoPlayView extends RelativeLayout implements View.OnClickListener, IConsoleOprationListener, MediaPlayer.OnBufferingUpdateListener, 
MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener{

	private Context          mContext          = null;
	private Uri 				mUri;
	
	private View              mView             = null;
	private VideoPlayConsole  mConsole          = null;
	private VideoPlayHeader   mHeader           = null;
	private VideoPlayLoading  mLoading		    = null;//提示对话框
	private VideoView         mVideo            = null;//播放视频的view
	private AudioManager      mAudioManager     = null;

	int mScreenHeight = 0;
	int mScreenWidth  = 0;
	/**
	 * Set when the controls are shown and cleared by the hide handler; the timer task posts the
	 * hide message only while it is true.
	 */
	private boolean mIsControlShow  = false;
	private Timer   mControlTimer   = new Timer();
	private boolean mIsFullScreen   = false;
	/**
	 * Set by onCompletion and cleared by play(); while true the progress loop stops, continuePlay
	 * does nothing and the center button reloads the stream instead of resuming.
	 */
	private boolean mIsPlayComplete = false;

	private View 	mVMask;//暂停时的mask层
	private View 	mVLoadingBgc;
	private ImageView mIconCenterPlay;
	private boolean hasMeasured = false;
	private int mainViewHeight = 0;
	private int mainViewWidth = 0;
	private String urlPath = "";
	private RelativeLayout mRlVideoMainView;
	private RelativeLayout mRlVideoCenterView;
	private IFullScreenOpration listen=null;
	/**
	 * Suffix placed between the video path and the token to build a stream URL, as in videoPath +
	 * "/360p.mp4" + token.
	 */
	private String mCurrentDefinition="/360p.mp4";
	/**
	 * Starts true and is cleared by switchVideoPlay; switchDefinition uses it to choose between
	 * rebuilding the URL from the stored path and token and appending to urlPath.
	 */
	private boolean mIsVideoPreview=true;
	private String mCurrentToken="";
	private String mCurrentVideoPath="";
	public VideoPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context is cast to Activity here and in backExit, so the view must live in an
		// Activity. If the Vitamio check fails the constructor returns early and every view field
		// stays null.
		if(!LibsChecker.checkVitamioLibs((Activity) context))
			return;
		mContext = context;

		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.include_playview, this);
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		initView();
	}

	public void setVideoPath(String path){
		urlPath=path;
		if(StringUtils.isEmpty(urlPath)){
			ToastUtil.showShort(mContext, "该视频无法播放");
			mLoading.setVisibility(View.GONE);
		}else{
			setUp();
		}

	}
	/**
	 * Builds the new URL, stops the current stream, reloads through setUp, clears the loading
	 * texts and puts the seek bar back at the last recorded position.
	 */
	private void switchDefinition(){
		if(!mIsVideoPreview){
			urlPath=mCurrentVideoPath+mCurrentDefinition+mCurrentToken;
		}else{
			urlPath=urlPath+mCurrentDefinition;
		}
		mVideo.pauseVideo();
		mVideo.stopPlayback();
		setUp();
		mLoading.setTvLoadeRate("");
		mLoading.setTvDownLoadeRate("");
		mConsole.setSkbVideoProgress((int) currentVideoPosition);

	}
	/**
	 * Switching to another lesson: the URL is built as videoPath + definition + token and compared
	 * with the current urlPath, so asking for the lesson already loaded only shows a toast.
	 */
	public void switchVideoPlay(BeanVideoInfo info,String token,String videoPath){
		mIsVideoPreview=false;
		mCurrentToken=token;
		mCurrentVideoPath=videoPath;
		String path=videoPath+mCurrentDefinition+token;
		if(StringUtils.isEqual(urlPath, path)){
			ToastUtil.showCustom(mContext,"该视频正在播放!");
			return ;
		}else{
			urlPath=path;
			if(!StringUtils.isEmpty(info.getVideoTitle()))
				mHeader.setTvVideoName(info.getVideoTitle());
		}
		
		if(null!=mVideo){
			mVideo.pauseVideo();
			mVideo.stopPlayback();
			// Resets the controls to their idle state; play stays disabled until the buffering-end
			// branch of onInfo enables it again.
			mConsole.setImgPlayResource(R.drawable.play_lit);
			mVMask.setVisibility(View.GONE);
			mIconCenterPlay.setVisibility(View.GONE);
			mConsole.setLiConsolePlayEnable(false);
			mVLoadingBgc.setVisibility(View.VISIBLE);
			mConsole.setTotalTime("00:00/00:00");
			// The shared position is zeroed before setUp so the progress bar and a later upload do
			// not carry over the previous lesson's time.
			currentVideoPosition=0;
			mConsole.setSkbVideoProgress((int) currentVideoPosition);
			try{
				setUp();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	public void setListen(IFullScreenOpration listen){
		this.listen=listen;
	}
	private void initView(){

		mVideo            = (VideoView)              mView.findViewById(R.id.video_view        );
		mConsole          = (VideoPlayConsole)       mView.findViewById(R.id.videoConsole     );
		mLoading          = (VideoPlayLoading)       mView.findViewById(R.id.videoLoading     );
		mHeader           = (VideoPlayHeader)        mView.findViewById(R.id.videoHeader      );
		mRlVideoCenterView=(RelativeLayout)findViewById(R.id.rl_video_center_view);
		mVMask=mView.findViewById(R.id.v_pauseFullView);
		mVLoadingBgc=mView.findViewById(R.id.v_video_bgc);
		mIconCenterPlay=(ImageView) mView.findViewById(R.id.icon_center_play_bt);
		mRlVideoMainView=(RelativeLayout) findViewById(R.id.rl_videoMainView);
		// Records the main view's size on the first frame in which both width and height are
		// non-zero; after that hasMeasured stops further reads.
		mRlVideoMainView.getViewTreeObserver().addOnPreDrawListener(
			new ViewTreeObserver.OnPreDrawListener(){

				@Override
				public boolean onPreDraw() {
					if(!hasMeasured&&mainViewWidth==0&&mainViewHeight==0) {
						mainViewWidth = mRlVideoMainView.getWidth();

						mainViewHeight = mRlVideoMainView.getHeight();

						if(mainViewWidth!=0&&mainViewHeight!=0) {
							hasMeasured = true;
						}

					}


					// Returning true lets the pending draw go ahead.
					return true;
				}

			});
		//视频初始设置

		int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);  
		int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// The sound seek bar works in the stream's own volume steps, so its progress can be passed
		// straight to setStreamVolume.
		mConsole.setSoundMax(maxVolume);
		mConsole.setSkbSoundProgress(currentVolume);

		mConsole.setSoundLeftVisibility(View.GONE);

		mIconCenterPlay.setOnClickListener(this);
		mRlVideoCenterView.setOnClickListener(this);

		mConsole.setListen(this);
		mHeader.setListen(this);

		mConsole.setLiConsolePlayEnable(false);

		mHeader.setVisibility(View.GONE);


	}

	/**
	 * Uploads before zeroing currentVideoPosition, since uploader skips a length of 0, then stops
	 * playback and closes the Activity.
	 */
	public void backExit(){
		uploader((int) currentVideoPosition);
		mVideo.pauseVideo();
		mVideo.stopPlayback();
		currentVideoPosition = 0;
		((Activity)mContext).finish();
	}

	public void showFullControlBar(){

		mVideo.setVisibility(View.VISIBLE);

		mConsole.setVisibility(View.GONE);
		mHeader.setVisibility(View.GONE);

		mConsole.setSoundLeftVisibility(View.GONE);
		mConsole.setLiFullScreenVisibility(View.GONE);

		mConsole.setCurrentTimeVisibility(View.VISIBLE);
		mConsole.setTotalTime(toTime(totalTime));

	}

	/**
	 * After completion the stream was stopped in onCompletion, so a replay must reset the progress
	 * and reload through setUp; otherwise play() simply resumes.
	 */
	private void playOrReplay(){
		if(mIsPlayComplete){
			currentVideoPosition = 0;
			mConsole.setSkbVideoProgress(0);
			mConsole.setTotalTime(toTime((int) mVideo.getDuration()));
			mVMask.setVisibility(View.GONE);
			mIconCenterPlay.setVisibility(View.GONE);
			mVLoadingBgc.setVisibility(View.VISIBLE);
			setUp();
		}else{
			play();
		}
	}

	private void showVideoLoading(){
		mLoading.setVisibility(View.VISIBLE);
	}
	/**
	 * Empty urlPath hides the loader and shows a toast without touching the player. Otherwise the
	 * URI goes to the VideoView, the loader appears and this view is registered for buffering,
	 * info, completion, error and prepared events.
	 */
	public void setUp(){
		mRlVideoMainView.setVisibility(View.VISIBLE);
		if(StringUtils.isEmpty(urlPath)){
			mLoading.setVisibility(View.GONE);
			ToastUtil.showShort(mContext, "该视频无法播放！");
			return;
		}
		mUri   =  Uri.parse(urlPath);
		mVideo.setVideoURI(mUri);


		showVideoLoading();

		try{
			mVideo.requestFocus();
			mVideo.setOnBufferingUpdateListener(this);
			mVideo.setOnInfoListener(this);
			mVideo.setOnCompletionListener(this);
			mVideo.setOnErrorListener(this);
			mVideo.setOnPreparedListener(this);
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	private void showContrlBar(){
		mConsole.setVisibility(View.VISIBLE);
		mHeader.setVisibility(View.VISIBLE);
		mIsControlShow = true;

		// Cancelling the previous task restarts the five-second countdown, so each tap or volume
		// key keeps the controls visible for another 5000 ms.
		if(null != timeTask)
			timeTask.cancel();

		// The task runs on the Timer's own thread, so it only sends a message; the views are
		// hidden by controlBarHandler on the thread that created it.
		timeTask = new TimerTask() {
			@Override
			public void run() {
				if(mIsControlShow){
					Message message = controlBarHandler.obtainMessage(1);
					controlBarHandler.sendMessage(message);
				}

			}
		};

		mControlTimer.schedule(timeTask, 5000);
	}


	private TimerTask timeTask;

	/**
	 * Message 1 hides the console and header and clears mIsControlShow.
	 */
	private Handler controlBarHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 1:
				mConsole.setVisibility(View.GONE);
				mHeader.setVisibility(View.GONE);
				mIsControlShow = false;
				break;
			default:
				break;
			}
		}
	};

	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Re-sends message 1 every 200 ms while playing, so the progress bar and time
				// labels keep refreshing; the loop ends by itself on pause or completion, and
				// play() or continuePlay() restart it.
				if(!mIsPlayComplete&&mVideo.isPlaying())
				{
					if(null != mVideo){
						currentVideoPosition = mVideo.getCurrentPosition();
					}
					// totalTime is filled in by onPrepared, so before preparation this shows
					// 00:00.
					mConsole.setTotalTime(toTime(totalTime));
					mConsole.setCurrentTime(toTime((int) currentVideoPosition));
					mConsole.setSkbVideoProgress((int) currentVideoPosition);
					handler.sendEmptyMessageDelayed(1, 200);
				}

				break;

			default:
				break;
			}
		};
	};
	
	private int totalTime = 0;
	/**
	 * Formats milliseconds as mm:ss, or hh:mm:ss from one hour up. Example: 125000 gives 2 minutes
	 * 5 seconds, "02:05"; 3725000 gives 1 h 2 min 5 s, "01:02:05".
	 */
	private String toTime(int time){
		int seconds = (time / 1000) % 60;
        int minutes = (time / 1000 / 60) % 60;
        int hours = (time/ 1000 / 60 / 60);
        String videoTime = "";
        if(hours == 0){
        	videoTime = String.format("%02d:%02d", minutes, seconds);
        }else{
        	videoTime = String.format("%02d:%02d:%02d", hours , minutes, seconds);
        }
        
        return videoTime;
	}

	/**
	 * Clears the completion flag first so the progress loop started by message 1 does not stop at
	 * once.
	 */
	public void play()
	{
		mIsPlayComplete = false;


		mVideo.startVideo();
		handler.sendEmptyMessage(1);
		mConsole.setImgPlayResource(R.drawable.pause);

		mVMask.setVisibility(View.GONE);
		mIconCenterPlay.setVisibility(View.GONE);
	}

	/**
	 * Unlike play(), this leaves a finished video alone; a replay must go through playOrReplay.
	 */
	public void continuePlay()
	{
		if(!mIsPlayComplete){
			mVideo.startVideo();
			handler.sendEmptyMessage(1);
			mConsole.setImgPlayResource(R.drawable.pause);

			mVMask.setVisibility(View.GONE);
			mIconCenterPlay.setVisibility(View.GONE);
		}
	}
	
	public boolean returnVideoIsplaying(){
		
		return mVideo.isPlaying();
	}

	public void videoPause(){

		if (mVideo != null)
		{

			mVideo.pauseVideo();
			mConsole.setImgPlayResource(R.drawable.play_lit);

			mVMask.setVisibility(View.VISIBLE);
			mIconCenterPlay.setVisibility(View.VISIBLE);
		}


	}

	public void stopPlayBack(){
		mVideo.stopPlayback();
	}

	/**
	 * The view leaves the window when its screen is destroyed; the timer's thread ends with it.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Once cancelled, the Timer rejects new tasks, so showContrlBar must not run after the
		// view is detached.
		mControlTimer.cancel();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Shows the buffer percentage, for example 45 becomes "45%".
		mLoading.setTvLoadeRate(percent+"%");
	}

	/**
	 * Static, so the value is shared by every instance of this view and outlives any single one.
	 */
	private static long currentVideoPosition;
	private BeanLibraryMsgInfo mEvent;
	@Override
	public void onPrepared(MediaPlayer mp) {

		// Seeking is allowed only for lessons already finished; onCompletion sets that flag and
		// re-enables the bar.
		if(mVideoInfo.isStudyFinish()){
			mConsole.setVideoSeekBarEnable(true);
		}else{
			mConsole.setVideoSeekBarEnable(false);
		}
		//视频时间长度
		mConsole.setVideoMax((int) mp.getDuration());
		totalTime = (int) mp.getDuration();
		//为了应对下次继续播放既进度条 用currentVideoPosition记录住刚开始播放时候的位置
		currentVideoPosition = mLastPosition;
		// onPrepared itself does not start playback. mLastPosition is the saved length in
		// milliseconds, so a saved 90 seconds seeks to 90000.
		mp.seekTo(currentVideoPosition);
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:

			//开始缓冲状态，显示loading界面
			if(mp.isPlaying()){
				mVideo.pauseVideo();
				mConsole.setLiConsolePlayEnable(false);
				mConsole.setImgPlayResource(R.drawable.play_lit);
			}
			mLoading.setBarVideoLoadingVisibility(View.VISIBLE);
			mLoading.setTvLoadeRate("");
			mLoading.setTvDownLoadeRate("");
			mLoading.setVisibility(View.VISIBLE);
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			//结束缓冲后隐藏缓冲状态,播放视频
			mConsole.setLiConsolePlayEnable(true);
			
			// Hides the dark background shown since loading began, then starts playback and the
			// progress loop through play().
			mVLoadingBgc.setVisibility(View.GONE);
			play();
			mLoading.setBarVideoLoadingVisibility(View.GONE);
			mLoading.setVisibility(View.GONE);
			break;
		case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
			//设置下载速度状态
			mLoading.setTvDownLoadeRate(extra+"kb/s"+"  ");
			break;
		}
		return true;
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if(mp.isPlaying()){
			mVideo.pauseVideo();
			mVideo.stopPlayback();
		}
		mLoading.setVisibility(View.GONE);
		ToastUtil.showShort(mContext, "该视频解析出错！");
		return true;
	}

	@Override
	public void onCompletion(MediaPlayer mp) 
	{
		// Uploads the last position before it is zeroed, because uploader ignores 0.
		uploader((int) currentVideoPosition);
		mIsPlayComplete = true;
		currentVideoPosition = 0;

		mConsole.setVisibility(View.GONE);
		mConsole.setImgPlayResource(R.drawable.play_lit);
		mConsole.setLiConsolePlayEnable(false);
		
		mVMask.setVisibility(View.VISIBLE);
		mIconCenterPlay.setVisibility(View.VISIBLE);
		
		mVideo.pauseVideo();

		mVideo.stopPlayback();
			// Posts a BeanLibraryMsgInfo with the cell and course ids so EventBus subscribers can
			// refresh the study state.
			mEvent=new BeanLibraryMsgInfo();
			mEvent.setKey("KEY_MSG_UPDATE_STUDY_STATE");
			mEvent.setResid(mVideoInfo.getCellId());
			mEvent.setCourseId(mVideoInfo.getCourseId());
			EventBus.getDefault().post(mEvent);
		mVideoInfo.setStudyFinish(true);
		// Clearing the saved length and mLastPosition makes the next onPrepared seek to the start.
		mVideoInfo.setLength(0);
		mLastPosition=0;
		mConsole.setVideoSeekBarEnable(true);
		
	}

	private int currentSoundPosition = 0;
	public void keyVolumeDown(){
		
		currentSoundPosition = mConsole.getSkbSoundProgress();
		// At 0 the volume stays 0 and a toast is shown; otherwise it drops one step, for example 5
		// to 4.
		if(currentSoundPosition != 0)
		{
			currentSoundPosition = currentSoundPosition - 1;
		}
		else
		{
			ToastUtil.showShort(mContext,"音量已调至最小！");
		}
		
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentSoundPosition, 0); 
		mConsole.setSkbSoundProgress(currentSoundPosition);
		showContrlBar();
	}
	
	public void keyVolumeUp(){
		
		currentSoundPosition = mConsole.getSkbSoundProgress();
		// Raises the volume one step from the seek bar's value, for example 4 to 5, then shows the
		// controls.
		currentSoundPosition++;
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentSoundPosition, 0); 
		mConsole.setSkbSoundProgress(currentSoundPosition);
		showContrlBar();
	}

	@Override
	public void seekBarSoundChange(int iProgress) {
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,iProgress , 0); 
	}

	@Override
	public void seekBarVideoChange(int iProgress) {
		// Progress is in milliseconds, because onPrepared set the seek bar's maximum to the
		// duration.
		mVideo.seekTo(iProgress);
	}

	@Override
	public void btnPlayClick() {
		
		if(mVideo.isPlaying())
		{
			videoPause();
		}
		else
		{
			play();
		}
	}

	@Override
	public void btnFullScreenClick() {

	}
	
	private Handler mHandlerDefinition=new Handler(){};


	@Override
	public void btnDefinitionClick() {
		
	}

	@Override
	public void playViewBack() {
		backExit();
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.icon_center_play_bt){
			
			playOrReplay();
		}else if(v.getId()==R.id.rl_video_center_view){
			showContrlBar();
		}
	}

	public boolean returnIsComplete(){
		return mIsPlayComplete;
	}
	public void setFullScreenHide(){
		mConsole.setFullScreenHide();
	}
	int mLastPosition=0;
	BeanVideoInfo mVideoInfo=null;
	public void setVideoInfo(BeanVideoInfo videoInfo){
		this.mVideoInfo=videoInfo;
		// The record's length is in seconds and is stored in milliseconds, e.g. 90 becomes 90000.
		// mHeader is null when the constructor returned early.
		mLastPosition=videoInfo.getLength()*1000;
		if(mHeader!=null)
		mHeader.setTvVideoName(videoInfo.getVideoTitle());
	}
	public void uploader(){
	    uploader((int) currentVideoPosition);
	}
	private void uploader(int length){
		// A position of 0 means nothing was watched or it was already reset, so no request is
		// sent.
		if(length==0){
			return;
		}
		// Sends the position with the record's cell, user and course ids, upload URL and token;
		// mVideoInfo must have been set by setVideoInfo.
		mHttpHelper.uploadeProgress(length,mVideoInfo.getCellId(), mVideoInfo.getUserId(),
				mVideoInfo.getUploaderUrl(), mVideoInfo.getToken(), mVideoInfo.getCourseId(),mUpProgressCallback);
	}
	/**
	 * Only logs the outcome; a failed upload is not retried.
	 */
	private class UpLoadeProgressCallback implements IStringRequestCallback{
		@Override
		public void onSuccess(int statusCode, String content) {
				Log.d("upProgress", "upload progress success!");
		}

		@Override
		public void onFailure(int statusCode, String errStr) {
				Log.d("upProgress", "upload progress err!");
		}
	}
	private HttpHelper mHttpHelper=HttpHelper.getInstance();
	private UpLoadeProgressCallback mUpProgressCallback=new UpLoadeProgressCallback();
}
