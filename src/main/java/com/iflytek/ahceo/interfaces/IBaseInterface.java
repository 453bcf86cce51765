package com.iflytek.ahceo.interfaces;

///用户界面成功时操作
public interface IBaseInterface {
	//获取数据成功后操作
	void successViewOpration();
	//获取数据失败后操作
	void failueViewOpration();
}
