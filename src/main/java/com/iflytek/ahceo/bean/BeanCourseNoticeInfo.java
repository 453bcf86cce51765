/*
 * Serializable record used both for course notices and for messages: id, title, publish time and
 * content, plus courseTitle, the read flag isready, and the avatar that messages use.
 */
package com.iflytek.ahceo.bean;

import java.io.Serializable;

/**
 * A course notice or a message.
 */
public class BeanCourseNoticeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * One id field serves a notice and a message alike.
	 */
	private String noticeId;
	private String title;
	/**
	 * Kept as the text received; no date parsing happens here.
	 */
	private String publishTime;
	private String content;
	// name of the course the message belongs to
	private String courseTitle;
	// read flag of a message
	private int isready;
	// avatar URL
	private String avator;

	public String getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCourseTitle() {
		return courseTitle;
	}

	public void setCourseTitle(String courseTitle) {
		this.courseTitle = courseTitle;
	}

	/**
	 * isready has only a setter here, so this class writes the flag but does not expose it.
	 */
	public void setIsready(int isready) {
		this.isready = isready;
	}

	public String getAvator() {
		return avator;
	}

	public void setAvator(String avator) {
		this.avator = avator;
	}
}
