/*
 * Builds a BeanUserInfo from a login response, reading url, token, displayName and userId as
 * required strings.
 */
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

    public static BeanUserInfo parseUserInfo(JSONObject object) {
        BeanUserInfo item = null;
        // The bean is created before the first read. When a key is missing, the error is logged
        // and a partly filled bean is returned, not null.
        try {
            item = new BeanUserInfo();
            item.setUrl(object.getString(URL));
            item.setToken(object.getString(TOKEN));
            item.setDisPlayName(object.getString(DISPLAY_NAME));
            item.setUserId(object.getString(USER_ID));
        } catch (Exception e) {
            Log.e("loginError", e.toString());
            e.printStackTrace();
        }
        return item;
    }

}
