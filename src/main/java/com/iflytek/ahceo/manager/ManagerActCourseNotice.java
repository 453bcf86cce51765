/*
 * Fetches the detail of one course notice and hands the parsed result to an ICourseNoticeOpration
 * view. The view-taking constructor stores the view and creates the one callback object that every
 * request reuses. requestCourseDetailInfo sends only the notice id to HttpHelper, and the reply
 * comes back through RequestCourseNoticeDetailCallback. Each reply that reaches onSuccess ends in
 * loadeDataSuccess, with null when the body is empty, the code is not 1 or parsing fails. Only a
 * transport failure reaches loadeDataFailure.
 */
package com.iflytek.ahceo.manager;

import com.iflytek.ahceo.bean.BeanCourseNoticeInfo;
import com.iflytek.ahceo.interfaces.ICourseNoticeOpration;
import com.iflytek.ahceo.json.JsonHelper_CourseNotice;
import com.iflytek.ahceo.util.HttpHelper;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;

import io.vov.vitamio.utils.Log;

import org.json.JSONObject;

public class ManagerActCourseNotice {
	
	private HttpHelper mHelper = HttpHelper.getInstance();
	private ICourseNoticeOpration mView;
	private RequestCourseNoticeDetailCallback mCallback;
	
	/**
	 * Leaves mView and mCallback null, so requestCourseDetailInfo needs an instance built with the
	 * view constructor.
	 */
	public ManagerActCourseNotice() {}
	
	public ManagerActCourseNotice(ICourseNoticeOpration view) {
		this.mView = view;
		mCallback = new RequestCourseNoticeDetailCallback();
	}
	
	public void requestCourseDetailInfo(BeanCourseNoticeInfo bean){
		// bean must be non-null; only its notice id is sent, and the rest of the bean is ignored.
		mHelper.getCourseNoticeInfo(bean.getNoticeId(), mCallback);
	}
	
    
    
    //-------------------------------------------------------请求公告详情回调函数封装--------------------------------
    class RequestCourseNoticeDetailCallback implements IStringRequestCallback{
        
        @Override
        public void onSuccess(int code, String data) {
            BeanCourseNoticeInfo info = null;

            //断言响应内容
            if (StringUtils.isEmpty(data)) {
                Log.e("noticeErr", "err:data is empty!");
                mView.loadeDataSuccess(null);
            } else {
            	
                // 解析数据
                try {
                	// A usable body has the shape {"code":1,"list":{...}}, with the detail held as
                	// an object under "list".
                	JSONObject jsonObject = new JSONObject(data);
                    int result = jsonObject.optInt("code");
                    if(1 != result){
                    	Log.e("noticeErr", "parseResponseCode:" + result);
                    	mView.loadeDataSuccess(null);
                    	return;
                    }
                    JSONObject jsonObj = jsonObject.getJSONObject("list");
                    if(jsonObj == null){
                    	mView.loadeDataSuccess(null);
                    	Log.e("noticeErr", "err:array is empty !");
                    	return;
                    }
                    info = JsonHelper_CourseNotice.parseCourseNoticeDetailInfo(jsonObj);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("noticeErr", "noticeDetail:" + e.toString());
                }
                
                //通知界面更新数据
                Log.d("noticeSuccess", "success!");
                mView.loadeDataSuccess(info);
            }
        }
        

        @Override
        public void onFailure(int errCode, String msg) {
        	 Log.e("noticeErr", "onFailureCode:" + errCode
                     + "noticeDetail:"
                     + msg);
        	 // The transport error code is passed to the view unchanged.
        	 mView.loadeDataFailure(errCode);
        }
    }
}
