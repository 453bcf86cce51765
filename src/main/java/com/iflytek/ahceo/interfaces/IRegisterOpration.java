package com.iflytek.ahceo.interfaces;

import com.iflytek.ahceo.bean.BeanProvinceInfo;
import com.iflytek.ahceo.bean.BeanSchoolInfo;

import java.util.List;

//用户信息页面的网络请求结果
public interface IRegisterOpration {

	/**
	 * Schools come grouped under their provinces.
	 */
	void  successGetSchoolList(List<BeanProvinceInfo> infos);
	
	void setSchoolInfo(BeanSchoolInfo info);
	
	void successSaveRegistInfo();//第一步填写基本信息成功
	
	/**
	 * Called with the server's message and the verification code's MD5 once the code is sent.
	 */
	void successGetConfirmInfo(String msg,String verifyCodeMd5);//验校加入班级成功
	
	void successRegister(String phone);//注册成功

	void err(int errorCode);//出错
	
}
