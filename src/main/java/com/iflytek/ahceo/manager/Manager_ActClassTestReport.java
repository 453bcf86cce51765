/*
 * Fetches a student's graded test report from the server and hands the view either a filled
 * BeanClassTestReportInfo or an error constant. requestTestReport picks one of two HttpHelper
 * endpoints. The single RequestTestReportCallback instance parses every response, so results
 * arrive only through the view's requestCorrectSuccess and requestCorrectErr methods.
 */
package com.iflytek.ahceo.manager;

import com.iflytek.ahceo.bean.BeanClassTestReportInfo;
import com.iflytek.ahceo.interfaces.IClassTestReportOpration;
import com.iflytek.ahceo.util.HttpHelper;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class Manager_ActClassTestReport {

	private IClassTestReportOpration mView;
	private HttpHelper mHttpHelper;
	private RequestTestReportCallback mRequestReportCallback;

	public Manager_ActClassTestReport(IClassTestReportOpration view) {
		mView = view;
		mHttpHelper = HttpHelper.getInstance();
		mRequestReportCallback = new RequestTestReportCallback();
	}
	
	/**
	 * An empty or null activeID selects the plain test endpoint; otherwise the activity-scoped
	 * endpoint gets both IDs. Either way the response goes to the same callback.
	 */
	public void requestTestReport(String testID,String activeID){
		
		if (StringUtils.isEmpty(activeID)) {
			mHttpHelper.getTestCorrect(testID, mRequestReportCallback);
		} else {
			mHttpHelper.getTestActiveCorrect(activeID, testID, mRequestReportCallback);
		}
	}
	
	private class RequestTestReportCallback implements IStringRequestCallback{

		@Override
		public void onSuccess(int code, String jsonStr) {
			
			// Status mapping: an empty body gives REPORT_SYSTEM_BUSY, code 1 gives a parsed
			// report, code -2 gives REPORT_STUDENT_NOT_SUBMIT, and any other code or any JSON
			// error gives REPORT_GET_DATA_ERR.
			if (StringUtils.isEmpty(jsonStr)) {
				mView.requestCorrectErr(IClassTestReportOpration.REPORT_SYSTEM_BUSY);
			} else {
				
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					int requestCode = jsonObject.optInt("code");
					if (1 == requestCode) {
						//解析
						BeanClassTestReportInfo reportInfo = new BeanClassTestReportInfo();
						String title = jsonObject.optString("title");
						String submitTime = jsonObject.optString("time");
						// Header fields use optString, so missing ones become empty strings; the
						// correct-count key is capitalised while the others are not.
						String correctNum = jsonObject.optString("Correct");
						String allCount = jsonObject.optString("count");
						
						reportInfo.setTitle(title);
						reportInfo.setSubmitTime(submitTime);
						reportInfo.setCorrectNum(correctNum);
						reportInfo.setAllCount(allCount);
						
						// Unlike the header fields, getJSONArray, getBoolean and getString throw
						// on a missing key, so one malformed entry sends the whole report to the
						// catch and no partial report reaches the view.
						JSONArray listArray = jsonObject.getJSONArray("list");
						for (int i = 0; i < listArray.length(); i++) {
							BeanClassTestReportInfo.BeanAnswerInfo answerInfo = new BeanClassTestReportInfo.BeanAnswerInfo();
							
							JSONObject childObject = listArray.getJSONObject(i);
							answerInfo.setCorrect(childObject.getBoolean("Correct"));
							answerInfo.setId(childObject.getString("id"));
							
							reportInfo.getAnswerList().add(answerInfo);
						}
						
						mView.requestCorrectSuccess(reportInfo);
					} else if (-2 == requestCode) {
						mView.requestCorrectErr(IClassTestReportOpration.REPORT_STUDENT_NOT_SUBMIT);
					} else {
						mView.requestCorrectErr(IClassTestReportOpration.REPORT_GET_DATA_ERR);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mView.requestCorrectErr(IClassTestReportOpration.REPORT_GET_DATA_ERR);
				}
			}
		}

		@Override
		public void onFailure(int code, String message) {
			
			// Every transport failure is shown as a timeout, whatever its code.
			mView.requestCorrectErr(IClassTestReportOpration.REPORT_TIME_OUT);
		}

	}
}
