/*
 * Fetches the notice list for a course and hands it to an ICourseNoticeListOpration view. The view
 * constructor stores the view and one reused callback; requestNoticeList sends the course id to
 * HttpHelper, and the reply returns through RequestNoticeListCallback. Each reply that reaches
 * onSuccess ends in requestNoticeSuccess, with a null list when the body is empty, the code is not
 * 1, "list" is missing or parsing fails. Only a transport failure reaches requestErr, carrying its
 * error code.
 */
package com.iflytek.ahceo.manager;

import com.iflytek.ahceo.bean.BeanCourseNoticeInfo;
import com.iflytek.ahceo.interfaces.ICourseNoticeListOpration;
import com.iflytek.ahceo.json.JsonHelper_CourseNotice;
import com.iflytek.ahceo.util.HttpHelper;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;

import io.vov.vitamio.utils.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManagerFrgCourseNoticeList {
	
	private HttpHelper mHelper = HttpHelper.getInstance();
	private ICourseNoticeListOpration mView;
	private RequestNoticeListCallback mCallback;
	
	/**
	 * Leaves mView and mCallback null, so requestNoticeList needs an instance built with the view
	 * constructor.
	 */
	public ManagerFrgCourseNoticeList() {}
	
	public ManagerFrgCourseNoticeList(ICourseNoticeListOpration view) {
		this.mView = view;
		this.mCallback = new RequestNoticeListCallback();
	}
	
	public void requestNoticeList(String courseId){
		mHelper.getCourseNoticeList(courseId, mCallback);
	}
	
    
    
    //-------------------------------------------------------请求公告列表回调函数封装--------------------------------
    class RequestNoticeListCallback implements IStringRequestCallback{
        
        @Override
        public void onSuccess(int code, String data) {
            // Stays null on every path except a successful parse, and a null value is still
            // delivered through requestNoticeSuccess.
            List<BeanCourseNoticeInfo> list = null;

            //断言响应内容
            if (StringUtils.isEmpty(data)) {
                Log.e("noticeErr", "err:data is empty!");
                mView.requestNoticeSuccess(null);
            } else {
            	
                // 解析数据
                try {
                	// A usable body has the shape {"code":1,"list":[...]}, with the notices held
                	// as an array.
                	JSONObject jsonObject = new JSONObject(data);
                    int result = jsonObject.optInt("code");
                    if(1 != result){
                    	Log.e("noticeErr", "parseResponseCode:" + result);
                    	mView.requestNoticeSuccess(null);
                    	return;
                    }
                    // optJSONArray returns null when "list" is missing or not an array.
                    JSONArray jsonArray = jsonObject.optJSONArray("list");
                    if(jsonArray == null){
                    	mView.requestNoticeSuccess(null);
                    	Log.e("noticeErr", "err:array is empty !");
                    	return;
                    }
                    // A parse exception leaves list null and falls through to the success call
                    // below.
                    list = JsonHelper_CourseNotice.parseCourseDetailNoticeListInfo(jsonArray);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("noticeErr", "noticeList:" + e.toString());
                }
                
                //通知界面更新数据
                mView.requestNoticeSuccess(list);
            }
        }
        

        @Override
        public void onFailure(int errCode, String msg) {
        	 Log.e("noticeErr", "onFailureCode:" + errCode
                     + "errDetail:"
                     + msg);
        	 // The transport error code is passed to the view unchanged.
        	 mView.requestErr(errCode);
        }
    }
}
