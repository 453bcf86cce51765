/*
 * Fetches one page of course notices and hands the parsed list to an IMsgViewOpration view. The
 * view constructor builds one RequestMsgListCallback that is reused for every page. The
 * no-argument constructor sets only the HttpHelper and leaves mView and mCallback null, so only
 * instances built with a view can report results.
 */
package com.iflytek.ahceo.manager;

import com.iflytek.ahceo.bean.BeanCourseNoticeInfo;
import com.iflytek.ahceo.interfaces.IMsgViewOpration;
import com.iflytek.ahceo.json.JsonHelper_CourseNotice;
import com.iflytek.ahceo.util.HttpHelper;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;

import io.vov.vitamio.utils.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Manager_FrgTabMain_Msg {
    private IMsgViewOpration mView;
    private RequestMsgListCallback mCallback;
    private HttpHelper mHelper;


    public Manager_FrgTabMain_Msg(IMsgViewOpration view) {
        mHelper = HttpHelper.getInstance();
        mView = view;
        mCallback = new RequestMsgListCallback();
    }

    public Manager_FrgTabMain_Msg() {
        mHelper = HttpHelper.getInstance();
    }

    /**
     * 发起网络请求，获取消息列表
     * @param page 获取的页数
     */
    public void requestMsgList(int page) {
        mHelper.getMsgList(page, mCallback);
    }

    public void setIsReady() {

    }

    class RequestMsgListCallback implements IStringRequestCallback {
        @Override
        public void onSuccess(int statusCode, String response) {
            // list stays null on every path except a code 1 reply with a parsable "list", so the
            // view receives null for an empty body, a missing list, an unexpected code or a parse
            // failure.
            List<BeanCourseNoticeInfo> list = null;
            if (StringUtils.isEmpty(response)) {
                Log.e("noticeErr","err:data is empty!");
                mView.loadeNoticeSuccess(list);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int parseResponseCode = jsonObject.optInt("code");
                    if(1 == parseResponseCode ) {
                        // optJSONArray returns null instead of throwing when "list" is absent or
                        // not an array.
                        JSONArray jsonArray = jsonObject.optJSONArray("list");
                        if(jsonArray == null ){
                            mView.loadeNoticeSuccess(list);
                            Log.e("noticeErr","err:array is empty !");
                            return;
                        } else {
                            list = JsonHelper_CourseNotice.parseMsgListInfo(jsonArray);
                        }
                    } else if (-2 == parseResponseCode){
                        mView.loadeNoticeErr(0);
                        return;
                    } else {
                        Log.e("noticeErr","parseResponseCode:"+parseResponseCode);
                        mView.loadeNoticeSuccess(list);
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("noticeErr","msgList:"+e.toString());
                }
                // Reached after a successful parse or after an exception, so a parse failure is
                // delivered as a null list rather than through loadeNoticeErr.
                mView.loadeNoticeSuccess(list);
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            Log.e("noticeErr","onFailureCode:"+errorCode+"errDetail:"+errorMsg);
            // Transport failures pass the helper's error code through unchanged, unlike the 0 used
            // for a -2 reply.
            mView.loadeDataFailure(errorCode);

        }
    }
}
