/*
 * Seek bar listener that passes only user-made position bar changes on, as
 * seekBarVideoChange(progress).
 */
package com.iflytek.course.videoPlay.listener;

import android.widget.SeekBar;

import com.iflytek.course.videoPlay.interfaces.IConsoleOprationListener;

public class VideoPlayVideoSeekBarListener implements SeekBar.OnSeekBarChangeListener{
	private IConsoleOprationListener listen = null;
	
	public void setListen(IConsoleOprationListener listen){
		this.listen = listen;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress set from code arrives with fromUser false and is dropped, and nothing is sent
		// until setListen gives a listener.
		if (fromUser) {
			if(listen != null){
				listen.seekBarVideoChange(progress);
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

}
