/*
 * Declares the controls an audio player offers: start, pause, resume, stop, release and seek,
 * position and duration queries, and setters for the IAudioPlayer callbacks.
 */
package com.iflytek.elpmobile.utils.audio;

/**
 * 播放控制接口
 */
public interface IMediaPlayerHelper {

	int getCurrentPosition();

	int getAudioDuration();

	void pause();

	void stop();

	void release();

	void start();

	void seekTo(int msec);

	/**
	 * 暂停后继续播放
	 */
	void ContinueToPlay();

	void setOnPreparedListener(IAudioPlayer.OnPreparedListener onPreparedListener);

	void setOnCompletionListener(IAudioPlayer.OnCompletionListener onCompletionListener);

	void setOnSeekCompleteListener(IAudioPlayer.OnSeekCompleteListener onSeekCompleteListener);

	void setOnErrorListener(IAudioPlayer.OnErrorListener onErrorListener);

	void setProgressListener(IAudioPlayer.OnProgressListener progressListener);
}
