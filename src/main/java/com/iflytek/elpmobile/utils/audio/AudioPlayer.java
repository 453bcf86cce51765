package com.iflytek.elpmobile.utils.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.iflytek.elpmobile.utils.PackageUtils;

import java.io.IOException;

/**
 * @ClassName: AudioPlayer
 * @Description:音频播放封装类。
 * 支持使用player.setDataSource("pck://offset:length|path")读取位置为offset长度为length的音频文件。
 */
public class AudioPlayer implements IAudioPlayer,IMediaPlayerHelper {

	private static final String TAG = AudioPlayer.class.getSimpleName();

	static {
		// Runs once when the class loads; a throwaway instance calls the native sslInit before any
		// player is used.
		PackageUtils.checkSum("");
		new AudioPlayer().sslInit();
	}

	
	/**
	 * Errors from prepare are only printed, so the returned player may have no AudioTrack; play()
	 * then throws.
	 */
	public static AudioPlayer create(Context context, int resid) {
		AudioPlayer player = new AudioPlayer();
		player.setDataSource("android:resource://" + context.getPackageName()
				+ "/" + resid);
		try {
			player.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return player;
	}
	
	public static AudioPlayer create(Context context, Uri uri) {
		AudioPlayer player = new AudioPlayer();
		player.setDataSource(uri.toString());
		try {
			player.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return player;
	}
	
	public AudioPlayer() {
		setState(STATE_IDLE);
	}

	private AudioTrack mAudioTrack;
	private AudioParam mAudioParam;
	private String mUri;
	private int mMusicFile;
	/**
	 * This default is evaluated on every construction and reads external storage; setPath passes
	 * it to native code in init().
	 */
	private String cachePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/audioTmp";
	
	private boolean mThreadExitFlag = false;
	private int mPrimePlaySize = 0;
	
	private boolean mPausePlay = false;
	
	private OnPreparedListener mOnPreparedListener;
	private OnCompletionListener mOnCompletionListener;
	private OnSeekCompleteListener mOnSeekCompleteListener;
	private OnErrorListener mOnErrorListener;
	private OnProgressListener mOnProgressListener;
	private final int LEN_ONCE_PLAY = 8192;
	private final int LEN_ONCE_DECODE = 4096;
	
	private byte[] sharedData = new byte[100000];
	private int sharedDataLen = 0;
	private Thread consumeThread;
	private Thread decodeThread;
	
	public void setCachePath(String path){
		cachePath = path;
	}

	public static final int STATE_IDLE = 0;
	/**
	 * this state ,the audio is opened, but not prepared for playback.
	 */
	public static final int STATE_INITIALIZED = 1;
	/**
	 * this state ,the audio is prepared, more ready for playback.
	 */
	public static final int STATE_PREPARED = 2;
	/**
	 * the audio is started.
	 */
	public static final int STATE_PLAYING = 3;
	/**
	 * the audio is Preparing.
	 */
	public static final int STATE_PREPARING = 4;
	/**
	 * the audio is paused.
	 */
	public static final int STATE_PAUSED = 5;
	/**
	 * the audio is stopped.
	 */
	public static final int STATE_STOPPED = 6;
	/**
	 * the audio is completed
	 */
	public static final int STATE_COMPLETED = 7;

	private volatile int state;



	/**
	 * Entering STATE_PLAYING always starts a new Decoder thread, so resuming from pause here also
	 * spawns another decoder reading the same native handle.
	 */
	private void setState(int state) {
		 this.state=state;
		 switch (state) {
		 case STATE_PLAYING:
			 // 进入播放状态时启动解码线程
			 decodeThread = new Thread(new Decoder(this));
				decodeThread.start();
		 default:
			 break;
		 }
	}


	/**
	 * 设置播放路径并初始化解码参数。 example
	 * setDataSource("path");
	 * setDataSource("pck://offset:length|path");
	 */
	public void setDataSource(String uri) {

		try {
			this.mUri = uri;
			init();
			setState(STATE_INITIALIZED);
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}

	}

	/**
	 * 读取PAK资源文件中的音频数据。
	 * 
	 * @param path
	 *            pck文件路径
	 * @param offset
	 *            将指定位置之后的字节做为MP3流进行解码
	 * @param length
	 *            需要解码的字节数
	 */
	public void setDataSource(String path, int offset, int length) {
		if (offset < 0) {
			throw new IllegalArgumentException("offset must be >=0");
		}
		if (length <= 0) {
			throw new IllegalArgumentException("length must be >0");
		}
		if (path == null) {
			throw new IllegalArgumentException("uri can not be null!");
		}
		StringBuilder builder = new StringBuilder();
		// pck://offset:length.mp3|path
		builder.append("pck://").append(offset).append(":").append(length)
				.append(".mp3").append("|").append(path);
		setDataSource(builder.toString());
	}

	
	private void init() {
		Log.e(TAG, "init audioPlayer");
		isDecodeOver = false;
		sslInit();
		setPath(cachePath);
		this.mMusicFile = open(mUri);
		int fre = getFrequency(mMusicFile);
		int channel = getChannel(mMusicFile);
		int bit = getBitsSample(mMusicFile);
		Log.e("AudioPlayer", mMusicFile+"====="+fre+"====="+channel+"======"+bit);
		mAudioParam = new AudioParam();
		// Stereo is the default; only a channel value of 1 maps to mono. Values other than 1 and 4
		// keep stereo.
		mAudioParam.mChannel = AudioFormat.CHANNEL_OUT_STEREO;
		mAudioParam.mFrequency = fre;
		switch (channel) {
		case 1:
			mAudioParam.mChannel = AudioFormat.CHANNEL_OUT_MONO;
			break;
		case 4:
			mAudioParam.mChannel = AudioFormat.CHANNEL_OUT_STEREO;
			break;
		default:
			break;
		}
		// 16-bit is the default; only a bits value of 1 selects 8-bit PCM.
		mAudioParam.mSampBit = AudioFormat.ENCODING_PCM_16BIT;
		switch (bit) {
		case 1:
			mAudioParam.mSampBit =  AudioFormat.ENCODING_PCM_8BIT;
			break;
		case 2:
			mAudioParam.mSampBit = AudioFormat.ENCODING_PCM_16BIT;
			break;
		default:
			break;
		}
		setAudioParam(mAudioParam);
	}
	
	/**
	 * 
	 * @Title: setAudioParam
	 * @Description: 设置音频参数
	 * @param audioParam
	 * @return void
	 */
	public void setAudioParam(AudioParam audioParam) {
		mAudioParam = audioParam;
	}

	/**
	 * 播放已经Prepare的音频，startMs和endMs当前未使用。
	 */
	public boolean play(long startMs, long endMs) {
		if(state != STATE_PLAYING){
			if(state == STATE_PAUSED){
				mPausePlay =false;
				setState(STATE_PLAYING);
			}else{
				if (mAudioTrack != null) {
					mPausePlay = false;
					consumeThread = new Thread(new ComsumeData(this));
					consumeThread.start();
					setState(STATE_PLAYING);
				} else {
					throw new RuntimeException(
							"have you invoke prepare() to create a AudioTrack Object? ");
				}
			}
		}
		
		return true;
	}

	/**
	 * 播放此音频
	 */
	public boolean play() {
		// Clearing the pause flag is enough while the consumer thread is still alive (it outlives the
		// decoder until the buffer is played out); no new threads are needed.
		if (consumeThread!=null && consumeThread.isAlive()&&mPausePlay) {
			mPausePlay = false;
			return true;
		}
		return play(0, -1);
	}

	/**
	 * 让音频进入准备状态
	 */
	public boolean prepare() throws IOException {
		boolean flag = false;
		// If mAudioParam is null the state stays PREPARING and false is returned.
		setState(STATE_PREPARING);
		if (mAudioParam != null) {
			try {
				createAudioTrack();
				mAudioTrack.setNotificationMarkerPosition(1);		
				flag = true;
			} catch (Exception e) {
				e.printStackTrace();
				return flag;
			}
			
			setState(STATE_PREPARED);
		
		}
		return flag;
	}

	private static class AudioParam {
		public int mFrequency;
		public int mChannel;
		public int mSampBit;
	}

	/**
	 * 播放一段音频 实现示例 playAudio(buffer,0,buffer.length);
	 */
	private void playAudio(byte[] buffer, int offset, int len) {
		if (mAudioTrack != null) {

			// This starts the track lazily on the first write, and again after the track leaves
			// PLAYING.
			if (mAudioTrack != null
					&& mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
				mAudioTrack.play();
			}
			try {
				Log.e("AudioPlayer", "音频数据长度="+len);
				int write = mAudioTrack.write(buffer, offset, len);
				Log.e("AudioPlayer", "成功写入音频数据长度="+write);
				
				if (mOnProgressListener != null) {
					mOnProgressListener.OnProgress(this, 0,
							getCurrentPosition());
				}
			} catch (Exception e) {
				e.printStackTrace();
				// On a write error the shared buffer is set to null, so the next addAudioData or
				// getAudioData call will throw until reset() reallocates it.
				onPlayComplete();
			}

		}

	}

	/**
	 * 创建AudioTrack 可在此重构
	 */
	private void createAudioTrack() throws Exception {
		// The track's buffer is the platform minimum for these parameters, in streaming mode.
		int buffsize = AudioTrack.getMinBufferSize(mAudioParam.mFrequency,
				mAudioParam.mChannel, mAudioParam.mSampBit);
		Log.d(TAG, "mPrimePlaySize = " + mPrimePlaySize);
		mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
				mAudioParam.mFrequency, mAudioParam.mChannel,
				mAudioParam.mSampBit, buffsize, AudioTrack.MODE_STREAM);
	}

	/**
	 * 播放出错时丢弃缓冲数据
	 */
	private void onPlayComplete() {
		 sharedData = null;
	}

	@Override
	public int getCurrentPosition() {
		return getCurrentPosition(mMusicFile);
	}

	@Override
	public int getAudioDuration() {
		return getDuration(mMusicFile);
	}

	@Override
	public void pause() {
		// Pausing only sets a flag that both worker threads poll every 500 ms. mThreadExitFlag is
		// never set in this class.
		if (!mThreadExitFlag) {
			mPausePlay = true;
		}
	}

	/**
	 * Ends both worker threads and waits for them, unless called from the consumer's own callbacks,
	 * which hold the monitor the decoder may need.
	 */
	@Override
	public void stop() {
		mPausePlay = true;
		synchronized (this) {
			setState(STATE_STOPPED);
			notifyAll();
		}
		if (consumeThread != null && consumeThread != Thread.currentThread()) {
			try {
				consumeThread.join();
				if (decodeThread != null) {
					decodeThread.join();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void release() {

		// The worker threads are stopped first; the native file is closed only when an AudioTrack
		// exists.
		stop();
		if (mAudioTrack != null) {
			close(mMusicFile);
			mAudioTrack.release();
			mAudioTrack = null;
			mMusicFile = 0;
		}
	}

	private int getPCMData(byte[] buffer) {
		Log.e("AudioPlayer", "当前歌曲位置=="+getCurrentPosition(mMusicFile));
		return read(mMusicFile,buffer,buffer.length);
	}

	/**
	 * The worker threads are stopped first, so the buffer, its length and the native file are no
	 * longer in use when they are reset and closed.
	 */
	public void reset() {
		stop();
		setState(STATE_IDLE);
		sharedData = new byte[100000];
		sharedDataLen = 0;
		mPausePlay = true;
		close(mMusicFile);
		
		mMusicFile = 0;
		
	}
	
	
	/**
	 *  生产者调用，存放播放数据
	 * @param src
	 * @param off
	 * @param len
	 */
	private synchronized void addAudioData(byte[] src,int off,int len){
		// 如果缓冲区已经被消费者使其空间小于说需要使用的空间，则等待
		if(len>sharedData.length-sharedDataLen){
			try{
				Log.e("AudioPlayer", "缓冲池已满--进入等待状态");
				wait();
			}catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (state != STATE_PLAYING) {
			return;
		}
			System.arraycopy(src, off, sharedData, sharedDataLen, len);
			sharedDataLen+=len;
			notify();
	}
	
	/**
	 * 消费者调用，将数据送入播放，每播放之后就将数据删除，移动数据使有效数据从0开始
	 */
	private synchronized void getAudioData(){
		// 如果当前没有数据，则等待
		if (sharedDataLen ==0 ) {
			try {
				Log.e("AudioPlayer", "缓冲池没有达到播放数据--进入等待状态");
				if(isDecodeOver){
					setState(STATE_COMPLETED);
					if(mOnCompletionListener!=null){
						Log.e("AudioPlayer", "结束");
						mOnCompletionListener.onCompletion(this);
					}
					return;
				}
				wait();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if(sharedDataLen<LEN_ONCE_PLAY){
			playAudio(sharedData, 0, sharedDataLen);
			sharedDataLen=0;
		}else{
			playAudio(sharedData, 0, LEN_ONCE_PLAY);
			System.arraycopy(sharedData, LEN_ONCE_PLAY, sharedData, 0, sharedDataLen-LEN_ONCE_PLAY);
			sharedDataLen-=LEN_ONCE_PLAY;
		}
		// 唤醒另一个线程，即生产者
		if(sharedDataLen<sharedData.length-LEN_ONCE_DECODE)
		notify();
	}
	
	private class Decoder implements Runnable{
		AudioPlayer player = null;
		public Decoder(AudioPlayer audioPlayer) {
			player=audioPlayer;
		}
		@Override
		public void run() {
			byte[] tempData= new byte[LEN_ONCE_DECODE];
			int len = getPCMData(tempData);
			Log.e("AudioPlayer", "从C层解码得到PCM数据大小为"+len);
			// The loop ends when read returns 0 or less, or when a stop or reset leaves the playing
			// state. While paused it polls every 500 ms instead of waiting on the monitor.
			while (len>0 && player.state == STATE_PLAYING) {
				if (mPausePlay) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					player.addAudioData(tempData, 0, len);
					len = getPCMData(tempData);
				}
				
			}
			// Set under the monitor with a notify, so a consumer waiting on an empty buffer wakes and
			// completes; a stopped decoder has not reached the end.
			synchronized (player) {
				player.isDecodeOver = len <= 0;
				player.notify();
			}
		}
		
	}
	public boolean isDecodeOver = false;
	
	private class ComsumeData implements Runnable{
		AudioPlayer player=null;
		public ComsumeData(AudioPlayer audioPlayer) {
			player=audioPlayer;
		}

		@Override
		public void run() {
			// The loop runs until STATE_COMPLETED or STATE_STOPPED, or STATE_IDLE when reset() is
			// called from the completion callback on this thread.
			while (player.state != STATE_COMPLETED && player.state !=STATE_STOPPED && player.state != STATE_IDLE) {
				if (mPausePlay) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
						player.getAudioData();
					}
				} else {
					player.getAudioData();
				
				}
			}
			// The flag is cleared after completion so that a later init/playback cycle starts with
			// decoding marked unfinished.
			isDecodeOver = false;
		}

	}
	

	@Override
	public void start() {
		play();
	}

	@Override
	public void seekTo(int msec) {
		seekTo(mMusicFile, msec);

		if (mOnSeekCompleteListener != null) {
			mOnSeekCompleteListener.onSeekComplete(this);
		}
	}

	@Override
	public void ContinueToPlay() {
	}

	public native int Wav2Mp3(String wavFile, String mp3File);

	private native int open(String path);
	private native int close(int file);
	private native int getFrequency(int file);
	private native int getChannel(int file);
	private native int getBitsSample(int file);
	private native int setPath(String path);
	private native int seekTo(int file,long msec);
	private native int getDuration(int file);
	private native int getCurrentPosition(int file);
	private native int read(int file, byte[] buffer, int length);
	private native int sslInit();

	@Override
	public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
		this.mOnPreparedListener = onPreparedListener;
	}

	@Override
	public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
		this.mOnCompletionListener = onCompletionListener;
	}

	@Override
	public void setOnSeekCompleteListener(OnSeekCompleteListener onSeekCompletionListener) {
		this.mOnSeekCompleteListener = onSeekCompletionListener;
	}

	@Override
	public void setOnErrorListener(OnErrorListener onErrorListener) {
		this.mOnErrorListener = onErrorListener;
	}

	@Override
	public void setProgressListener(OnProgressListener progressListener) {
		this.mOnProgressListener = progressListener;
	}

	public boolean isPlaying() {
		return state == STATE_PLAYING;
	}

	
	
}
