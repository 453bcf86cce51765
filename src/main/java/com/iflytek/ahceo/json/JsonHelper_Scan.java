/*
 * Reads the course shown after a scan from the first element of a JSON array into a
 * BeanCourseInfo, filling id, cover, title and teacher name with opt getters.
 */
package com.iflytek.ahceo.json;

import com.iflytek.ahceo.bean.BeanCourseInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonHelper_Scan {
    public static final String SCAN_TEACHER_SIGNID = "teacherSignId";
    public static final String SCAN_COURSE_ID = "courseId";
    public static final String SCAN_TYPE = "type";

    public static final String AFER_SCAN_COURSE_ID = "id";
    public static final String AFER_SCAN_COURSE_COVER = "cover";
    public static final String AFER_SCAN_COURSE_TITLE = "title";
    public static final String AFER_SCAN_COURSE_DIPSLAYNAME = "displayname";

    public static BeanCourseInfo parseSignCourseInfo(JSONArray array) {
        BeanCourseInfo item = new BeanCourseInfo();
        try {
            // The loop runs once, so only index 0 is read and later elements are ignored. An empty
            // array throws inside the try; the exception is logged and a bean with nothing set is
            // returned.
            for (int i = 0; i < 1; i++) {
                JSONObject obj = array.getJSONObject(i);
                item.setCourseId(obj.optString(AFER_SCAN_COURSE_ID));
                item.setCourseCover(obj.optString(AFER_SCAN_COURSE_COVER));
                item.setTitle(obj.optString(AFER_SCAN_COURSE_TITLE));
                item.setTeacherName(obj.optString(AFER_SCAN_COURSE_DIPSLAYNAME));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    public static void parseCourseTestInfo(String content) {

    }
}
