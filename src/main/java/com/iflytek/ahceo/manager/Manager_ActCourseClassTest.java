/*
 * Loads an in-class test for a resource and, separately, its answer analysis, passing parsed
 * BeanClassTestInfo lists or error codes to the ICourseClassTestOpration view. Each request stores
 * the resource in mResourceInfo. The analysis request also stores isErr, which the parse callback
 * reads only when the response arrives, so the flag it sees is whichever value was set last.
 * JsonHelper_CourseClassTest does the per-item parsing for both flows.
 */
package com.iflytek.ahceo.manager;

import com.iflytek.ahceo.bean.BeanClassTestInfo;
import com.iflytek.ahceo.bean.BeanResource;
import com.iflytek.ahceo.interfaces.ICourseClassTestOpration;
import com.iflytek.ahceo.json.JsonHelper_CourseClassTest;
import com.iflytek.ahceo.util.HttpHelper;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Manager_ActCourseClassTest {

	/**
	 * Error code handed to the view for empty bodies, non-1 server codes and parse failures;
	 * network failures pass the transport code instead, so the view receives both kinds through
	 * the same methods.
	 */
	public static final int CODE_PARSE_ERR = 564566;
	private ICourseClassTestOpration mView;
	private HttpHelper mHttpHelper;
	private ClassTestDataCallback mClassTestDataCallback;
	private ClassTestParseCallback mParseCallback;
	private boolean isErr = false;
	private BeanResource mResourceInfo;

	public Manager_ActCourseClassTest(ICourseClassTestOpration view) {
		mView = view;
		mHttpHelper = HttpHelper.getInstance();
		mClassTestDataCallback = new ClassTestDataCallback();
		mParseCallback=new ClassTestParseCallback();
	}

	public void requestClassTestData(BeanResource resourceInfo) {
		this.mResourceInfo = resourceInfo;
		// Requests the test content through the scan/sign-or-test endpoint with type "Test" and an
		// empty third argument; only the resource ID identifies the test.
		mHttpHelper.getScanSignOrTestInfo(mResourceInfo.getId(), "Test", "",
				mClassTestDataCallback);
	}
	
	//获取试题解析
	public void requestClassTestParse(boolean isErr, BeanResource resourceInfo,
			String activeID){
		// isErr is kept in a field because the callback, not this method, hands it to
		// parseClassTestParse.
		this.mResourceInfo = resourceInfo;
		this.isErr = isErr;
		
		// Same endpoint choice as for reports: an empty activeID uses the plain analysis endpoint,
		// otherwise the activity-scoped one receives both IDs.
		if (StringUtils.isEmpty(activeID)) {
			mHttpHelper.getTestParse(mResourceInfo.getId(), mParseCallback);
		} else {
			mHttpHelper.getTestParseActive(activeID, mResourceInfo.getId(), mParseCallback);
		}
	}

	class ClassTestDataCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int code, String jsonStr) {
			
			if (StringUtils.isEmpty(jsonStr)) {
				mView.requestClassTestErr(CODE_PARSE_ERR);
			} else {
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					int requestCode = jsonObject.optInt("code");
					if (1 != requestCode) {
						mView.requestClassTestErr(CODE_PARSE_ERR);
					} else {
						// The title is optional and becomes an empty string if absent, but the
						// list is required.
						String standardTitle = jsonObject.optString("title");
						JSONArray optionArray = jsonObject.getJSONArray("list");
						// getJSONArray throws rather than returning null, so a missing "list" goes
						// to the catch, which reports it as CODE_PARSE_ERR too.
						if (optionArray == null) {
							mView.requestClassTestErr(CODE_PARSE_ERR);
						} else {
							//解析练习
							List<BeanClassTestInfo> testInfos = JsonHelper_CourseClassTest.parseClassTestList(optionArray);
							mView.requestClassTestSuccess(standardTitle, testInfos);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					mView.requestClassTestErr(CODE_PARSE_ERR);
				}
			}
		}

		@Override
		public void onFailure(int code, String message) {

			// Network failures pass the transport code through unchanged rather than
			// CODE_PARSE_ERR.
			mView.requestClassTestErr(code);
		}

	}
	
	//请求解析:
	private class ClassTestParseCallback implements IStringRequestCallback{

		@Override
		public void onSuccess(int code, String jsonStr) {
			
			// Empty bodies, codes other than 1 and parse failures are reported as CODE_PARSE_ERR.
			if (!StringUtils.isEmpty(jsonStr)) {
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					int requestCode = jsonObject.optInt("code");
					if (1 == requestCode) {
						
						String standardTitle = jsonObject.optString("title");
						JSONArray optionArray = jsonObject.getJSONArray("list");
						if (optionArray != null) {
							List<BeanClassTestInfo> testInfos = JsonHelper_CourseClassTest.parseClassTestParse(isErr, optionArray);
							mView.requestClassTestParseSuccess(standardTitle, testInfos);
							// Returning here is what skips the shared CODE_PARSE_ERR report below;
							// every other path falls through to it.
							return;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mView.requestClassTestParseErr(CODE_PARSE_ERR);
		}

		@Override
		public void onFailure(int code, String message) {
			
			// As with the test data, network failures forward the transport code, so the view must
			// handle both it and CODE_PARSE_ERR.
			mView.requestClassTestParseErr(code);
		}
		
	}

}
