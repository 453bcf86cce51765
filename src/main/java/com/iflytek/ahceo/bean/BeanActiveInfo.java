/*
 * Serializable holder for one class activity, either a sign-in or a test, so it can be passed
 * whole through Java serialization. The fields are plain properties with no checks. type separates
 * a sign-in (0) from a test (1). signType 2 marks a gesture sign-in, and posture holds its digits.
 */
package com.iflytek.ahceo.bean;

import java.io.Serializable;

/**
 * A class activity: a sign-in or a test.
 */
public class BeanActiveInfo implements Serializable {

	/**
	 * Kept at 1 so serialized instances stay readable while the field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String courseId;
	private String cellId;
	private String teacherId;
	private String courseTitle;
	/**
	 * time is stored as the text received, and callers format or parse it themselves.
	 */
	private String time;
	// number of participants
	private String partCount;
	/**
	 * Title of the activity itself, unlike courseTitle, which names the course it belongs to.
	 */
	private String actTitle;
	// 2 gesture sign-in
	private int signType;
	// gesture digits
	private String posture;
	// 0 sign-in, 1 test
	private int type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}

	public String getCourseTitle() {
		return courseTitle;
	}

	public void setCourseTitle(String courseTitle) {
		this.courseTitle = courseTitle;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPartCount() {
		return partCount;
	}

	public void setPartCount(String partCount) {
		this.partCount = partCount;
	}

	public String getActTitle() {
		return actTitle;
	}

	public void setActTitle(String actTitle) {
		this.actTitle = actTitle;
	}

	public int getSignType() {
		return signType;
	}

	public void setSignType(int signType) {
		this.signType = signType;
	}

	public String getPosture() {
		return posture;
	}

	public void setPosture(String posture) {
		this.posture = posture;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
