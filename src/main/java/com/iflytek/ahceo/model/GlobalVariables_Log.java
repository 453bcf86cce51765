/*
 * Fixed log tag strings that label the outcome of login, course directory, course detail, notice,
 * post-scan info and sign-in operations. Each operation has a success and an error tag, except
 * course detail, which has only an error tag.
 */
package com.iflytek.ahceo.model;

public class GlobalVariables_Log {

    public static final String LOGIN_SUCCESS_TAG = "loginSuccess";
    public static final String LOGIN_ERROR_TAG = "loginError";
    public static final String COURSE_DIR_SUCCESS_TAG = "dirSuccess";
    public static final String COURSE_DIR_ERR_TAG = "dirErr";


    public static final String COURSE_DETAIL_ERR_TAG = "courseDetailErr";

    public static final String NOTICE_SUCCESS_TAG = "noticeSuccess";
    public static final String NOTICE_ERR_TAG = "noticeErr";

    public static final String AFTER_SCAN_GETINFO_SUCCESS_TAG = "afterScanGetInfoSuccess";
    public static final String AFTER_SCAN_GETINFO_ERR_TAG = "aferScanGetInfoErr";

    public static final String sign_succuss_TAG = "signSuccess";
    public static final String sign_failure_TAG = "signFailure";
}
