/*
 * Sign-in callbacks: course load results with a code, and sign-in outcomes.
 */
package com.iflytek.ahceo.interfaces;

import com.iflytek.ahceo.bean.BeanCourseInfo;

public interface ISign {
	void loadDataSuccess(BeanCourseInfo result,int errCode);
	void loadDataFailure();
	
	void signSuccess();//需要签到
	void signFailure();//已签到
}
