/*
 * Defines server endpoint URLs and local storage paths as static final strings computed once, when
 * the class is initialised. Two base URLs come from the system properties study.base_url and
 * study.reset_url, each with a default. Every endpoint joins a base and a path with
 * File.separator. Storage paths sit under an ahCeo folder in the external storage directory.
 * Because the values are fixed at class initialisation, setting those properties after the class
 * is first used has no effect. Some constants resolve to identical strings, such as
 * ACTIVE_SIGN_SAVE and SAVE_SIGN_URL, so editing one leaves the other unchanged.
 */
package com.iflytek.ahceo.model;

import android.os.Environment;

import java.io.File;

public class GlobalVariables_Url {

    /**
     * System.getProperty returns the default when the property is unset. With no property and
     * File.separator as "/", as on Android, LOGIN_URL becomes the default base followed by
     * "/login/login".
     */
    public static final String BASE_URL = System.getProperty("study.base_url", "https://www.study-platform.example/study_mobile");

    /**
     * Separate base used only by the RESET_ constants, so overriding study.base_url does not move
     * the password-reset endpoints.
     */
    public static final String BASE_URL_RESET_PWD = System.getProperty("study.reset_url", "https://192.168.0.192:8088");


    /*************************sd卡存储***************************/
    public static final String BASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ahCeo";

    /**
     * Resolved at class load from Environment, so it becomes external storage path +
     * "/ahCeo/photo" and keeps that value even if storage state changes later.
     */
    public static final String PHOTO_PATH = BASE_PATH + File.separator + "photo";

    /**
     * Video cache folder beside the photo folder under the same ahCeo base.
     */
    public static final String VIDEO_CACHE = BASE_PATH + File.separator + "stuVideoCache";


    /**************************登陆相关**************************/

    public static final String LOGIN_URL = BASE_URL + File.separator + "login/login";




    /**
     * Like every endpoint here, this is built by plain string concatenation, so a base URL ending
     * in "/" would yield a doubled separator before "login/persionInfo".
     */
    public static final String GET_USER_INFO = BASE_URL + File.separator + "login/persionInfo";

    /**
     * Shares the login path prefix with LOGIN_URL and GET_USER_INFO; all three follow BASE_URL if
     * its property is overridden.
     */
    public static final String EXIT_LOGIN = BASE_URL + File.separator + "login/cleanClients";


    /**************************主页面************************/
    /**
     * 课程信息
     */
    public static final String MYCOURSE_URL = BASE_URL + File.separator + "course/myCourse";

    /**
     * 最近访问信息
     */
    public static final String RECENT_COURSE_URL = BASE_URL + File.separator + "course/recentCourse";


    /**************************发现页面***********************/
    /**
     * 查看网校课程
     */
    public static final String FOUND_COURSE_LIST = BASE_URL + File.separator + "found/course";
    /**
     * 查询所有课程
     */
    public static final String FOUND_COURSE_LIST_ALL = BASE_URL + File.separator + "found/getAllCourse";
    /**
     * 查看课程的详细信息
     */
    public static final String FOUND_COURSE_DETAIL = BASE_URL + File.separator + "found/courseInfo";

    /**
     * 加入课程
     */
    public static final String FOUND_COURSE_JOIN = BASE_URL + File.separator + "found/joinStudy";

    /**
     * 获取历史签到列表
     */
    public static final String ACTIVE_HISTORY = BASE_URL + File.separator + "sign/historySign";

    /**
     * 获取正在签到列表
     */
    public static final String ACTIVE_CURRENT = BASE_URL + File.separator + "sign/inSign";

    /**
     * 获取签到结果
     */
    public static final String ACTIVE_SIGN_DETAIL = BASE_URL + File.separator + "sign/signStatus";

    /**
     * 扫一扫签到答案
     */
    public static final String ACTIVE_SIGN_SAVE = BASE_URL + File.separator + "questions/savesign";

    /**
     * 判断签到活动是否已经签到
     */
    public static final String ACTIVE_IS_JOIN = BASE_URL + File.separator + "sign/actStatus";


    /**************************注册页面***********************/
    /**
     * 查询学校列表
     */
    public static final String REGIST_GET_SCHOOL_LIST = BASE_URL + File.separator + "register/searchSchool";
    /**
     * 获取验证码
     */
    public static final String REGIST_GET_CONFIRM_CODE = BASE_URL + File.separator + "register/sendCode";
    /**
     * 使用申请码加入课程
     */
    public static final String ADD_COURSE_BY_REQUEST_CODE = BASE_URL + File.separator + "course/codeJoin";
    /**
     * 注册保存用户
     */
    public static final String REGIST_SAVE_REGISTER = BASE_URL + File.separator + "register/saveRegist";

    /**************************扫一扫***********************/
    /**
     * 测试扫一扫URL
     */
    public static final String SCAN_URL = BASE_URL + File.separator + "questions/getQuestions";
    /**
     * 扫一扫保存答案
     */
    public static final String SAVE_SIGN_URL = BASE_URL + File.separator + "questions/savesign";


    /**
     * 保存测验结果
     */
    public static final String SAVE_TEST_ANSWER = BASE_URL + File.separator + "tiku/saveQuzi";


