/*
 * Serializable record of one comment under a discussion reply: its author, time, text, and the
 * name of the user it answers. avator has a setter but no getter here. meComment marks comments
 * the current user wrote.
 */
package com.iflytek.ahceo.bean;

import java.io.Serializable;

/**
 * A comment on a discussion reply.
 */
public class BeanCommentInfo implements Serializable {

	/**
	 * Fixed serial version; keep it while the field layout stays compatible with stored forms.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String content;
	/**
	 * time is kept as the text received and is not parsed here.
	 */
	private String time;
	private String userName;
	// avatar URL
	private String avator;
	// name of the user answered
	private String replyName;
	// whether the user wrote it
	private boolean meComment;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setAvator(String avator) {
		this.avator = avator;
	}

	public String getReplyName() {
		return replyName;
	}

	public void setReplyName(String replyName) {
		this.replyName = replyName;
	}

	/**
	 * False by default, so a comment whose flag is never set is treated as someone else's.
	 */
	public boolean isMeComment() {
		return meComment;
	}

	public void setMeComment(boolean meComment) {
		this.meComment = meComment;
	}
}
