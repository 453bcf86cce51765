/*
 * Holds process-wide static state for the app. It has shared containers for download tasks,
 * handlers and download lists, a network-availability flag, numeric result codes, and string keys
 * for page extras and broadcasts. It also persists the logged-in user's token, avatar URL, id and
 * display name through IniUtils under four fixed keys. The container getters hand out the same
 * HashMap and ArrayList instances to every caller, so changes made through one getter are seen by
 * all. The user-info setters, getters and removeLocalUserInfo all work on those same four keys.
 */
package com.iflytek.ahceo.model;

import android.os.Handler;

import com.iflytek.ahceo.bean.BeanUserInfo;
import com.iflytek.elpmobile.utils.IniUtils;
import com.iflytek.elpmobile.utils.asynhttp.DownloadWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GlobalVariables {


    /**
     * Shared timeout value of 20000; the unit is whatever the code reading this constant applies.
     */
    public static final int internetTimeOut = 20000;
    /**
     * 当前下载文件的内容
     */
    private static HashMap<String, DownloadWrapper> mCurrentDownloadTask = new HashMap<String, DownloadWrapper>();
    /**
     * Handler集合容器
     */
    private static HashMap<String, Handler> mHandlerMap = new HashMap<String, Handler>();
    /**
     * 下载商品的列表
     */
    private static List<String> mNeedDownloadStartList = new ArrayList<String>();

    /**
     * 已经下载地址或者已下载的商品列表
     */
    private static List<String> mAlreadyStartList = new ArrayList<String>();

    /**
     * Returns the live list rather than a copy, so adding or removing entries changes the state
     * every other caller sees.
     */
    public static List<String> getNeedStartDownloadList() {
        return mNeedDownloadStartList;
    }

    /**
     * Same live-reference rule as the list above; the two lists are separate objects, so an entry
     * in one does not appear in the other.
     */
    public static List<String> getAlreadyStartList() {
        return mAlreadyStartList;
    }

    /**
     * Handlers are stored by string key in a HashMap, so putting a second handler under an
     * existing key replaces the first.
     */
    public static HashMap<String, Handler> getCurrentHandlerList() {
        return mHandlerMap;
    }

    /**
     * 获取当前app的所有任务
     */
    public static HashMap<String, DownloadWrapper> getCurrentAppDownloadTask() {
        // Returns the live task map; a task keyed by the same string as an existing one overwrites
        // it.
        return mCurrentDownloadTask;
    }

    /*****************网络状态**********************/

    private static boolean s_NetWorkIsAvailable = true;

    /**
     * 错误码 返回本地缓存数据
     */
    public static final int ERR_SYSTEM_BUSY = 3;
    /**
     * 超时返回错误
     */
    public static final int ERR_TIME_OUT = 2;
    /**
     * 已经签到
     */
    public static final int KEY_ALREADY_SIGN = -5;
    /**
     * 参数有误码
     */
    public static final int ERR_PARAM = 5;
    /**
     * 解析数据有误
     */
    public static final int ERR_DATA = 4;

    /**
     * The flag starts as true, so getNetWorkStatu reports the network as available until something
     * calls this with false.
     */
    public static void setNetWorkStatu(boolean isAvailable) {
        s_NetWorkIsAvailable = isAvailable;
    }

    public static boolean getNetWorkStatu() {
        return s_NetWorkIsAvailable;
    }

    /**
     * 扫一扫type中的值
     */
    public static final String KEY_SCAN_TYPE_SIGN = "Sign";
    public static final String KEY_SCAN_TYPE_TEST = "Test";

    /*****************页面跳转传递**********************/
    public static final String KEY_JUMP2_SIGN_DETAIL = "zhijiaoyunJump2signdetail";
    /**
     * Keys for data passed between pages; the sending and receiving sides match them by exact
     * string value, so both must use the same constant.
     */
    public static final String KEY_JUMP2_SIGN_DETAIL_IS_HISTORY = "zhijiaoyunJump2signdetailishistory";
    public static final String KEY_JUMP2_READ_RICHTXT = "zhijiaoyunjump2richttext";
    public static final String KEY_JUMP2_READ_RICHTXT_RESID = "zhijiaoyunjump2richttextresid";
    public static final String KEY_JUMP2_FOUND_DETAIL = "zhijiaoyunjump2founddetail";
    public static final String KEY_JUMP2_CLASS_TEST = "zhijiaoyunjump2classtest";
    public static final String KEY_JUMP2_CLASS_TEST_REPORT = "zhijiaoyunjump2classtestreport";
    public static final String KEY_JUMP2_CLASS_TEST_REPORT_ACTIVE_ID = "zhijiaoyunjump2classtestreportactiveid";
    public static final String KEY_JUMP2_CLASS_TEST_PARSE_TYPE = "zhijiaoyunjump2classtest_parsetype";
    public static final String KEY_JUMP2_CLASS_TEST_TYPE = "zhijiaoyunjump2classtest_type";
    public static final String KEY_JUMP2_CLASS_DISCUSS = "zhijiaoyunjump2classdiscuss";
    public static final String KEY_JUMP2_CLASS_DISCUSS_REPLY_DETAIL = "zhijiaoyunjump2classdiscussreplydetail";

    public static final String KEY_SWITCH_TEST = "zhijiaoyunswitchclasstest";
    public static final String KEY_MY_COURSE2_COURSE_DETAIL = "zhijiaoyunJump2CourseDetail";
    public static final String KEY_MY_COURSE2_COURSE_FOUND_PAGE_IS_SCHOOL_COURSE = "zhijiaoyunJump2Coursefoundschoolcourse";
    public static final String KEY_SCAN2_SIGN = "zhijiaoyunJump2sign";
    public static final String KEY_NOTICELIST2_NOTICE_DETAIL = "zhijiaoyunJump2NoticeDetail";
    /*****************广播接收**********************/
    public static final String KEY_MSG_NOTICE = "zhijiaoyunGetUseasdfrnoticeMsg";                  //教学通知广播接收
    /**
     * Broadcast identifiers; a receiver only gets a message when its registered string equals the
     * sender's exactly.
     */
    public static final String KEY_MSG_ACTIVE = "zhijiaoyunGetUseasdfrActiveMsg";                  //公共说接收
    public static final String KEY_MSG_LOGIN_SUCCESS = "zhijiaoyunLoginSuccess";                   //登陆成功广播
    public static final String KEY_MSG_EXIT_SUCCESS = "zhijiaoyunexitSuccess";                   //退出成功广播
    public static final String KEY_MSG_REFRESH_PAGE = "zhijiaoyunrefreshpage";                   //刷新提醒

    public static final String KEY_MSG_REGISTER_SUCCESS_CLOSE_PAGE = "zhijiaoyunregisterSuccessclosepage";                   //结束注册页面
    public static final String KEY_MSG_REGISTER_SUCCESS_NOTIFY_SWITCH_MY_PAGE = "zhijiaoyunregisterSuccessswitchmypage";   //注册成功后通知我的页面
    public static final String KEY_MSG_GET_USERINFO_SUCCESS = "zhijiaoyunGetUserInfoSuccess";                              //获取到个人信息
    public static final String KEY_MSG_SEND_REPLY_OR_COMMENT = "zhijiaoyunReplyOrCommentSuccess";  //发回复 或者是 评论 广播


    /**********个人信息本地存取***********/
    public static final String Token_User = "zhijiaoyunUserToken";
    /**
     * These strings are the IniUtils storage keys; changing one means values saved under the old
     * key are no longer read by the getters below.
     */
    public static final String AVATOR_PATH = "zhijiaoyun_avator_path";
    public static final String USER_ID = "zhijiaoyun_user_id";
    public static final String DISPLAY_NAME = "zhijiaoyun_display_name";


    /**
     * Writes all four user fields at once. userInfo must be non-null, since each getter is called
     * on it directly.
     */
    public static void setLocalUserInfo(BeanUserInfo userInfo) {
        IniUtils.putString(Token_User, userInfo.getToken());
        IniUtils.putString(AVATOR_PATH, userInfo.getUrl());
        IniUtils.putString(DISPLAY_NAME, userInfo.getDisPlayName());
        IniUtils.putString(USER_ID, userInfo.getUserId());
    }

    /**
     * Updates only the stored id, leaving token, avatar URL and display name unchanged.
     */
    public static void setLocalUserId(String newUserid) {
        IniUtils.putString(USER_ID, newUserid);
    }

    /**
     * Overwrites only avatar URL and display name; token and user id stay as previously stored.
     */
    public static void setLocalUserAvatorAndDisplayName(BeanUserInfo userInfo) {
        IniUtils.putString(AVATOR_PATH, userInfo.getUrl());
        IniUtils.putString(DISPLAY_NAME, userInfo.getDisPlayName());
    }


    /**
     * Builds a fresh BeanUserInfo on each call and reads every field with an empty-string default.
     * For example, after removeLocalUserInfo all four fields come back as the default rather than
     * null.
     */
    public static BeanUserInfo getLocalUserInfo() {
        BeanUserInfo userInfo = new BeanUserInfo();
        userInfo.setToken(IniUtils.getString(Token_User, ""));
        userInfo.setUrl(IniUtils.getString(AVATOR_PATH, ""));
        userInfo.setUserId(IniUtils.getString(USER_ID, ""));
        userInfo.setDisPlayName(IniUtils.getString(DISPLAY_NAME, ""));
        return userInfo;
    }


    /**
     * Reads only the token key; the empty-string default is what callers get when no token has
     * been stored.
     */
    public static String getToken(){
        return IniUtils.getString(Token_User, "");
    }

    /**
     * Clears exactly the four keys that setLocalUserInfo writes, so a later getLocalUserInfo falls
     * back to its defaults for every field.
     */
    public static void removeLocalUserInfo() {
        IniUtils.clear(Token_User);
        IniUtils.clear(DISPLAY_NAME);
        IniUtils.clear(AVATOR_PATH);
        IniUtils.clear(USER_ID);
    }




}
