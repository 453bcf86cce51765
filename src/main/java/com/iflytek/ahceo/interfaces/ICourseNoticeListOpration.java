/*
 * Callbacks for the course notice list request: the notices or an error code.
 */
package com.iflytek.ahceo.interfaces;

import com.iflytek.ahceo.bean.BeanCourseNoticeInfo;

import java.util.List;

//课程通知列表页面的网络请求结果
public interface ICourseNoticeListOpration {
	
	void requestNoticeSuccess(List<BeanCourseNoticeInfo> infos);
	
	void requestErr(int errorCode);
}
