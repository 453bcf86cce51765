/*
 * One sign-in record with its time and integer status, both write-only here.
 */
package com.iflytek.ahceo.bean;

/**
 * One sign-in record.
 */
public class BeanSignDetail {

	private String time;
	private int status;

	public void setTime(String time) {
		this.time = time;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
