package com.iflytek.ahceo.json;

import android.util.Log;

import com.iflytek.ahceo.bean.BeanUserInfo;

import org.json.JSONObject;

public class JsonHelper_Login {
    public static final String CODE = "code";
    private static final String URL = "url";
    private static final String TOKEN = "token";
    private static final String DISPLAY_NAME = "displayName";
    private static final String USER_ID = "userId";

    /**
     * Returns a bean even when a field is missing; fields after the failing one stay unset, so
     * callers get a partly filled object, not null.
     */
    public static BeanUserInfo parseUserInfo(JSONObject array) {
        BeanUserInfo item = null;
        try {
            item = new BeanUserInfo();
            // getString throws on a missing key, which lands in the catch below.
            item.setUrl(array.getString(URL));
            item.setToken(array.getString(TOKEN));
            item.setDisPlayName(array.getString(DISPLAY_NAME));
            item.setUserId(array.getString(USER_ID));
        } catch (Exception e) {
            Log.e("loginError", e.toString());
            e.printStackTrace();
        }
        return item;
    }

}
