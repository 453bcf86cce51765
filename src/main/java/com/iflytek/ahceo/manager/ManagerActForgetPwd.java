/*
 * Runs a password reset over HTTP in steps, sending each server reply to the screen registered for
 * that step. A screen registers through initOprationView, which casts it to its step's interface
 * and stores it. The four request methods each pass one reused callback to HttpHelper: account
 * lookup answers the first view, sending a code answers the third, checking the code answers the
 * fourth and the reset answers the last. Server code 1 means success, some negative codes map to
 * the ERR_ constants, and transport failures become GlobalVariables.ERR_TIME_OUT. Three of the
 * callbacks also store the returned userId in GlobalVariables.
 */
package com.iflytek.ahceo.manager;

import com.iflytek.ahceo.app.ActivityForgetPwd;
import com.iflytek.ahceo.interfaces.IForgetPwdOpration;
import com.iflytek.ahceo.model.GlobalVariables;
import com.iflytek.ahceo.util.HttpHelper;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;

import org.json.JSONObject;

/**
 * The local ERR_ values 11 to 15 reach err() through the same call as the GlobalVariables error
 * codes, so a view's err handler receives both kinds.
 */
public class ManagerActForgetPwd {
	
	//err：找不到手机号
	public static final int ERR_MOBILE_NUMBER_NOT_FIND = 11;
		
    //err：找不到邮箱
    public static final int ERR_EMAIL_NOT_FIND = 12;
    
    //err:发送失败
    public static final int ERR_SEND = 13;
    
    //err:找不到用户
    public static final int ERR_USER_NOT_FIND = 14;
    
    //err:确认码错误
    public static final int ERR_CONFIRM_CODE_ERR = 15;
	
	/**
	 * One view per step; a callback calls its step's view directly, so that view must be
	 * registered before its request is sent or the reply hits a null field.
	 */
	private IForgetPwdFirst mFirstView;
	private IForgetPwdSecond mSecondView;
	private IForgetPwdThird mThirdView;
	private IForgetPwdFourth mFourthView;
	private IForgetPwdLast mLastView;
	
	private HttpHelper mHttpHelper = HttpHelper.getInstance();
	private AccountInfoCallback mAccountCallback;
	private ResetPwdCallback mResetPwdCallback;
	private CheckConfirmCodeCallback mCheckConfirmCodeCallback;
	private GetSMSOrEmailCodeCallback mGetConfirmCodeCallback;
	
	/**
	 * Each callback is created once and reused for every request of its kind.
	 */
	public ManagerActForgetPwd() {
		mAccountCallback = new AccountInfoCallback();
		mResetPwdCallback = new ResetPwdCallback();
		mCheckConfirmCodeCallback = new CheckConfirmCodeCallback();
		mGetConfirmCodeCallback = new GetSMSOrEmailCodeCallback();
	}
	
	public void initOprationView(ActivityForgetPwd.ForgetPageStep page, IForgetPwdOpration opration){
		// The cast throws ClassCastException if the screen does not implement the interface for
		// its step; for example, page confirm must implement IForgetPwdFourth.
		switch (page) {
		case first:
			mFirstView = (IForgetPwdFirst) opration;
			break;
		case second:
		    mSecondView = (IForgetPwdSecond) opration;
			break;
		case third:
		    mThirdView = (IForgetPwdThird) opration;
			break;
		case confirm:
			 mFourthView = (IForgetPwdFourth) opration;
			break;
		case last:
			 mLastView = (IForgetPwdLast) opration;
			break;
		default:
			break;
		}
	}
	
	public void getAppAcountInfo(String account){
		mHttpHelper.reset_GetResetAccountInfo(account, mAccountCallback);
	}
	
	/**
	 * The flag and number are passed to HttpHelper unchanged; the reply goes to the third view.
	 */
	public void getSMSOrEmailCode(boolean isSmsOrEmail, String number){
		mHttpHelper.reset_GetConfirmCode(isSmsOrEmail, number, mGetConfirmCodeCallback);
	}
	
	public void checkConfirmCode(String code){
		mHttpHelper.reset_CheckConfirmCode(code, mCheckConfirmCodeCallback);
	}
	
	/**
	 * The reply goes to the last view; no user id is stored for this step.
	 */
	public void resetPwd(String account, String pwd){
		mHttpHelper.reset_ResetPwd(account, pwd, mResetPwdCallback);
	}
 	
	//---------------------------------回调函数集合-------------------------------------------------
	private class AccountInfoCallback implements IStringRequestCallback{

		@Override
		public void onSuccess(int code, String data) {
			if (StringUtils.isEmpty(data)) {
				// Error codes passed to err are ERR_TIME_OUT for transport failure,
				// ERR_SYSTEM_BUSY for an unexpected server code or parse error, and ERR_DATA for
				// an empty body, alongside the named constants above.
				mFirstView.err(GlobalVariables.ERR_DATA);
			} else {
				try {
					JSONObject jsonObject = new JSONObject(data);
					int result = jsonObject.optInt("code");
					if(1 != result){
						// Server code -1 means the account was not found; every other non-1 code
						// is reported as the generic ERR_SYSTEM_BUSY.
						if(-1 == result){
							mFirstView.err(ERR_USER_NOT_FIND);
						} else {
							mFirstView.err(GlobalVariables.ERR_SYSTEM_BUSY);
						}
						return;
					}
					// On code 1 the account fields sit under "data"; getJSONObject throws if that
					// key is missing, and the catch turns the throw into ERR_SYSTEM_BUSY.
					JSONObject jsonObj = jsonObject.getJSONObject("data");
					GlobalVariables.setLocalUserId(jsonObj.optString("userId"));
					String validateCode = jsonObj.optString("validate_code");
					String email = jsonObj.optString("email");
					String mobile = jsonObj.optString("mobile");
					// optString and optBoolean fall back to "" and false, so a reply without
					// isSmsOK reports SMS as unavailable.
					boolean isSmsOk = jsonObj.optBoolean("isSmsOK");
					//第一步通过
					mFirstView.successFirstStep(validateCode, email, mobile, isSmsOk);
				} catch (Exception e) {
					e.printStackTrace();
					mFirstView.err(GlobalVariables.ERR_SYSTEM_BUSY);
				}
			}
		}

