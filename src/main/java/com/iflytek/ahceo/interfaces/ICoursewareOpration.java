/*
 * Callbacks for the courseware list request: the items or an error code.
 */
package com.iflytek.ahceo.interfaces;

import com.iflytek.ahceo.bean.BeanCoursewareInfo;

import java.util.List;

//课程详情页面的网络请求结果
public interface ICoursewareOpration {
	
	void requestCoursewareSuccess(List<BeanCoursewareInfo> infos);
	
	void requestCoursewareFilure(int errorCode);
}
