/*
 * Callback to switch playback to another video by its course and cell ids.
 */
package com.iflytek.course.videoPlay.interfaces;

import com.iflytek.course.videoPlay.bean.BeanVideoInfo;

public interface IDirSwitchPlayVideoListener {
	public void switchVideo(BeanVideoInfo beanVideo,String newCourseId,String newCellId);
}