		@Override
		public void onFailure(int errCode, String msg) {
			mFirstView.err(GlobalVariables.ERR_TIME_OUT);
		}
		
	}
	
	private class GetSMSOrEmailCodeCallback implements IStringRequestCallback{

		@Override
		public void onSuccess(int code, String data) {
			// An empty body returns without any call on the third view.
			if (StringUtils.isEmpty(data)) {
				return;
			} else {
				try {
					JSONObject jsonObject = new JSONObject(data);
					int result = jsonObject.optInt("code");
					// Example: code -3 becomes ERR_SEND (13), -2 becomes
					// ERR_MOBILE_NUMBER_NOT_FIND (11) and -1 becomes ERR_USER_NOT_FIND (14); any
					// other non-1 code returns without notifying the view.
					if(1 != result){
						if(-1 == result){
							mThirdView.err(ERR_USER_NOT_FIND);
						} 
						if(-2 == result){
							mThirdView.err(ERR_MOBILE_NUMBER_NOT_FIND);
						}
						if(-3 == result){
							mThirdView.err(ERR_SEND);
						}
						return;
					}
					// Here userId is read at the top level of the reply, not under "data" as in
					// the first step.
					GlobalVariables.setLocalUserId(jsonObject.optString("userId"));
					//第三步通过
					mThirdView.successThirdStep();
				} catch (Exception e) {
					e.printStackTrace();
					mThirdView.err(GlobalVariables.ERR_SYSTEM_BUSY);
				}
			}
		}

		@Override
		public void onFailure(int errCode, String msg) {
			mThirdView.err(GlobalVariables.ERR_TIME_OUT);
		}
		
	}
	private class CheckConfirmCodeCallback implements IStringRequestCallback{

		@Override
		public void onSuccess(int code, String data) {
			if (StringUtils.isEmpty(data)) {
				mFourthView.err(GlobalVariables.ERR_DATA);
			} else {
				try {
					JSONObject jsonObject = new JSONObject(data);
					int result = jsonObject.optInt("code");
					// Code -1 becomes ERR_USER_NOT_FIND (14) and -2 becomes ERR_CONFIRM_CODE_ERR
					// (15); other non-1 codes return without calling the view.
					if(1 != result){
						if(-1 == result){
							mFourthView.err(ERR_USER_NOT_FIND);
						} 
						if(-2 == result){
							mFourthView.err(ERR_CONFIRM_CODE_ERR);
						}
						return;
					}
					GlobalVariables.setLocalUserId(jsonObject.optString("userId"));
					//第四步通过
					mFourthView.successFourthStep();
				} catch (Exception e) {
					e.printStackTrace();
					mFourthView.err(GlobalVariables.ERR_SYSTEM_BUSY);
				}
			}
		}

		@Override
		public void onFailure(int errCode, String msg) {
			mFourthView.err(GlobalVariables.ERR_TIME_OUT);
		}
		
	}
	
	
	private class ResetPwdCallback implements IStringRequestCallback{
		@Override
		public void onSuccess(int code, String data) {
			// In this step an empty body is reported as ERR_SYSTEM_BUSY, not ERR_DATA.
			if (StringUtils.isEmpty(data)) {
				mLastView.err(GlobalVariables.ERR_SYSTEM_BUSY);
			} else {
				try {
					JSONObject jsonObject = new JSONObject(data);
					int result = jsonObject.optInt("code");
					// Only -2 is reported, as ERR_CONFIRM_CODE_ERR; any other non-1 code returns
					// without calling the view.
					if(1 != result){
						if(-2 == result){
							mLastView.err(ERR_CONFIRM_CODE_ERR);
						}
					    return;
					}
					mLastView.successLastStep();
				} catch (Exception e) {
					e.printStackTrace();
					mLastView.err(GlobalVariables.ERR_SYSTEM_BUSY);
				}
			}
		}
		
		@Override
		public void onFailure(int errCode, String msg) {
			mLastView.err(GlobalVariables.ERR_TIME_OUT);
		}
	}
	
	//---------------------------------接口集合-------------------------------------------------
	
	//忘记密码第一步用户身份验证界面
	public interface IForgetPwdFirst extends IForgetPwdOpration{
		/**
		 * token receives the validate_code value from the account lookup reply.
		 */
		public void successFirstStep(String token, String email, String mobile, boolean isSmsOk);
	}
	
	//忘记密码第二步邮箱或短信界面
	public interface IForgetPwdSecond extends IForgetPwdOpration{
		public void successSecondStep();
	}
	
	//忘记密码第三步确认码发送界面
	public interface IForgetPwdThird extends IForgetPwdOpration{
		public void successThirdStep();
	}
	
	//忘记密码第四步确认码验证界面
	public interface IForgetPwdFourth extends IForgetPwdOpration{
		public void successFourthStep();
	}
	
	public interface IForgetPwdLast extends IForgetPwdOpration{
		/**
		 * Called when the reset reply carries code 1.
		 */
		public void successLastStep();
	}
}
