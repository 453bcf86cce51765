/*
 * Error callback for the forgot-password flow, carrying a code.
 */
package com.iflytek.ahceo.interfaces;

//用户信息页面的网络请求结果
public interface IForgetPwdOpration {

	void err(int errorCode);//出错
	
}
