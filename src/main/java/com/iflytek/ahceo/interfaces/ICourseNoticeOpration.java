/*
 * Callbacks for one course notice: its details or an error code.
 */
package com.iflytek.ahceo.interfaces;

import com.iflytek.ahceo.bean.BeanCourseNoticeInfo;

//课程通知详情页面的网络请求结果
public interface ICourseNoticeOpration {
	
	void  loadeDataFailure(int errorCode);
	
	void  loadeDataSuccess(BeanCourseNoticeInfo info);
}
