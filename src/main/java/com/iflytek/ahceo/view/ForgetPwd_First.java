/*
 * Provides the first password-recovery panel, which runs in one of two modes: account entry or
 * verification-code entry. A click on the next button checks the input, shows a loading popup and
 * asks its own ManagerActForgetPwd either to look up the account or to check the code. The manager
 * answers through successFirstStep, successFourthStep or err. Each of these dismisses the popup;
 * the two success paths also hand the result to the SuccessFirstStep listener, so that listener
 * must be registered before any request is sent.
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

public class ForgetPwd_First extends LinearLayout implements ManagerActForgetPwd.IForgetPwdFirst, ManagerActForgetPwd.IForgetPwdFourth{

	private View mView;
	private SuccessFirstStep mFirstStepSuccess;
	private Context mContext;
	private EditText mEditInput;
	private TextView mTvHeader,mTvNext;
	/**
	 * Chooses both the click behaviour and the toast text: when true the input is treated as a
	 * verification code rather than an account.
	 */
	private boolean mIsConfirm;
	/**
	 * Holds the last code submitted in confirm mode, so the host can read it later through
	 * getConfirmCode.
	 */
	private String confirmCode;
	/**
	 * A new popup is created for each request, so dismissal in the callbacks acts on the most
	 * recent one.
	 */
	private PpwSaveSignLoading mPpwLoading;
	private ManagerActForgetPwd mManager;
	
	public ForgetPwd_First(Context context) {
		super(context);
	}

	public ForgetPwd_First(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ForgetPwd_First(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor creates the manager and inflates the layout; the other two leave
		// every field null.
		mManager=new ManagerActForgetPwd();
		// The same view registers for both the first step and the confirm step, which is why it
		// implements both callback interfaces.
		mManager.initOprationView(ActivityForgetPwd.ForgetPageStep.first, this);
		mManager.initOprationView(ActivityForgetPwd.ForgetPageStep.confirm, this);
		mContext=context;
		// Because this view is passed as the parent, the layout is attached here and mView is this
		// view itself.
		mView=inflate(context, R.layout.forget_pwd_first, this);
		initView();
	}
	
	/**
	 * Only a true value changes the widgets: it hides the header and switches the button text and
	 * hint to code wording. A false value only resets the flag.
	 */
	public void isConfirm(boolean isConfirm){
		mIsConfirm=isConfirm;
		if(mIsConfirm){
			mTvHeader.setVisibility(View.GONE);
			mTvNext.setText("确定");
			mEditInput.setHint("请填写验证码");
		}
	}
	
	private void initView(){
		mTvHeader=(TextView) mView.findViewById(R.id.tvFirstHeader);
		mTvNext=(TextView) mView.findViewById(R.id.tvforget_first_next);
		mEditInput=(EditText) mView.findViewById(R.id.editforget_first_input);
		
		mTvNext.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// An empty field shows a toast that depends on the mode and sends no request.
				String account=mEditInput.getText().toString();
				if(StringUtils.isEmpty(account)){
					if(!mIsConfirm)
					ToastUtil.showShort(mContext, "请输入相关信息");
					else
					ToastUtil.showShort(mContext, "请输入验证码");
				}else
					sendRequest(account);
			}
		});
		
	}

	public String getConfirmCode() {
		return confirmCode;
	}

	private void sendRequest(String account){
		mPpwLoading=new PpwSaveSignLoading(mContext, "loading...");
		mPpwLoading.showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);
		
		// In confirm mode the input is stored as confirmCode before the check, so the code stays
		// available even if the check fails.
		if(mIsConfirm){
			confirmCode=account;
			mManager.checkConfirmCode(account);
		}else{
			mManager.getAppAcountInfo(account);
		}
		// Hides the keyboard after the request has been started.
		ViewUtil.closeInputMethod(mContext);
	}
	

	/**
	 * Maps error codes to toasts. Unknown codes show nothing, but the popup is still dismissed.
	 */
	public void err(int what) {
		switch (what) {
		case GlobalVariables.ERR_TIME_OUT:
			ToastUtil.showShort(mContext, "连接超时,请检查您的网络！");
			break;
		case GlobalVariables.ERR_SYSTEM_BUSY:
			ToastUtil.showShort(mContext, "系统繁忙，请稍后再试！");
			break;
		case GlobalVariables.ERR_DATA:
			ToastUtil.showShort(mContext, "获取数据失败！");
			break;
		case ManagerActForgetPwd.ERR_USER_NOT_FIND:
			ToastUtil.showShort(mContext, "该用户不存在！");
			break;
		case ManagerActForgetPwd.ERR_CONFIRM_CODE_ERR:
			ToastUtil.showShort(mContext, "验证码错误！");
			break;

		default:
			break;
		}
		mPpwLoading.dismiss();
	}

	public void registerViewOpration(SuccessFirstStep firstStepSuccess) {
		this.mFirstStepSuccess=firstStepSuccess;
	}

	public interface SuccessFirstStep{
		void successFirstStep(String validateCode,String email,String phoneNum,boolean isSmsOk);
		void successCheckConfirmStep();
	}

	/**
	 * Hands the validate code and the contact details to the listener, which decides what to show
	 * next.
	 */
	public void successFirstStep(String validateCode,String email,String phoneNum,boolean isSmsOk) {
		mFirstStepSuccess.successFirstStep(validateCode,email, phoneNum,isSmsOk);
		mPpwLoading.dismiss();
	}

	public void successFourthStep() {
		mFirstStepSuccess.successCheckConfirmStep();
		mPpwLoading.dismiss();
	}
}
