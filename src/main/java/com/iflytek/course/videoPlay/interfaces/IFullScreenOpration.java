/*
 * Callbacks to show or hide the large-screen top part, given the player height.
 */
package com.iflytek.course.videoPlay.interfaces;

public interface IFullScreenOpration {
	
	//设置大屏头部模块显示
	public void pageTopVisible( int PlayerHeight);
	
	//设置大屏头部模块隐藏
	public void pageTopGone( int PlayerHeight);
}
