/*
 * Callbacks the player header, console buttons and seek bars raise to the code that drives
 * playback.
 */
package com.iflytek.course.videoPlay.interfaces;

public interface IConsoleOprationListener {
	/**视频播放back键*/
	public void playViewBack();
	
	/**播放键点击*/
	public void btnPlayClick();
	
	/**清晰度按钮点击*/
	public void btnDefinitionClick();
	
	/**全屏按钮点击*/
	public void btnFullScreenClick();
	
	/**声音进度条操作*/
	public void seekBarSoundChange(int iProgress);
	
	/**视频进度条操作*/
	public void seekBarVideoChange(int iProgress);
}
