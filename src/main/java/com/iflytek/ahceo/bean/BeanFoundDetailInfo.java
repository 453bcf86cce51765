/*
 * Detail of a course on the found page: the teacher's avatar, job and name, the course description
 * and cover, whether the user studies the course, and how many learners it has. The level fields
 * hold the module and lesson title templates and numbering formats. childList is the directory
 * tree of BeanFoundChild entries.
 */
package com.iflytek.ahceo.bean;

import java.util.List;

/**
 * Details of a course on the found page.
 */
public class BeanFoundDetailInfo {

	/**
	 * id and courseName have setters but no getters here.
	 */
	private String id;
	// teacher avatar URL
	private String avatorUrl;
	// teacher job
	private String job;
	// teacher name
	private String displayName;
	private String courseName;
	// course description
	private String content;
	private String courseCover;
	// whether the user studies the course
	private boolean study;
	// number of learners
	private int studyCount;
	/**
	 * The same four level fields as BeanCoursewareInfo, so the directory can be labelled the same
	 * way.
	 */
	private String level1Name;
	private String level1Num;
	private String level2Name;
	private String level2Num;
	/**
	 * Not created here; it is null until setChildList runs, so check it before walking the tree.
	 */
	private List<BeanFoundChild> childList;

	public void setId(String id) {
		this.id = id;
	}

	public String getAvatorUrl() {
		return avatorUrl;
	}

	public void setAvatorUrl(String avatorUrl) {
		this.avatorUrl = avatorUrl;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCourseCover() {
		return courseCover;
	}

	public void setCourseCover(String courseCover) {
		this.courseCover = courseCover;
	}

	/**
	 * False by default, so an unset value reads as not studying.
	 */
	public boolean isStudy() {
		return study;
	}

	public void setStudy(boolean study) {
		this.study = study;
	}

	public int getStudyCount() {
		return studyCount;
	}

	/**
	 * An int that reads 0 when it was never set.
	 */
	public void setStudyCount(int studyCount) {
		this.studyCount = studyCount;
	}

	public String getLevel1Name() {
		return level1Name;
	}

	public void setLevel1Name(String level1Name) {
		this.level1Name = level1Name;
	}

	public String getLevel1Num() {
		return level1Num;
	}

	public void setLevel1Num(String level1Num) {
		this.level1Num = level1Num;
	}

	public String getLevel2Name() {
		return level2Name;
	}

	public void setLevel2Name(String level2Name) {
		this.level2Name = level2Name;
	}

	public String getLevel2Num() {
		return level2Num;
	}

	public void setLevel2Num(String level2Num) {
		this.level2Num = level2Num;
	}

	public List<BeanFoundChild> getChildList() {
		return childList;
	}

	public void setChildList(List<BeanFoundChild> childList) {
		this.childList = childList;
	}
}
