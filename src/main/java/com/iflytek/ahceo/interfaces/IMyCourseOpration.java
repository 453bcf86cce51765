/*
 * My-course page callbacks: page switching, success with or without the course list, and
 * recent-course refresh results.
 */
package com.iflytek.ahceo.interfaces;

import com.iflytek.ahceo.bean.BeanCourseInfo;
import com.iflytek.ahceo.manager.Manager_FrgTabMain_My;

import java.util.List;

public interface IMyCourseOpration extends IBaseInterface {
	//界面显示
	void setCurrentPageSwitch(Manager_FrgTabMain_My.PageSwitchType currentPageSwitch);
	
	/**
	 * Redeclares the parent's no-argument success alongside the overload taking the course list.
	 */
	@Override
	void successViewOpration();
	
	//获取数据成功后操作
	void successViewOpration(List<BeanCourseInfo> courses);
	
	//最近课程数据刷新成功
	void recentCourseSuccess(List<BeanCourseInfo> courses);
	
	//最近课程数据刷新失败
	void recentCourseErr(int errCode);
}
