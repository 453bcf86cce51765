package com.iflytek.office.other;

/**
 * Event posted on the bus when a resource has been studied.
 */
public class BeanLibraryMsgInfo {

	private String key;
	private String resid;
	private String courseId;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getResid() {
		return resid;
	}

	public void setResid(String resid) {
		this.resid = resid;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
}
