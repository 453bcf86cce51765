/*
 * Parses course arrays into BeanCourseInfo lists. parseMyCourse handles the user's own courses
 * with progress and counts, and parseCircleViewList handles entries that carry only id, name and
 * image URL. Both read each field with required getters inside one try around the whole loop, so
 * the first malformed element stops parsing and the items already added are returned, never null.
 */
package com.iflytek.ahceo.json;

import com.iflytek.ahceo.bean.BeanCourseInfo;
import com.iflytek.elpmobile.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonHelper_Mycourse {
    private static final String URL = "url";
    private static final String TITLE = "title";
    private static final String ID = "id";
    private static final String TOTAL = "total";
    private static final String SCHEDULE = "schedule";
    private static final String COMPLETED = "completed";

    public static final String CODE = "code";
    public static final String COURSE_LIST = "list";

    public static final String NAME = "name";

    public static final String TOP_LIST = "toplist";
    public static final String LIST = "list";

    public static List<BeanCourseInfo> parseMyCourse(JSONArray array) {
        List<BeanCourseInfo> list = new ArrayList<BeanCourseInfo>();
        try {
            for (int i = 0; i < array.length(); i++) {
                BeanCourseInfo item = new BeanCourseInfo();
                JSONObject obj = array.getJSONObject(i);
                item.setCourseId(obj.getString(ID));
                item.setTitle(obj.getString(TITLE));
                // A URL whose trimmed text is "null" becomes an empty cover; any other value is
                // stored trimmed.
                item.setCourseCover("null".equals(obj.getString(URL).trim()) ? "" : obj.getString(URL).trim());
                // A schedule equal to the non-numeric marker text gives progress 0. Otherwise the
                // number is truncated, so 67.8 becomes 67.
                if (StringUtils.isEqual("非数字", obj.getString(SCHEDULE))) {
                    item.setProgress(0);
                } else {
                    item.setProgress((int) obj.getDouble(SCHEDULE));
                }
                item.setCourseTotal(obj.getInt(TOTAL));
                item.setCourseCompleted(obj.getInt(COMPLETED));

                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The title is taken from "name" rather than "title". Progress, total and completed are not
     * set here, so they keep the bean's defaults.
     */
    public static List<BeanCourseInfo> parseCircleViewList(JSONArray array) {
        List<BeanCourseInfo> list = new ArrayList<BeanCourseInfo>();
        try {
            for (int i = 0; i < array.length(); i++) {
                BeanCourseInfo item = new BeanCourseInfo();
                JSONObject obj = array.getJSONObject(i);
                item.setCourseId(obj.getString(ID));
                item.setTitle(obj.getString(NAME));
                item.setCourseCover("null".equals(obj.getString(URL).trim()) ? "" : obj.getString(URL).trim());
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
