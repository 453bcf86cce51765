/*
 * Serializable course summary for the course lists and the course header: ids, title, cover URL,
 * teacher and school, plus integer counts. progress is a percent held apart from courseTotal and
 * courseCompleted. Nothing here derives one from the others, so each must be set on its own.
 */
package com.iflytek.ahceo.bean;

import java.io.Serializable;

/**
 * A course as shown in the course lists and the course header.
 */
public class BeanCourseInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Identifier the rest of the course screens key on; it is plain text and is not checked here.
	 */
	private String courseId;
	private String title;
	// cover image URL
	private String courseCover;
	// study progress in percent
	private int progress;
	// number of cells
	private int courseTotal;
	// number of cells studied
	private int courseCompleted;
	private String teacherName;
	private String schoolName;
	// number of learners
	private int studyPersonNum;

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCourseCover() {
		return courseCover;
	}

	public void setCourseCover(String courseCover) {
		this.courseCover = courseCover;
	}

	public int getProgress() {
		return progress;
	}

	/**
	 * Stores the percent as given, with no clamp to 0–100; for 3 of 4 cells studied, a caller that
	 * wants it to match the counts passes 75 itself.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getCourseTotal() {
		return courseTotal;
	}

	public void setCourseTotal(int courseTotal) {
		this.courseTotal = courseTotal;
	}

	public int getCourseCompleted() {
		return courseCompleted;
	}

	/**
	 * Not checked against courseTotal, so a completed count above the total is stored unchanged.
	 */
	public void setCourseCompleted(int courseCompleted) {
		this.courseCompleted = courseCompleted;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public int getStudyPersonNum() {
		return studyPersonNum;
	}

	/**
	 * Reads 0 when it was never set, the same as a course with no learners.
	 */
	public void setStudyPersonNum(int studyPersonNum) {
		this.studyPersonNum = studyPersonNum;
	}
}
