package com.iflytek.ahceo.bean;

/**
 * What the user typed on the register page.
 */
public class BeanRegisterInfo {

	// phone number or e-mail account
	private String loginInfo;
	// display name
	private String nickName;
	// password
	private String password;
	// verification code typed by the user
	private String fillCode;
	// verifyCode returned with the sent code
	private String verificationMd5;
	// selected school id
	private String schoolId;

	/**
	 * One field for phone or e-mail, so the kind is told from the text itself.
	 */
	public String getLoginInfo() {
		return loginInfo;
	}

	public void setLoginInfo(String loginInfo) {
		this.loginInfo = loginInfo;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFillCode() {
		return fillCode;
	}

	public void setFillCode(String fillCode) {
		this.fillCode = fillCode;
	}

	/**
	 * Comes from the send-code response, not from the user; it belongs with fillCode, and a new
	 * code brings a new value.
	 */
	public String getVerificationMd5() {
		return verificationMd5;
	}

	public void setVerificationMd5(String verificationMd5) {
		this.verificationMd5 = verificationMd5;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
}
