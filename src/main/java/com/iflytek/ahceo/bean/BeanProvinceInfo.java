/*
 * A province and the schools in it, for picking a school province by province.
 */
package com.iflytek.ahceo.bean;

import java.util.List;

/**
 * A province with its schools.
 */
public class BeanProvinceInfo {

	private String id;
	private String name;
	/**
	 * Null until setSchoolList runs; the getter hands back the stored list.
	 */
	private List<BeanSchoolInfo> schoolList;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<BeanSchoolInfo> getSchoolList() {
		return schoolList;
	}

	public void setSchoolList(List<BeanSchoolInfo> schoolList) {
		this.schoolList = schoolList;
	}
}
