/*
 * Handles login, logout, the stored-login check and fetching the user's display name and avatar.
 * Each constructor prepares only the fields for one use: the two-argument form serves login, the
 * one-argument form serves getUserInfo and the no-argument form serves exitLogin, so an instance
 * supports only the operation its constructor set up. A successful login or user-info reply saves
 * data to GlobalVariables and then posts a keyed MessageEvent on the default EventBus, which lets
 * other screens react without a reference to this class. checkIsLogin is static and only tests
 * whether a non-empty token is stored.
 */
package com.iflytek.ahceo.manager;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.util.Log;

import com.iflytek.ahceo.bean.BeanUserInfo;
import com.iflytek.ahceo.bean.MessageEvent;
import com.iflytek.ahceo.interfaces.IGetUserInfoOpration;
import com.iflytek.ahceo.interfaces.ILoginViewOpration;
import com.iflytek.ahceo.json.JsonHelper_Login;
import com.iflytek.ahceo.model.GlobalVariables;
import com.iflytek.ahceo.util.HttpHelper;
import com.iflytek.elpmobile.utils.IniUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;

import org.json.JSONObject;

/**
 * 登录状态对应Manager
 */
public class ManagerActLogin {

	/**
	 * 登录提示类型
	 * 
	 * */
	public static enum ToastType {
        checkFull, error_accountNumOrPwd,notStudent
	}
	
	
	
	private Context mContext;
	
	/**
	 * Set only by the two-argument constructor; every login reply that reaches a view goes through
	 * it.
	 */
	private ILoginViewOpration mViewManager;
	
	/**
	 * Set only by the one-argument constructor; it receives just transport failures of the
	 * user-info request.
	 */
	private IGetUserInfoOpration mGetUserInfoViewOpration;
	
	private HttpHelper mHelper = HttpHelper.getInstance(); 
	
	private LoginAsyncRequestCallback mCallback;
	
	private ExitLoginCallback mExitLoginCallback;
	
	private GetUserInfoRequestCallback mGetUserInfoCallback;
	
	/**
	 * Only exitLogin works on an instance built here; the other callbacks and views stay null.
	 */
	public ManagerActLogin() {
		mExitLoginCallback = new ExitLoginCallback();
	}
	
	public ManagerActLogin(IGetUserInfoOpration getUserInfoViewOpration) {
		this.mGetUserInfoViewOpration = getUserInfoViewOpration;
		mGetUserInfoCallback = new GetUserInfoRequestCallback();
	}

	public ManagerActLogin(ILoginViewOpration viewManager, Context context) {

		this.mContext = context;
		this.mCallback = new LoginAsyncRequestCallback();
		this.mViewManager = viewManager;
	}
	
	/**
	 * Sends the logout request (login/cleanClients) with the token still held; call it before the
	 * local user info is removed.
	 */
	public void exitLogin(){
		mHelper.exitLogin(mExitLoginCallback);
	}
	
	
	public void getUserInfo(){
		mHelper.getUserInfo(mGetUserInfoCallback);
	}

	/**
	 * 验证是否登录
	 * 
	 * @return true 已经登录 false 未登陆
	 */
	public static boolean checkIsLogin() {
		boolean isLogin = false;
		// A missing token reads as the default "", which counts as logged out.
		String userToken = IniUtils.getString("zhijiaoyunUserToken", "");
		if (!StringUtils.isEmpty(userToken)) {
			isLogin = true;
			Log.d("loginSuccess", "token stored");
		}
		return isLogin;
	}

	/**
	 * 登录
	 * 
	 * @param name
	 *            用户名
	 * @param password
	 *            密码
	 */
	public void login(String name, String password) {
		// An empty name or password stops the request and shows the checkFull toast.
		if (StringUtils.isEmpty(name) || StringUtils.isEmpty(password)) {
			mViewManager.loginToastManage(ManagerActLogin.ToastType.checkFull);
			return;
		}
		mHelper.getLoginInfo(name, password, mCallback, mContext);
	}

	/**
	 * 登陆请求回调接口
	 */
	class LoginAsyncRequestCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int code, String data) {
			if (StringUtils.isEmpty(data)) {
				Log.e("loginError", data);
			} else {
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(data);
					// getInt throws when "code" is missing, and the catch below only logs, so the
					// view gets no call.
					int nResult = jsonObj.getInt("code");
					// Code -2 shows the wrong-account-or-password toast and -3 shows the
					// not-a-student toast; codes other than these and 1 produce no view call.
					if (nResult == -2) {
						mViewManager.loginToastManage(ManagerActLogin.ToastType.error_accountNumOrPwd);
					} else if(nResult == -3){
						mViewManager.loginToastManage(ManagerActLogin.ToastType.notStudent);
					}
					if (1 == nResult) {
						BeanUserInfo userInfo = JsonHelper_Login
								.parseUserInfo(jsonObj);
						// The user info is stored before the event is posted, so a subscriber
						// reading GlobalVariables on the event finds the new user.
						GlobalVariables.setLocalUserInfo(userInfo);
						// 登录成功，发送登录消息通知
						MessageEvent event = new MessageEvent();
						// Subscribers match on this key to learn that login succeeded.
						event.setKey("zhijiaoyunLoginSuccess");
						EventBus.getDefault().post(event);
						mViewManager.successViewOpration();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("loginError", e.toString());
				}
			}
		}

		@Override
		public void onFailure(int errCode, String msg) {
			Log.e("loginError", "code:" + errCode + "error:" + msg);
			mViewManager.failueViewOpration();
		}
	}

	/**
	 * 退出登录请求回调接口
	 */
	private class ExitLoginCallback implements IStringRequestCallback {

		@Override
		public void onSuccess(int errCode, String msg) {
			Log.e("success", "exitSuccess");
		}

		@Override
		public void onFailure(int errCode, String msg) {
			Log.e("err", msg);
		}
	}

	/**
	 * 获取用户信息请求回调
	 *
	 */
	class GetUserInfoRequestCallback implements IStringRequestCallback{

		@Override
		public void onSuccess(int code, String data) {
			// Empty body, a non-1 code or a body that fails to parse returns before the event
			// below, so listeners are not notified in those cases.
			if (StringUtils.isEmpty(data)) {
				return;
			} else {
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(data);
					int nResult = jsonObj.optInt("code");
					if(1 != nResult){
						return;
					}
					// These fields are read from the top level of the reply; absent ones become
					// "".
					String displayname = jsonObj.optString("displayname");
					String url = jsonObj.optString("url");
					BeanUserInfo bean = new BeanUserInfo();
					bean.setDisPlayName(displayname);
					bean.setUrl(url);
					GlobalVariables.setLocalUserAvatorAndDisplayName(bean);
			    } catch (Exception e) {
					e.printStackTrace();
					return;
				}
			    
			    // 发送获取用户信息消息通知
				MessageEvent event = new MessageEvent();
				// Subscribers match on this key to reload the name and avatar from
				// GlobalVariables.
				event.setKey("zhijiaoyunGetUserInfoSuccess");
				EventBus.getDefault().post(event);
			}
		}

		@Override
		public void onFailure(int errCode, String msg) {
			// A transport failure is the only path that reaches the user-info view.
			mGetUserInfoViewOpration.getUserInfoErr(errCode);
		}
		
	}

}
