/*
 * Fetches one course's detail over HTTP and hands the parsed result to a view interface.
 * requestCourseInfo passes the course id and a single reusable callback to HttpHelper. When a
 * response arrives, the inner callback checks the JSON status code, parses a BeanCourseInfo and
 * calls the view. Unusable bodies reach the view through the same success method with null, while
 * transport failures go to a separate error method with the HTTP status.
 */
package com.iflytek.ahceo.manager;

import android.util.Log;

import com.iflytek.ahceo.bean.BeanCourseInfo;
import com.iflytek.ahceo.interfaces.ICourseDetailOpration;
import com.iflytek.ahceo.json.JsonHelperCourseDetail;
import com.iflytek.ahceo.util.HttpHelper;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;

import org.json.JSONObject;

public class Manager_ActFrgCourseDetail {

    private HttpHelper mHelper = HttpHelper.getInstance();
    private ICourseDetailOpration mView;
    private RequestCourseInfoCallback mCallback;
    public Manager_ActFrgCourseDetail(){}

    public Manager_ActFrgCourseDetail(ICourseDetailOpration view){
        this.mView = view;
        mCallback = new RequestCourseInfoCallback();
    }

    public void requestCourseInfo(String courseId){
        mHelper.getCourseDetailInfo(courseId,mCallback);
    }

    /**
     * Each response path calls mView exactly once, and a null BeanCourseInfo stands for any body
     * that could not be used.
     */
    class RequestCourseInfoCallback implements IStringRequestCallback{

        @Override
        public void onSuccess(int statusCode, String response) {

            BeanCourseInfo courseInfo = null;
            if(StringUtils.isEmpty(response)){
                mView.requestCourseDetailTitleAndCoverSuccess(null);
                return;
            }


            do{
                try{
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt yields 0 when "code" is absent, so a body like {"msg":"x"} is handled
                    // the same as {"code":0}.
                    int code = jsonObject.optInt("code");
                    if(1!=code){
                        Log.e("courseDetailErr","parseResponseCode:"+code);
                        mView.requestCourseDetailTitleAndCoverSuccess(null);
                        return;
                    }

                    courseInfo = JsonHelperCourseDetail.parseCourseDetail(jsonObject);
                }catch(Exception e){
                    e.printStackTrace();
                    Log.e("courseDetailErr",e.toString());
                }
            } while(false);
            mView.requestCourseDetailTitleAndCoverSuccess(courseInfo);
        }

        @Override
        public void onFailure(int statusCode, String errorStr) {
               Log.e("courseDetailErr","onFailureCode:"+statusCode+"err:"+errorStr);
               mView.requestCourseDetailInfoErr(statusCode);
        }
    }
}
