/*
 * Serializable contents of a scanned sign-in or test code: the cell id, the type string and the
 * sign id.
 */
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

	public void setCellID(String cellID) {
		this.cellID = cellID;
	}

	/**
	 * Returns the raw string, which the field note gives as "Sign" or "Test"; no check against
	 * those values is made.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSignId() {
		return signId;
	}

	public void setSignId(String signId) {
		this.signId = signId;
	}
}
