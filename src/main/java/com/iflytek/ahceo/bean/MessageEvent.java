package com.iflytek.ahceo.bean;

/**
 * Event posted on the bus: a key names what happened, plus the data some keys carry.
 */
public class MessageEvent {

	// what happened
	private String key;
	// download record whose progress or state changed
	private BeanDownloadInfo mDownloadInfo;
	// id of the resource whose study state changed
	private String mUpdateStudyState;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Null for keys that carry no download record.
	 */
	public BeanDownloadInfo getmDownloadInfo() {
		return mDownloadInfo;
	}

	public void setmDownloadInfo(BeanDownloadInfo mDownloadInfo) {
		this.mDownloadInfo = mDownloadInfo;
	}

	/**
	 * Holds a resource id, not a state; null for keys that carry none.
	 */
	public String getmUpdateStudyState() {
		return mUpdateStudyState;
	}

	public void setmUpdateStudyState(String mUpdateStudyState) {
		this.mUpdateStudyState = mUpdateStudyState;
	}
}
