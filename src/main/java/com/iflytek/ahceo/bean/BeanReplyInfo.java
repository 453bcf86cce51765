/*
 * Serializable reply to a discussion topic. It holds the author, text, time, vote and answer
 * counts, and flags for whether the user voted for it and whether the user wrote it. It also
 * carries the ids of its topic, course and cell, and its comments.
 */
package com.iflytek.ahceo.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A reply to a discussion topic with its comments.
 */
public class BeanReplyInfo implements Serializable {

	/**
	 * Fixed serial version; keep it while the field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String content;
	private String time;
	private String userName;
	// avatar URL
	private String avator;
	/**
	 * The counts are strings, so changing a vote means parsing, changing and writing back, for
	 * example "4" to "5".
	 */
	private String voteCount;
	private String answerCount;
	// whether the user voted for it
	private boolean vote;
	// whether the user wrote it
	private boolean meReply;
	private String topicId;
	private String courseId;
	private String cellId;
	/**
	 * Starts as an empty ArrayList so comments can be added without a null check; setCommentList
	 * replaces it and can store null.
	 */
	private List<BeanCommentInfo> commentList = new ArrayList<BeanCommentInfo>();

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

	public String getAvator() {
		return avator;
	}

	public void setAvator(String avator) {
		this.avator = avator;
	}

	public String getVoteCount() {
		return voteCount;
	}

	public void setVoteCount(String voteCount) {
		this.voteCount = voteCount;
	}

	public String getAnswerCount() {
		return answerCount;
	}

	public void setAnswerCount(String answerCount) {
		this.answerCount = answerCount;
	}

	public boolean isVote() {
		return vote;
	}

	/**
	 * Only the flag changes here; voteCount is left as it is and must be updated separately.
	 */
	public void setVote(boolean vote) {
		this.vote = vote;
	}

	public boolean isMeReply() {
		return meReply;
	}

	public void setMeReply(boolean meReply) {
		this.meReply = meReply;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getCellId() {
		return cellId;
	}

	public void setCellId(String cellId) {
		this.cellId = cellId;
	}

	public List<BeanCommentInfo> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<BeanCommentInfo> commentList) {
		this.commentList = commentList;
	}
}
