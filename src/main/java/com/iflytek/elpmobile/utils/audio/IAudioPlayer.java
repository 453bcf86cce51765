package com.iflytek.elpmobile.utils.audio;

/**
 * @ClassName: IAudioPlayer
 * @Description:播放器接口。
 */
public interface IAudioPlayer {

	public interface OnPreparedListener {
		/**
		 * Called when the media file is ready for playback.
		 * 
		 * @param mp the player that is ready for playback
		 */
		void onPrepared(IAudioPlayer mp);
	}	
	
	public interface OnCompletionListener {
		/**
		 * Called when the end of a media source has been reached during playback.
		 * @param mp the player that reached the end of the file
		 */
		void onCompletion(IAudioPlayer mp);
	}
	
	public interface OnBufferingUpdateListener {
		/**
		 * Called to update status in buffering a media stream.
		 * 
		 * @param mp      the player the update pertains to
		 * @param percent the percentage (0-100) of the content
		 *                that has been buffered or played thus far
		 */
		void onBufferingUpdate(IAudioPlayer mp, int percent);
	}
	
	public interface OnSeekCompleteListener {
		/**
		 * Called to indicate the completion of a seek operation.
		 *
		 * @param mp the player that issued the seek operation
		 */
		public void onSeekComplete(IAudioPlayer mp);
	}

	
	public interface OnProgressListener {
		public void OnProgress(IAudioPlayer mp,int progress,long position);
	}
	
	public interface OnErrorListener {
		/**
		 * Called to indicate an error.
		 * 
		 * @param mp      the player the error pertains to
		 * @param what    the type of error that has occurred
		 * @param extra an extra code, specific to the error type
		 * @return True if the method handled the error, false if it didn't.
		 */
		boolean onError(AudioPlayer mp, int what, int extra);
	}
}
