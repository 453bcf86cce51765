/*
 * Login view callbacks: the base success and failure plus a typed toast.
 */
package com.iflytek.ahceo.interfaces;

import com.iflytek.ahceo.manager.ManagerActLogin;

public interface ILoginViewOpration extends IBaseInterface {
	void loginToastManage(ManagerActLogin.ToastType toastType);//登录界面的提示信息

}
