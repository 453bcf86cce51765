/*
 * Topic of a course discussion: its id, title, content, time, author name and avatar, its replies
 * as BeanReplyInfo, and the praise flag.
 */
package com.iflytek.ahceo.bean;

import java.util.List;

/**
 * The topic of a course discussion with its replies.
 */
public class BeanTopicInfo {

	private String id;
	private String title;
	private String content;
	private String time;
	// avatar URL
	private String avator;
	private String userName;
	/**
	 * Not created here, so it is null until setListReply runs, unlike the comment list in
	 * BeanReplyInfo, which starts empty.
	 */
	private List<BeanReplyInfo> listReply;
	/**
	 * False by default, so an unset flag reads as not praised.
	 */
	private boolean praise;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getAvator() {
		return avator;
	}

	public void setAvator(String avator) {
		this.avator = avator;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public List<BeanReplyInfo> getListReply() {
		return listReply;
	}

	public void setListReply(List<BeanReplyInfo> listReply) {
		this.listReply = listReply;
	}

	public boolean isPraise() {
		return praise;
	}

	public void setPraise(boolean praise) {
		this.praise = praise;
	}
}
