/*
 * Maps notice JSON into BeanCourseNoticeInfo objects: one notice detail, the course-detail notice
 * list, and the message list. Each setter reads a key through optString or optInt, so missing keys
 * give empty strings or 0. The two list parsers catch any exception, log it under the tag
 * noticeErr and return whatever they built so far.
 */
package com.iflytek.ahceo.json;

import com.iflytek.ahceo.bean.BeanCourseNoticeInfo;

import io.vov.vitamio.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 课程概述界面接口对应json解析
 */
public class JsonHelper_CourseNotice {
    /**
     * state标识
     */
    public static final String CODE = "code";
    /**
     * 解析公告界面所需字段
     */
    public static final String LIST = "list";

    public static final String COURSE_DETAIL_NOTICE_LIST="list";
    public static final String COURSE_DETAIL_NOTICE_LIST_TIME="time";
    public static final String COURSE_DETAIL_NOTICE_LIST_TITLE="title";
    public static final String COURSE_DETAIL_NOTICE_LIST_ID="id";

    public static final String NOTICE_DETAIL_ID = "id";
    public static final String NOTICE_DETAIL_TIME = "time";
    public static final String NOTICE_DETAIL_TITLE = "title";
    public static final String NOTICE_DETAIL_CONTENT = "content";

    //讨论 action 参数
    public static final String MSG_LIST = "list";
    /**
     * Message-list keys differ in case from the notice keys (DateCreated, Content, newTitle), and
     * JSON key lookups are case-sensitive.
     */
    public static final String MSG_LIST_ID = "id";//主题ID
    public static final String MSG_LIST_DATECREATEDS = "DateCreateds";//类型
    public static final String MSG_LIST_TITLE = "newTitle";//标题
    public static final String MSG_LIST_COURSE_TITLE = "coursename";//课程
    public static final String MSG_LIST_TIME = "DateCreated";//发布时间
    public static final String MSG_LIST_ISREADY = "isready";//是否已经读了
    public static final String msg_list_content = "Content";
    public static final String MSG_LIST_AVATORURL = "avatorurl";//头像路径

    /**
     * 解析课程的分页公告详情信息
     */
    public static BeanCourseNoticeInfo parseCourseNoticeDetailInfo(JSONObject obj){
        // Unlike the list entries, the detail also carries the notice content.
        BeanCourseNoticeInfo info = new BeanCourseNoticeInfo();
        info.setNoticeId(obj.optString(NOTICE_DETAIL_ID));
        info.setContent(obj.optString(NOTICE_DETAIL_CONTENT));
        info.setPublishTime(obj.optString(NOTICE_DETAIL_TIME));
        info.setTitle(obj.optString(NOTICE_DETAIL_TITLE));
        return info;
    }
        /**
         * 解析公告界面信息（课程详情）
         */
    public static List<BeanCourseNoticeInfo> parseCourseDetailNoticeListInfo(JSONArray jsonArray) {
        List<BeanCourseNoticeInfo> infos = new ArrayList<BeanCourseNoticeInfo>();
        // If an element fails, e.g. the fourth is not an object, the three notices already parsed
        // are returned and no exception escapes.
        try {

            for (int i = 0; i < jsonArray.length(); i++) {
                BeanCourseNoticeInfo nInfo = new BeanCourseNoticeInfo();
                JSONObject obj = jsonArray.getJSONObject(i);
                nInfo.setNoticeId(obj.optString(COURSE_DETAIL_NOTICE_LIST_ID));
                nInfo.setTitle(obj.optString(COURSE_DETAIL_NOTICE_LIST_TITLE));
                nInfo.setPublishTime(obj.optString(COURSE_DETAIL_NOTICE_LIST_TIME));
                infos.add(nInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("noticeErr", e.toString());
        }
        return infos;
    }

    /**
     * 解析公告界面信息
     */
    public static List<BeanCourseNoticeInfo> parseMsgListInfo(JSONArray jsonArray) {
        List<BeanCourseNoticeInfo> infos = new ArrayList<BeanCourseNoticeInfo>();
        // Same partial-result handling as the course-detail list; here each entry also carries
        // course name, read flag and avatar.
        try {

            for (int i = 0; i < jsonArray.length(); i++) {
                BeanCourseNoticeInfo nInfo = new BeanCourseNoticeInfo();
                JSONObject obj = jsonArray.getJSONObject(i);
                nInfo.setNoticeId(obj.optString(MSG_LIST_ID));
                nInfo.setTitle(obj.optString(MSG_LIST_TITLE));
                // Publish time comes from DateCreated, not DateCreateds.
                nInfo.setPublishTime(obj.optString(MSG_LIST_TIME));
                nInfo.setCourseTitle(obj.optString(MSG_LIST_COURSE_TITLE));
                // isready is read as an int, giving 0 when absent or not numeric.
                nInfo.setIsready(obj.optInt(MSG_LIST_ISREADY));
                nInfo.setAvator(obj.optString(MSG_LIST_AVATORURL));
                infos.add(nInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("noticeErr", e.toString());
        }
        return infos;
    }
}
