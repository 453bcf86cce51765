/*
 * Lazily created singleton that sends a hand-built JSON string through StringRequestHelper.
 * uploadeProgress formats the study progress fields into that string and passes it to the private
 * request method. Results arrive only through the caller's IStringRequestCallback.
 */
package com.iflytek.playvideo.util;

import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.StringRequestHelper;

public class HttpHelper {

    private static HttpHelper mHttpHelper = null;

    private HttpHelper() {
    }

    public static HttpHelper getInstance() {
        if (null == mHttpHelper) {
            mHttpHelper = new HttpHelper();
        }

        return mHttpHelper;
    }

    /**
     * 封装字符串请求
     *
     * @param url
     * @param param
     */
    private void request(String url, String param, IStringRequestCallback callBack) {
        // A new helper is made per call, so each request keeps its own callback.
        StringRequestHelper stringRequestHelper = new StringRequestHelper();
        stringRequestHelper.setIAsyncCallBack(callBack);
        stringRequestHelper.request(url, param, "", "");
    }

    /**
     * @param progress 学习进度
     * @param cellId
     * @param userId
     * @param url
     * @param token
     * @param callBack
     */
    public void uploadeProgress(int progress, String cellId, String userId, String url, String token,
                                String courseOpenId, IStringRequestCallback callBack) {
        // Progress is divided by 1000 with integer division, and every field is quoted as a
        // string. For example, progress 65432 and cellId "c1" give
        // {"length":"65","cellId":"c1",...}. Values are inserted as they are, so a null argument
        // becomes the text null.
        String param = "{\"length\":" + "\"" + (progress / 1000) + "\"" + "," + "\"cellId\":" + "\"" + cellId + "\""
                + "," + "\"userId\":" + "\"" + userId + "\"" + "," + "\"token\":" + "\"" + token + "\"" + ","
                + "\"courseOpenId\":" + "\"" + courseOpenId + "\"" + "}";
        request(url, param, callBack);
    }


}
