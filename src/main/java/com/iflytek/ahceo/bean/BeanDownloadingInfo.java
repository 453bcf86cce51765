/*
 * Groups the download records of one lesson under the lesson's id and title.
 */
package com.iflytek.ahceo.bean;

import java.util.List;

/**
 * The downloads of one lesson.
 */
public class BeanDownloadingInfo {

	// lesson id
	private String parentId;
	// lesson title
	private String parentTitle;
	/**
	 * Null until setmResList is called; the getter returns the stored list itself.
	 */
	private List<BeanDownloadInfo> mResList;

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getParentTitle() {
		return parentTitle;
	}

	public void setParentTitle(String parentTitle) {
		this.parentTitle = parentTitle;
	}

	public List<BeanDownloadInfo> getmResList() {
		return mResList;
	}

	public void setmResList(List<BeanDownloadInfo> mResList) {
		this.mResList = mResList;
	}
}
