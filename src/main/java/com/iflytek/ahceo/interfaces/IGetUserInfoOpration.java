/*
 * Callbacks for a user info request: the user or an error code.
 */
package com.iflytek.ahceo.interfaces;

import com.iflytek.ahceo.bean.BeanUserInfo;

public interface IGetUserInfoOpration {
	void getUserInfoSucess(BeanUserInfo userInfo);
	
	void getUserInfoErr(int errorCode);

}
