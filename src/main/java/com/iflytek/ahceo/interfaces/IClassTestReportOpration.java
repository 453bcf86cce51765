/*
 * Callbacks for a class test report request: success with the report, or failure with one of the
 * codes below.
 */
package com.iflytek.ahceo.interfaces;

import com.iflytek.ahceo.bean.BeanClassTestReportInfo;

public interface IClassTestReportOpration {
	/**网络请求第求成功*/
	void requestCorrectSuccess(BeanClassTestReportInfo info);
	
	/**网络请求错误*/
	void requestCorrectErr(int errorCode);
	
	int REPORT_SYSTEM_BUSY = 23654;//系統异常错误码
	int REPORT_TIME_OUT = 123456;//网络超时错误码
	int REPORT_STUDENT_NOT_SUBMIT = 321465;//学生未提交该练习
	int REPORT_GET_DATA_ERR = 3654123;//获取数据错误
}
