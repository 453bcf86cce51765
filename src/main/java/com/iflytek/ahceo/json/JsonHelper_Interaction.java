/*
 * Maps a JSON array of activity records to BeanActiveInfo beans, one per element in array order.
 * parseActiveList loops and delegates each element to parseSingleActiveInfo, and any element that
 * is not an object throws and aborts the whole list.
 */
package com.iflytek.ahceo.json;

import com.iflytek.ahceo.bean.BeanActiveInfo;
import com.iflytek.elpmobile.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonHelper_Interaction {

    public static List<BeanActiveInfo> parseActiveList(JSONArray array) throws Exception {
        List<BeanActiveInfo> list = new ArrayList<BeanActiveInfo>();
        for (int i = 0; i < array.length(); i++) {
            list.add(parseSingleActiveInfo(array.getJSONObject(i)));
        }
        return list;
    }

    private static BeanActiveInfo parseSingleActiveInfo(JSONObject object) throws Exception {
        BeanActiveInfo bean = new BeanActiveInfo();
        bean.setId(object.optString("id"));
        bean.setCourseId(object.optString("courseid"));
        bean.setCellId(object.optString("cellid"));
        bean.setTeacherId(object.optString("teacherid"));
        bean.setCourseTitle(object.optString("coursetitle"));
        bean.setTime(object.optString("time"));
        // partcount is read as a number and stored as text, so a missing or non-numeric value
        // becomes "0".
        bean.setPartCount(object.optInt("partcount") + "");
        bean.setActTitle(object.optString("acttitle"));
        bean.setSignType(object.optInt("signtype"));
        // A posture sent as the literal text "null" is stored as an empty string.
        String postureValue = StringUtils.isEqual("null", object
                .optString("posture")) ? "" : object.optString("posture");
        bean.setPosture(postureValue);
        bean.setType(object.optInt("type"));
        return bean;
    }

}
