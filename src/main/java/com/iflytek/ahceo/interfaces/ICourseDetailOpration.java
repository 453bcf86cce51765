/*
 * Callbacks for a course detail request: cover and header info, or an error code.
 */
package com.iflytek.ahceo.interfaces;

import com.iflytek.ahceo.bean.BeanCourseInfo;

//课程详情页面的网络请求结果
public interface ICourseDetailOpration {
	
	void requestCourseDetailTitleAndCoverSuccess(BeanCourseInfo info);//课程详情封面和头信息
	
	void requestCourseDetailInfoErr(int errorCode);
}
