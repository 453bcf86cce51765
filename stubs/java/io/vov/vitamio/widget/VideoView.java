/*
 * Stand-in for Vitamio's VideoView (io.vov.vitamio.widget, not served by any registry), in the
 * form the app calls it (startVideo/pauseVideo). An inflatable View that drives the stand-in
 * io.vov.vitamio.MediaPlayer (see there: it decodes nothing and draws no picture).
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends View {
	private final MediaPlayer mPlayer = new MediaPlayer();

	public VideoView(Context context) {
		super(context);
		setFocusable(true);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
	}

	/** Loads the video at uri; buffering and prepared are reported afterwards on the main thread. */
	public void setVideoURI(Uri uri) {
		mPlayer.reset();
		mPlayer.setDataSource(uri);
		mPlayer.prepareAsync();
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
		mPlayer.setOnBufferingUpdateListener(l);
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		mPlayer.setOnInfoListener(l);
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		mPlayer.setOnCompletionListener(l);
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		mPlayer.setOnErrorListener(l);
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		mPlayer.setOnPreparedListener(l);
	}

	/** Starts or resumes playing. */
	public void startVideo() {
		mPlayer.start();
	}

	public void pauseVideo() {
		mPlayer.pause();
	}

	/** Stops; setVideoURI must load the video again before it plays. */
	public void stopPlayback() {
		mPlayer.stop();
	}

	public boolean isPlaying() {
		return mPlayer.isPlaying();
	}

	public long getDuration() {
		return mPlayer.getDuration();
	}

	public long getCurrentPosition() {
		return mPlayer.getCurrentPosition();
	}

	public void seekTo(long msec) {
		mPlayer.seekTo(msec);
	}
}
