/*
 * Loads the my-course tab: one request call starts two separate requests, the paged course list
 * and the recent-course list, each with its own callback built once in the constructor. In both
 * replies, code -1 switches the view to the not-logged-in page. Any other code is taken as
 * carrying a "list" array, so success is never checked against a specific code. The paged list
 * goes to successViewOpration and the recent list to recentCourseSuccess; nothing here orders the
 * two replies.
 */
package com.iflytek.ahceo.manager;

import android.util.Log;

import com.iflytek.ahceo.bean.BeanCourseInfo;
import com.iflytek.ahceo.interfaces.IMyCourseOpration;
import com.iflytek.ahceo.json.JsonHelper_Mycourse;
import com.iflytek.ahceo.util.HttpHelper;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Manager_FrgTabMain_My {
    private IMyCourseOpration mViewInterface;
    private HttpHelper mHelper;
    RefreshListAsyncRequest mCallback;
    private RequestRecentCourseCallback mRecentCallback;

    public Manager_FrgTabMain_My(IMyCourseOpration view) {
        mViewInterface = view;
        mHelper = HttpHelper.getInstance();
        mCallback = new RefreshListAsyncRequest();
        mRecentCallback = new RequestRecentCourseCallback();
    }

    /**
     * state and studyYear go only to the course-list request; the recent-course request takes no
     * parameters and is sent again for every page.
     */
    public void request(int page, int state, int studyYear) {
        mHelper.getMyCourse(page, state, studyYear, mCallback);
        mHelper.getRecentCourse(mRecentCallback);
    }


    /**
     * Page states set on the view; only notLogin is set in this class.
     */
    public enum PageSwitchType {
        loading, notLogin, notInternet, normalShow,noData
    }

    class RefreshListAsyncRequest implements IStringRequestCallback {
        @Override
        public void onSuccess(int statusCode, String response) {
            if (StringUtils.isEmpty(response)) {
                // An empty body reaches the view as a parse error.
                Log.e("", "code:" + statusCode);
                mViewInterface.successViewOpration(null);
            } else {
                try {
                    JSONObject object = new JSONObject(response);
                    // getInt throws when "code" is missing, which ends in the catch.
                    int code = object.getInt("code");
                    if (-1 == code) {
                        mViewInterface.setCurrentPageSwitch(PageSwitchType.notLogin);
                    } else {
                        JSONArray array = object.getJSONArray("list");
                        if (array == null)
                            return;

                        List<BeanCourseInfo> list = JsonHelper_Mycourse.parseMyCourse(array);
                        mViewInterface.successViewOpration(list);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply without a list or that is not JSON reaches the view as a parse error.
                    mViewInterface.successViewOpration(null);
                }
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            mViewInterface.failueViewOpration();
        }
    }

    class RequestRecentCourseCallback implements IStringRequestCallback {
        @Override
        public void onSuccess(int statusCode, String response) {
            // An empty recent-course body is only logged; the view gets no callback for it.
            if (StringUtils.isEmpty(response)) {
                Log.e("", "code:" + statusCode);
            } else {
                try {
                    JSONObject object = new JSONObject(response);
                    // A missing "code" or "list" or a body that is not JSON ends in the catch as
                    // recentCourseErr(0), while a transport failure passes its own error code.
                    int code = object.getInt("code");
                    if (-1 == code) {
                        mViewInterface.setCurrentPageSwitch(PageSwitchType.notLogin);
                    } else {
                        JSONArray array = object.getJSONArray("list");
                        if (array == null)
                            return;

                        List<BeanCourseInfo> list = JsonHelper_Mycourse.parseCircleViewList(array);
                        mViewInterface.recentCourseSuccess(list);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mViewInterface.recentCourseErr(0);
                }
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            mViewInterface.recentCourseErr(errorCode);
        }
    }
}
