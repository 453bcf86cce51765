/*
 * Serializable holder for one video to play: token, course and cell ids, user id, upload URL,
 * title, path, a play length and a finished flag. Each field has a plain getter and setter, and a
 * new object starts with null strings, a length of 0 and the flag true.
 */
package com.iflytek.course.videoPlay.bean;

import java.io.Serializable;

public class BeanVideoInfo implements Serializable{
	
    /**
     * A fixed value means Java serialization checks this number instead of one computed from the
     * class shape, so changes that keep the fields compatible still deserialize.
     */
    private static final long serialVersionUID = 1L;
    
    //令牌，下发的token
    private String token = null;
    //视频是否播放结束
    private boolean isStudyFinish = true;
    //课程id
    private String courseId = null;
    //视频播放时间
    private int length = 0;
    //单元id
    private String cellId = null;
    //用户id
    private String userId = null;
    //视频上传的网址
    private String  uploaderUrl = null;
    //视频的名称
    private String  videoTitle = null;
    //视频的路径
    private String  videoPath = null;
    
    
    
    
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	/**
	 * The flag starts true, so a new object reports the video as finished until
	 * setStudyFinish(false) is called.
	 */
	public boolean isStudyFinish() {
		return isStudyFinish;
	}
	public void setStudyFinish(boolean isStudyFinish) {
		this.isStudyFinish = isStudyFinish;
	}
	public String getCourseId() {
		return courseId;
	}
	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	public int getLength() {
		return length;
	}
	public void setLength(int length) {
		this.length = length;
	}
	public String getCellId() {
		return cellId;
	}
	public void setCellId(String cellId) {
		this.cellId = cellId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUploaderUrl() {
		return uploaderUrl;
	}
	public void setUploaderUrl(String uploaderUrl) {
		this.uploaderUrl = uploaderUrl;
	}
	public String getVideoTitle() {
		return videoTitle;
	}
	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}
	public String getVideoPath() {
		return videoPath;
	}
	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}


}
