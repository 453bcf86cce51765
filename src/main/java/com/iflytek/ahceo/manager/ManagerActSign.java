/*
 * Saves a course sign-in and loads the page data shown after a scan, reporting each outcome to one
 * ISign view. The view constructor creates both callbacks, and sign and requestPageData pass their
 * ids to HttpHelper with the matching callback. A save reply ends in signSuccess or signFailure. A
 * page-data reply ends in loadDataSuccess with the parsed course info and the server code, or in
 * loadDataFailure. GlobalVariables.KEY_ALREADY_SIGN is accepted alongside 1, and the view tells
 * the two apart by the code passed with the info.
 */
package com.iflytek.ahceo.manager;

import android.util.Log;

import com.iflytek.ahceo.bean.BeanCourseInfo;
import com.iflytek.ahceo.interfaces.ISign;
import com.iflytek.ahceo.json.JsonHelper_Scan;
import com.iflytek.ahceo.model.GlobalVariables;
import com.iflytek.ahceo.util.HttpHelper;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManagerActSign {
	
	private HttpHelper mHelper = HttpHelper.getInstance();
	private ISign mView;
	private SaveSignRequestCallback mSaveCallback;
    private RequestSignInfoCallback mSignInfoCallback;
	
	/**
	 * Leaves the view and both callbacks null, so the request methods need an instance built with
	 * the view constructor.
	 */
	public ManagerActSign() {}
	
	public ManagerActSign(ISign view) {
		mView = view;
		this.mSaveCallback = new SaveSignRequestCallback();
		mSignInfoCallback = new RequestSignInfoCallback();
	}
	
	/**
     * 签到保存
     */
    public void sign(String courseId, String signId) {
        mHelper.saveSign(courseId, signId, mSaveCallback);
    }
    
    /**
     * The three arguments are passed to HttpHelper unchanged.
     */
    public void requestPageData (String cellId, String type, String signId){
    	mHelper.getScanSignOrTestInfo(cellId, type, signId, mSignInfoCallback);
    }
    
	//----------------------------------------------回调函数集合--------------------------------------------
	class SaveSignRequestCallback implements IStringRequestCallback{

		@Override
		public void onSuccess(int code, String data) {
			// Only a reply whose code is 1 counts as signed in; any other reply is a failure.
			int result = 0;
			try {
				// An empty or malformed body throws here, and the catch leaves result at 0.
				result = new JSONObject(data).optInt("code");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (1 == result) {
				mView.signSuccess();
			} else {
				mView.signFailure();
			}
		}

		@Override
		public void onFailure(int errCode, String msg){
			mView.signFailure();
		}
	}
	
	
    /**
     * A single instance is reused for every page-data request, so info is shared across replies.
     */
    class RequestSignInfoCallback implements IStringRequestCallback{
    	
    	/**
    	 * The course info of the last reply that was parsed; a reply that fails is reported as a
    	 * failure, never with this value.
    	 */
    	BeanCourseInfo info = null;

        @Override
        public void onSuccess(int code, String data) {
            //断言响应内容
            if (StringUtils.isEmpty(data)) {
                mView.loadDataFailure();
            } else {
                int result = 0;
                // 解析数据
                try {
         			JSONObject jsonObject = new JSONObject(data);
	                result = jsonObject.optInt("code");
	                // Example: code 1 or KEY_ALREADY_SIGN continues to the list, while code -1
	                // ends in loadDataFailure.
	                if(1 != result && GlobalVariables.KEY_ALREADY_SIGN != result){
	                	 mView.loadDataFailure();
	                	 return;
	                }
	                // optJSONArray returns null when "list" is missing or not an array.
	                JSONArray jsonArray = jsonObject.optJSONArray("list");
	                if(jsonArray == null){
	                	mView.loadDataFailure();
	                	return;
	                }
	                // A failure in this parse is caught below and reported as loadDataFailure.
	                info = JsonHelper_Scan.parseSignCourseInfo(jsonArray);
                } catch (Exception e) {
                	e.printStackTrace();
                	Log.e("aferScanGetInfoErr", "parseError:" + e.toString());
                	mView.loadDataFailure();
                	return;
                }
                Log.d("afterScanGetInfoSuccess", "code:" + code
                            + "error:" 
                            + "success"
                            );
                // result is forwarded so the view can tell a fresh sign-in (1) from
                // KEY_ALREADY_SIGN.
                mView.loadDataSuccess(info, result);
            }
        }

        @Override
        public void onFailure(int errCode, String msg) {
			Log.e("aferScanGetInfoErr", "code:" + errCode
			        + "error:" 
			        + msg
					);
			mView.loadDataFailure();
		}
    }
}
