/*
 * Builds a BeanCourseInfo from a course-detail JSON object, copying its title and using its url as
 * the course cover.
 */
package com.iflytek.ahceo.json;

import com.iflytek.ahceo.bean.BeanCourseInfo;
import com.iflytek.elpmobile.utils.StringUtils;

import org.json.JSONObject;

/**
 * @Description: 课程介绍界面接口对应json解析
 */
public class JsonHelperCourseDetail {
    /**
     * state标识
     */
    public static final String CODE = "code";

    /**
     * 课程概述界面所需字段
     */
    public static final String COURSE_DETAIL_TITLE = "title";
    public static final String COURSE_DETAIL_URL = "url";

    /**
     * 解析课程概述界面信息
     */
    public static BeanCourseInfo parseCourseDetail(JSONObject obj){
        BeanCourseInfo info = new BeanCourseInfo();
        info.setTitle(obj.optString(COURSE_DETAIL_TITLE));
        String url = obj.optString(COURSE_DETAIL_URL);
        // A url that reads as the text "null" is stored as an empty cover string, so callers get
        // "" rather than the word null.
        info.setCourseCover( StringUtils.isEqual("null",url)?"":url );
        return info;
    }

}