    /**
     * 课堂测试解析
     */
    public static final String TEST_PARSE = BASE_URL + File.separator + "tiku/errorAalysis";

    /**
     * 活动测试解析
     */
    public static final String TEST_PARSE_ACTIVE = BASE_URL + File.separator + "tiku/actErrorAalysis";


    /**
     * 课堂测试订正
     */
    public static final String TEST_CORRECT = BASE_URL + File.separator + "tiku/getCorrect";


    /**
     * 活动测试订正
     */
    public static final String TEST_ACTIVE_CORRECT = BASE_URL + File.separator + "tiku/actCoorect";

    /***************************BBS****************************/
    /**
     * brs主题
     */
    public static final String BBS_TOPIC = BASE_URL + File.separator + "bbs/Reply";
    /**
     * bbs 回复
     */
    public static final String BBS_REPLY = BASE_URL + File.separator + "bbs/replyInfo";
    /**
     * bbs点赞
     */
    public static final String BBS_PRAISE = BASE_URL + File.separator + "bbs/praise";

    /**
     * bbs取消点赞
     */
    public static final String BBS_CANCEL_PRAISE = BASE_URL + File.separator + "bbs/deletePraise";


    /**
     * bbs回复和评论回复删除
     */
    public static final String BBS_DELETE_REPLY_OR_COMMENT = BASE_URL + File.separator + "bbs/deleteReply";


    /**
     * 回复和评论回复发送
     */
    public static final String BBS_SEND_REPLY_OR_COMMENT = BASE_URL + File.separator + "bbs/saveReply";


    /**************************公共通知***********************/

    public final static String MSG_PAGE_URL = BASE_URL + File.separator + "news/getNews";


    /**
     * 教学通知
     */
    public final static String COURSE_NOTICE_LIST_MSG_URL = BASE_URL + File.separator + "study/courseNews";

    /**
     * 课程详情
     */
    public final static String COURSE_DETAIL_URL = BASE_URL + File.separator + "study/courseNews";

    /**
     * 课程信息
     */
    public final static String COURSE_WARE_URL = BASE_URL + File.separator + "study/getDirectory";

    /**
     * 课程预览
     */
    public final static String COURSE_WARE_PREVIEW_URL = BASE_URL + File.separator + "study/getPrivew";

    /**
     * 课程信息内容
     */
    public final static String COURSE_MSG_INFO_URL = BASE_URL + File.separator + "news/newsInfo";

    /*******************个人中心修改个人信息*******************/
    public final static String UPDATE_DISPLAYNAME_URL = BASE_URL + File.separator + "personalinfo/updateDisplayName";


    /**
     * Endpoint under the study path, next to UPDATE_STUDY_STATUS; both resolve against BASE_URL,
     * not the reset base.
     */
    public final static String UPDATE_VIDEO_STUDY_LENGTH = BASE_URL + File.separator + "study/updateVideoLen";


    public final static String UPDATE_STUDY_STATUS = BASE_URL + File.separator + "study/updateStatus";


    /**
     * GET_UPLOAD_AVATOR_URL and UPLOAD_AVATOR_URL are distinct endpoints under personalinfo,
     * differing only in their final path segment.
     */
    public final static String GET_UPLOAD_AVATOR_URL = BASE_URL + File.separator + "personalinfo/uploadUrl";

    public final static String UPLOAD_AVATOR_URL = BASE_URL + File.separator + "personalinfo/updateAvator";

    /**
     * Resolves to BASE_URL + "/study/getDownloadUrl", in the same study group as the course
     * directory and preview endpoints.
     */
    public final static String DOWNLOAD_RESOURCE_URL = BASE_URL + File.separator + "study/getDownloadUrl";


    /**
     * Sits under the login path prefix, not personalinfo, although it is grouped with the
     * personal-centre constants.
     */
    public final static String SAVE_FEED_BACK_URL = BASE_URL + File.separator + "login/saveFeedBack";


    /**************************忘记密码***********************/

    /**
     * 重置密码获取账户信息
     */
    public static final String RESET_ACCOUNT_INFO = BASE_URL_RESET_PWD + File.separator + "getpwd-getPwd_App";
    /**
     * 获得短信验证码
     */
    public static final String RESET_GET_SMS_CODE = BASE_URL_RESET_PWD + File.separator + "getpwd-getSMSCode_App";
    /**
     * 获得邮件验证码
     */
    public static final String RESET_GET_EMAIL_CODE = BASE_URL_RESET_PWD + File.separator + "getpwd-getEmailCode_App";
    /**
     * 获得验证码验证
     */
    public static final String RESET_CHECK_CODE = BASE_URL_RESET_PWD + File.separator + "getpwd-checkCode";
    /**
     * 第二部重置密码
     */
    public static final String RESET_RESET_PWD = BASE_URL_RESET_PWD + File.separator + "getpwd-resetPwd_App";


    /**
     * Image cache folder under BASE_PATH, fixed at class initialisation like PHOTO_PATH and
     * VIDEO_CACHE.
     */
    public static final String IMGCACHE_PATH = BASE_PATH + File.separator + "imgCache";


}
