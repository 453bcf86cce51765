/*
 * Converts a province array into BeanProvinceInfo beans, each holding its schools, using "value"
 * as the id and "text" as the name at both levels. The tree is exactly two levels deep, and any
 * parse error propagates to the caller.
 */
package com.iflytek.ahceo.json;

import com.iflytek.ahceo.bean.BeanProvinceInfo;
import com.iflytek.ahceo.bean.BeanSchoolInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonHelper_Regist {

    public static List<BeanProvinceInfo> parseProvinceList(JSONArray array) throws Exception {
        List<BeanProvinceInfo> list = new ArrayList<BeanProvinceInfo>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            BeanProvinceInfo bean = new BeanProvinceInfo();
            bean.setId(object.optString("value"));
            bean.setName(object.optString("text"));
            // Every province needs a "children" array, even an empty one, or getJSONArray throws
            // and no list is returned.
            JSONArray children = object.getJSONArray("children");
            bean.setSchoolList(parseSchoolList(children));
            list.add(bean);
        }
        return list;
    }

    private static List<BeanSchoolInfo> parseSchoolList(JSONArray children) throws Exception {
        List<BeanSchoolInfo> list = new ArrayList<BeanSchoolInfo>();
        for (int i = 0; i < children.length(); i++) {
            JSONObject object = children.getJSONObject(i);
            BeanSchoolInfo bean = new BeanSchoolInfo();
            bean.setId(object.optString("value"));
            bean.setName(object.optString("text"));
            list.add(bean);
        }
        return list;
    }

}
