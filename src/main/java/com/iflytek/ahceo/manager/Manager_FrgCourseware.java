/*
 * Loads the courseware list for a course and reports it to a view interface. requestCourseware
 * records the course bean and asks HttpHelper for that course id's courseware. The callback parses
 * the JSON "list", and the optional "format" object, into BeanCoursewareInfo items together with
 * the recorded course. Failures reach the view's failure method with 0, the server code or the
 * HTTP status.
 */
package com.iflytek.ahceo.manager;

import com.iflytek.ahceo.bean.BeanCourseInfo;
import com.iflytek.ahceo.bean.BeanCoursewareInfo;
import com.iflytek.ahceo.interfaces.ICoursewareOpration;
import com.iflytek.ahceo.json.JsonHelper_Courseware;
import com.iflytek.ahceo.util.HttpHelper;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;

import io.vov.vitamio.utils.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Manager_FrgCourseware {
    private HttpHelper mHelper = HttpHelper.getInstance();
    private ICoursewareOpration mView;
    private RequestCoursewareCallback mCallback;
    /**
     * The callback reads this field only when a response arrives, so overlapping requests are all
     * parsed against the course passed last.
     */
    private BeanCourseInfo mCourseInfo;
    public Manager_FrgCourseware(){}

    public Manager_FrgCourseware(ICoursewareOpration view){
        this.mView = view;
        mCallback = new RequestCoursewareCallback();
    }

    public void requestCourseware(BeanCourseInfo courseInfo){
        this.mCourseInfo = courseInfo;
        mHelper.getCoursewareInfo(courseInfo.getCourseId(), mCallback);
    }


    class RequestCoursewareCallback implements IStringRequestCallback{

        @Override
        public void onSuccess(int statusCode, String response) {

            List<BeanCoursewareInfo> coursewareInfoList = null;

            do{
                try{
                    // An empty body, a non-1 code, a missing list or a body that does not parse is
                    // reported to the view as a failure (with 0, or with the code).
                    if(StringUtils.isEmpty(response)){
                        mView.requestCoursewareFilure(0);
                        return;
                    }

                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    // A missing "code" reads as 0 via optInt and is forwarded as 0.
                    if(1!=code){
                        mView.requestCoursewareFilure(code);
                        return;
                    }

                    // The inner try makes "format" optional: if it is absent or not an object,
                    // formatObj stays null and parsing goes on with the list.
                    JSONObject formatObj = null;
                    try{
                        formatObj = jsonObject.getJSONObject("format");
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    if(null == jsonArray){
                        return;
                    }

                    coursewareInfoList = JsonHelper_Courseware.parseCourseWare(mCourseInfo,jsonArray,formatObj);

                }catch(Exception e){
                    e.printStackTrace();
                    mView.requestCoursewareFilure(0);
                    return;
                }
            } while(false);

            // Reached only after a successful parse, because every failure path above returns
            // before this call.
            mView.requestCoursewareSuccess(coursewareInfoList);
        }

        @Override
        public void onFailure(int statusCode, String errorStr) {
            Log.d("courseware:", "err");
            // The HTTP status is passed through, so transport errors reach the same failure method
            // as server codes.
            mView.requestCoursewareFilure(statusCode);
        }
    }
}
