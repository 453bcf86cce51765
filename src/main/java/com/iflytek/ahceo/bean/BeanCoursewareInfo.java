/*
 * A node in a two-level courseware tree. A module holds its lessons in coursewareList, and a
 * lesson holds its cells as BeanResource in resourceList. The level fields carry the title
 * templates and numbering formats for modules and lessons. childType is an EnumDirChildType with a
 * getter only.
 */
package com.iflytek.ahceo.bean;

import com.iflytek.ahceo.interfaces.EnumDirChildType;
import java.util.List;

/**
 * A module of the courseware tree, or a lesson inside a module.
 */
public class BeanCoursewareInfo {

	/**
	 * The same class serves both levels, so id names a module or a lesson depending on where the
	 * node sits.
	 */
	private String id;
	private String title;
	private String courseId;
	// module title template
	private String level1Name;
	// module numbering format
	private String level1Num;
	// lesson title template
	private String level2Name;
	// lesson numbering format
	private String level2Num;
	// lessons of a module
	private List<BeanCoursewareInfo> coursewareList;
	// cells of a lesson
	private List<BeanResource> resourceList;
	/**
	 * With no setter, this reads null until it is assigned from inside the class or by reflection.
	 */
	private EnumDirChildType childType;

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

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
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

	/**
	 * Neither list is created here, so both getters return null until set; check for null before
	 * iterating.
	 */
	public List<BeanCoursewareInfo> getCoursewareList() {
		return coursewareList;
	}

	public void setCoursewareList(List<BeanCoursewareInfo> coursewareList) {
		this.coursewareList = coursewareList;
	}

	public List<BeanResource> getResourceList() {
		return resourceList;
	}

	public void setResourceList(List<BeanResource> resourceList) {
		this.resourceList = resourceList;
	}

	public EnumDirChildType getChildType() {
		return childType;
	}
}
