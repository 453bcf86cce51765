package com.iflytek.ahceo.interfaces;

import com.iflytek.ahceo.bean.BeanClassTestInfo;

import java.util.List;

//课堂练习页面的网络请求结果处理
public interface ICourseClassTestOpration {
	
	/**
	 * Both success callbacks carry the test's title along with its questions.
	 */
	void requestClassTestSuccess(String title,List<BeanClassTestInfo> tests);//课堂练习请求成功
	
	void requestClassTestParseSuccess(String title,List<BeanClassTestInfo> tests);//课堂练习解析成功
	
	void requestClassTestErr(int errorCode);
	
	void requestClassTestParseErr(int errorCode);
	
}
