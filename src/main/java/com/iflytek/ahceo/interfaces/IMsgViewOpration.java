/*
 * Message page callbacks: the untyped data-load pair plus notice list success or failure.
 */
package com.iflytek.ahceo.interfaces;

import com.iflytek.ahceo.bean.BeanCourseNoticeInfo;

import java.util.List;

public interface IMsgViewOpration extends IBaseInterfaceWithData{
	
	void loadeNoticeSuccess(List<BeanCourseNoticeInfo> list);//获取课程通知成功
	
	void loadeNoticeErr(int errorCode);
}
