/*
 * Stand-in for Vitamio's MediaPlayer (io.vov.vitamio, not served by any registry): the listener
 * interfaces, the MEDIA_INFO_* constants and the calls the app makes on it, plus what the
 * stand-in VideoView needs to drive it.
 *
 * It decodes nothing. It keeps the path, a play/pause state and a position that advances with
 * SystemClock.uptimeMillis() while playing, and reports completion when the position reaches the
 * duration. Preparing reports, on the main thread: buffering start, buffering 100%, prepared,
 * buffering end. The duration (ms) is known without decoding:
 *  - for a local file (a plain path or a file: URI), a number of milliseconds written in a text
 *    file beside it named "<file>.duration", when there is one; a local file that does not exist
 *    is reported through OnErrorListener (what 1, extra 0);
 *  - otherwise the Java system property "video.duration.ms";
 *  - otherwise DEFAULT_DURATION, 10 minutes.
 */
package io.vov.vitamio;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class MediaPlayer {
	public static final int MEDIA_INFO_BUFFERING_START = 701;
	public static final int MEDIA_INFO_BUFFERING_END = 702;
	/** extra is the download rate in kb/s. */
	public static final int MEDIA_INFO_DOWNLOAD_RATE_CHANGED = 901;

	/** System property giving the duration (ms) of every video that is not a local file. */
	public static final String DURATION_PROPERTY = "video.duration.ms";
	public static final long DEFAULT_DURATION = 10 * 60 * 1000L;

	private static final int MEDIA_ERROR_UNKNOWN = 1;

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(MediaPlayer mp, int percent);
	}

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private OnBufferingUpdateListener mOnBufferingUpdate;
	private OnCompletionListener mOnCompletion;
	private OnErrorListener mOnError;
	private OnInfoListener mOnInfo;
	private OnPreparedListener mOnPrepared;

	private Uri mUri;
	private long mDuration;
	private boolean mPrepared;
	private boolean mPlaying;
	/** Position when last started, paused or sought. */
	private long mPosition;
	/** Clock time of mPosition while playing. */
	private long mPositionAt;

	private final Runnable mCompletion = new Runnable() {
		@Override
		public void run() {
			mPosition = mDuration;
			mPlaying = false;
			if (mOnCompletion != null) {
				mOnCompletion.onCompletion(MediaPlayer.this);
			}
		}
	};

	public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
		mOnBufferingUpdate = l;
	}

	public void setOnCompletionListener(OnCompletionListener l) {
		mOnCompletion = l;
	}

	public void setOnErrorListener(OnErrorListener l) {
		mOnError = l;
	}

	public void setOnInfoListener(OnInfoListener l) {
		mOnInfo = l;
	}

	public void setOnPreparedListener(OnPreparedListener l) {
		mOnPrepared = l;
	}

	/** Forgets the current video and any callbacks still pending for it. */
	public void reset() {
		mHandler.removeCallbacksAndMessages(null);
		mUri = null;
		mPrepared = false;
		mPlaying = false;
		mPosition = 0;
	}

	public void setDataSource(Uri uri) {
		mUri = uri;
		mDuration = durationOf(uri);
	}

	/** Prepares the video; the outcome is reported later on the main thread. */
	public void prepareAsync() {
		final File local = localFile(mUri);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (local != null && !local.isFile()) {
					boolean handled = mOnError != null
							&& mOnError.onError(MediaPlayer.this, MEDIA_ERROR_UNKNOWN, 0);
					if (!handled && mOnCompletion != null) {
						mOnCompletion.onCompletion(MediaPlayer.this);
					}
					return;
				}
				if (mOnInfo != null) {
					mOnInfo.onInfo(MediaPlayer.this, MEDIA_INFO_BUFFERING_START, 0);
				}
				if (mOnBufferingUpdate != null) {
					mOnBufferingUpdate.onBufferingUpdate(MediaPlayer.this, 100);
				}
				mPrepared = true;
				if (mOnPrepared != null) {
					mOnPrepared.onPrepared(MediaPlayer.this);
				}
				if (mOnInfo != null) {
					mOnInfo.onInfo(MediaPlayer.this, MEDIA_INFO_BUFFERING_END, 0);
				}
			}
		});
	}

	/** Plays from the current position; ignored until prepared. */
	public void start() {
		if (!mPrepared || mPlaying) {
			return;
		}
		mPlaying = true;
		mPositionAt = SystemClock.uptimeMillis();
		scheduleCompletion();
	}

	public void pause() {
		if (!mPlaying) {
			return;
		}
		mPosition = getCurrentPosition();
		mPlaying = false;
		mHandler.removeCallbacks(mCompletion);
	}

	/** Stops playing; the video must be prepared again before it plays. */
	public void stop() {
		mHandler.removeCallbacksAndMessages(null);
		mPrepared = false;
		mPlaying = false;
		mPosition = 0;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	/** Duration in ms, known as soon as a video is set. */
	public long getDuration() {
		return mUri == null ? -1 : mDuration;
	}

	public long getCurrentPosition() {
		if (!mPlaying) {
			return mPosition;
		}
		return Math.min(mDuration, mPosition + SystemClock.uptimeMillis() - mPositionAt);
	}

	/** Moves to msec, kept within 0 and the duration. */
	public void seekTo(long msec) {
		mPosition = Math.max(0, Math.min(mDuration, msec));
		mPositionAt = SystemClock.uptimeMillis();
		if (mPlaying) {
			scheduleCompletion();
		}
	}

	private void scheduleCompletion() {
		mHandler.removeCallbacks(mCompletion);
		mHandler.postDelayed(mCompletion, Math.max(0, mDuration - mPosition));
	}

	private static File localFile(Uri uri) {
		if (uri == null || uri.getPath() == null) {
			return null;
		}
		String scheme = uri.getScheme();
		if (scheme == null || "file".equals(scheme)) {
			return new File(uri.getPath());
		}
		return null;
	}

	private static long durationOf(Uri uri) {
		File local = localFile(uri);
		if (local != null) {
			File stored = new File(local.getPath() + ".duration");
			if (stored.isFile()) {
				try {
					BufferedReader in = new BufferedReader(new FileReader(stored));
					try {
						return Long.parseLong(in.readLine().trim());
					} finally {
						in.close();
					}
				} catch (Exception e) {
					// Unreadable: fall through to the property or the default.
				}
			}
		}
		try {
			return Long.parseLong(System.getProperty(DURATION_PROPERTY, "").trim());
		} catch (NumberFormatException e) {
			return DEFAULT_DURATION;
		}
	}
}
