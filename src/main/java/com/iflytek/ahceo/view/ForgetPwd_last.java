/*
 * Provides the last recovery panel, where the user enters a new password twice. A submit tap hides
 * the keyboard, checks both fields and, if they match, shows a loading popup and calls resetPwd
 * with the password and the stored confirm code. The manager replies through successLastStep,
 * which shows a success toast and leaves the activity by calling onBackPressed, or through err.
 * Both replies dismiss the popup, so they rely on a request having created it first.
 */
package com.iflytek.ahceo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.ActivityForgetPwd;
import com.iflytek.ahceo.manager.ManagerActForgetPwd;
import com.iflytek.ahceo.model.GlobalVariables;
import com.iflytek.ahceo.util.ViewUtil;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;

public class ForgetPwd_last extends LinearLayout implements ManagerActForgetPwd.IForgetPwdLast{

	private View mView;
	private EditText mEditNewPwd,mEditConfirmNewPwd;
	private TextView mTvSubmitNewPwd;
	private ManagerActForgetPwd mManager;
	private PpwSaveSignLoading mPpwLoading;
	private Context mContext;
	/**
	 * Must be set through setConfirmCode before submission; otherwise resetPwd receives null.
	 */
	private String confirmCode;
	
	public ForgetPwd_last(Context context) {
		super(context);
	}

	public ForgetPwd_last(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ForgetPwd_last(Context context, AttributeSet attrs) {
		super(context, attrs);
		mManager=new ManagerActForgetPwd();
		// Registers for the last step, so resetPwd answers arrive at err and successLastStep here.
		mManager.initOprationView(ActivityForgetPwd.ForgetPageStep.last, this);
		mContext=context;
		mView=inflate(context, R.layout.forget_pwd_last, this);
		initView();
	}
	
	private void initView(){
		mEditNewPwd=(EditText) mView.findViewById(R.id.editforget_last_new_pwd);
		mEditConfirmNewPwd=(EditText) mView.findViewById(R.id.editforget_last_confirm_new_pwd);
		mTvSubmitNewPwd=(TextView) mView.findViewById(R.id.tvforget_last_update_new_pwd);
		
		mTvSubmitNewPwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ViewUtil.closeInputMethod(mContext);
				checkPwdFullAndUpdate();
			}
		});
	}
	
	public void setConfirmCode(String code){
		confirmCode=code;
	}

	/**
	 * The checks run in order and stop at the first failure: an empty new password, an empty
	 * confirmation, then a mismatch. For example, "abc" and "" stops at the second check, so no
	 * request is sent and no popup is created.
	 */
	private void checkPwdFullAndUpdate(){
		String pwd=mEditNewPwd.getText().toString();
		String pwdConfirm=mEditConfirmNewPwd.getText().toString();
		if(StringUtils.isEmpty(pwd)){
			ToastUtil.showShort(mContext, "请输入新密码!");
		}else if(StringUtils.isEmpty(pwdConfirm)){
			ToastUtil.showShort(mContext, "输入为空！");
		}else if(!StringUtils.isEqual(pwd, pwdConfirm)){
			ToastUtil.showShort(mContext, "密码输入不一致！");
		}else{
			mPpwLoading=new PpwSaveSignLoading(mContext, "loading...");
			mPpwLoading.showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);
			// Only the first field is sent; the confirmation served only to check that the two
			// entries match.
			mManager.resetPwd(pwd, confirmCode);
		}
	}

	/**
	 * Handles timeout, busy and wrong-code errors with toasts. Any other code shows nothing, but
	 * the popup is still dismissed.
	 */
	public void err(int what) {
		switch (what) {
		case GlobalVariables.ERR_TIME_OUT:
			ToastUtil.showShort(mContext, "连接超时,请检查您的网络！");
			break;
		case GlobalVariables.ERR_SYSTEM_BUSY:
			ToastUtil.showShort(mContext, "系统繁忙，请稍后再试！");
			break;
		case ManagerActForgetPwd.ERR_CONFIRM_CODE_ERR:
			ToastUtil.showShort(mContext, "验证码错误！");
			break;

		default:
			break;
		}
		mPpwLoading.dismiss();
	}

	/**
	 * The cast assumes this view was inflated inside ActivityForgetPwd; the popup is dismissed
	 * before navigating back.
	 */
	public void successLastStep() {
		ToastUtil.showShort(mContext, "修改成功！");
		mPpwLoading.dismiss();
		((ActivityForgetPwd) mContext).onBackPressed();
	}

	
}
