/*
 * The logged-in user: session token, avatar URL, display name and user id, all plain strings with
 * no checks.
 */
package com.iflytek.ahceo.bean;

/**
 * The logged-in user.
 */
public class BeanUserInfo {

	// session token
	private String token;
	// avatar URL
	private String url;
	// display name
	private String disPlayName;
	// user id
	private String userId;

	/**
	 * Returns the token as stored; it is null until setToken runs.
	 */
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDisPlayName() {
		return disPlayName;
	}

	public void setDisPlayName(String disPlayName) {
		this.disPlayName = disPlayName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
