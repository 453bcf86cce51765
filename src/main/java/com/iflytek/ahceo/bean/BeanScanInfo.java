package com.iflytek.ahceo.bean;

import java.io.Serializable;

/**
 * What a scanned sign-in or test code holds.
 */
public class BeanScanInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cellID;
	// "Sign" or "Test"
	private String type;
	private String signId;

	public String getCellID() {
		return cellID;
	}

	public String getType() {
		return type;
	}

	public String getSignId() {
		return signId;
	}
}
