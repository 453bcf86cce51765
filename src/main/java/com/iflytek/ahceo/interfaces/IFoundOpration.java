/*
 * Callbacks for the discovery pages: course list, course detail, joining a course, or an error
 * code.
 */
package com.iflytek.ahceo.interfaces;

import com.iflytek.ahceo.bean.BeanCourseInfo;
import com.iflytek.ahceo.bean.BeanFoundDetailInfo;

import java.util.List;

//课程详情页面的网络请求结果
public interface IFoundOpration {
	
	void successFoundList(List<BeanCourseInfo> infos);
	
	void successFoundDetail(BeanFoundDetailInfo info);
	
	void successFoundJoinStudy();
	
	void requestErr(int errorCode);
}
