/*
 * Provides the third recovery panel, which confirms the chosen channel and asks the server to send
 * a code. setTipText stores the channel and the validate code and shows the contact. A tap on the
 * submit button passes both to getSMSOrEmailCode on this view's own manager. The manager reports
 * back through successThirdStep, which forwards to the registered ThirdViewOpration, or through
 * err, which only shows a toast. No loading popup is shown here, so repeated taps send repeated
 * requests.
 */
package com.iflytek.ahceo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.ActivityForgetPwd;
import com.iflytek.ahceo.manager.ManagerActForgetPwd;
import com.iflytek.ahceo.model.GlobalVariables;
import com.iflytek.elpmobile.utils.ToastUtil;

public class ForgetPwd_Third extends LinearLayout implements ManagerActForgetPwd.IForgetPwdThird{
	
	private View mView;
	private ManagerActForgetPwd mManager;
	private TextView mTvWayName,mTvTip,mTvSubmit;
	/**
	 * Set only by setTipText. Before that call it is false, so the request goes by email.
	 */
	private boolean mIsSms;
	private ThirdViewOpration mViewOpration;
	
	/**
	 * Passed unchanged to the send-code request; it stays null until setTipText has run.
	 */
	private String mValidateCode;
	private Context mContext;
	
	public ForgetPwd_Third(Context context) {
		super(context);
	}

	public ForgetPwd_Third(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ForgetPwd_Third(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		mManager=new ManagerActForgetPwd();
		// Registers for the third step, so the send-code result is delivered to err and
		// successThirdStep on this view.
		mManager.initOprationView(ActivityForgetPwd.ForgetPageStep.third, this);
		
		mView=inflate(context, R.layout.forget_pwd_third, this);
		initView();
	}
	
	/**
	 * The contact fills the text in both branches: the email address for email, the phone number
	 * for SMS.
	 */
	public void setTipText(boolean isEmail,String validateCode,String contact){
		mValidateCode=validateCode;
		if(isEmail){
			mIsSms=false;
			mTvWayName.setText("您的绑定邮箱为    "+contact);
			mTvTip.setText("是否通过此邮箱找回密码？");
		}else{
			mIsSms=true;
			mTvWayName.setText("您的绑定手机号为    "+contact);
			mTvTip.setText("是否通过此手机号找回密码？");
		}
	}
	
	private void initView(){
		mTvWayName=(TextView) mView.findViewById(R.id.tvForgetThirdWayName);
		mTvTip=(TextView) mView.findViewById(R.id.tvForgetThirdTip);
		mTvSubmit=(TextView) mView.findViewById(R.id.tvForgetFindPwd);
		
		// Reads mIsSms and mValidateCode when the click happens, so a later setTipText call
		// changes what the next tap sends.
		mTvSubmit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mManager.getSMSOrEmailCode(mIsSms, mValidateCode);
			}
		});
		
	}
	/**
	 * Unlike the other panels there is no popup to dismiss, so every code here only decides which
	 * toast appears. Unknown codes are ignored silently.
	 */
	public void err(int what){
		switch (what) {
		case GlobalVariables.ERR_TIME_OUT:
			ToastUtil.showShort(mContext, "连接超时，请检查您的网络连接！");
			break;
		case GlobalVariables.ERR_SYSTEM_BUSY:
			ToastUtil.showShort(mContext, "系统繁忙,请稍后再试！");
			break;
		case GlobalVariables.ERR_DATA:
			ToastUtil.showShort(mContext, "获取验证码失败！");
			break;
		case ManagerActForgetPwd.ERR_MOBILE_NUMBER_NOT_FIND:
			ToastUtil.showShort(mContext, "该手机号不存在！");
			break;
		case ManagerActForgetPwd.ERR_EMAIL_NOT_FIND:
			ToastUtil.showShort(mContext, "该邮箱不存在！");
			break;
		case ManagerActForgetPwd.ERR_SEND:
			ToastUtil.showShort(mContext, "发送验证码失败！");
			break;
		case ManagerActForgetPwd.ERR_USER_NOT_FIND:
			ToastUtil.showShort(mContext, "该用户不存在！");
			break;

		default:
			break;
		}

	}
	

	public void registerViewOpration(ThirdViewOpration viewOpration) {
			mViewOpration=viewOpration;
	}

	public interface ThirdViewOpration{
		void thirdViewOpration();
	}

	/**
	 * The listener must already be registered, because it is called with no null check.
	 */
	public void successThirdStep(){
		mViewOpration.thirdViewOpration();
	}
}
