/*
 * Walks the user through password recovery across five child views in one layout, with exactly one
 * visible at a time. Each child view reports progress through a callback interface that this
 * activity implements. The flow goes first, then second, third, confirm and last. The first step's
 * result (code, email, mobile, SMS flag) is kept in fields and used when later steps are set up.
 * The confirm step is a second ForgetPwd_First put into confirm mode.
 */
package com.iflytek.ahceo.app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.base.ActivityBase_Voc;
import com.iflytek.ahceo.view.ForgetPwd_First;
import com.iflytek.ahceo.view.ForgetPwd_Second;
import com.iflytek.ahceo.view.ForgetPwd_Third;
import com.iflytek.ahceo.view.ForgetPwd_last;

public class ActivityForgetPwd extends ActivityBase_Voc implements View.OnClickListener,
ForgetPwd_First.SuccessFirstStep, ForgetPwd_Second.SecondViewOpration,ForgetPwd_Third.ThirdViewOpration{

	/**
	 * Step order: first, second, third, confirm, last. Declaration order puts confirm before last,
	 * which matches the flow.
	 */
	public enum ForgetPageStep{
		first,//第一步 输入手机号和邮箱
		second,//第二步 选择验证码发送方式
		third,//第三步 输入验证码
		confirm,//第四步 对确认码一的确认
		last,//第五步 修改密码	
	}
	private ForgetPwd_First mForgetFirst;
	/**
	 * A second ForgetPwd_First instance, switched into confirm mode in initView.
	 */
	private ForgetPwd_First mForgetConfirm;
	private ForgetPwd_Second mForgetSecond;
	private ForgetPwd_Third mForgetThird;
	private ForgetPwd_last mForgetLast;
	
	private int mCurrentStep;

	public ActivityForgetPwd(){
		mCurrentStep = 1;
	}

	//记录第二步，也就是选择验证码的发送方式 邮箱还是手机 
	private String validateCode;
	private String email;
	private String mobile;
	private boolean isSMSOK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNeedBackGesture(false);
		
		setContentView(R.layout.act_forget_pwd);

		initTopView();
		initView();
	}
	
	/**
	 * 根据当前的步骤 动态显示和隐藏 操作页面
	 */
	private void setCurrentPageSwitch(ForgetPageStep step){

		//先置为隐藏
		mForgetConfirm.setVisibility(View.GONE);
		// Hiding every step first means the switch below leaves only the chosen step visible,
		// whatever was shown before.
		mForgetFirst.setVisibility(View.GONE);
		mForgetSecond.setVisibility(View.GONE);
		mForgetThird.setVisibility(View.GONE);
		mForgetLast.setVisibility(View.GONE);
		
		switch (step) {
		case first:
			mForgetFirst.setVisibility(View.VISIBLE);
			break;
		case second:
			mForgetSecond.setVisibility(View.VISIBLE);
			break;
		case third:
			mForgetThird.setVisibility(View.VISIBLE);
			break;
		case last:
			mForgetLast.setVisibility(View.VISIBLE);
			break;	
		case confirm:
			mForgetConfirm.setVisibility(View.VISIBLE);
			break;	
		}
	}
	
	
	@Override
	public void initView() {
		mForgetFirst = (ForgetPwd_First) findViewById(R.id.forgetFirst);
		mForgetConfirm = (ForgetPwd_First) findViewById(R.id.forgetConfirm);
		mForgetSecond = (ForgetPwd_Second) findViewById(R.id.forgetSecond);
		mForgetThird = (ForgetPwd_Third) findViewById(R.id.forgetThird);
		mForgetLast = (ForgetPwd_last) findViewById(R.id.forgetLast);
		
		// Must be set before the view is shown so it behaves as the confirm step, not the first
		// step.
		mForgetConfirm.isConfirm(true);
		
		mForgetFirst.registerViewOpration(this);
		// Both ForgetPwd_First instances report to this activity; the second and third views
		// register through their own interfaces.
		mForgetConfirm.registerViewOpration(this);
		mForgetSecond.registerSecondViewOpration(this);
		mForgetThird.registerViewOpration(this);
		// The screen always opens on the first step.
		setCurrentPageSwitch(ForgetPageStep.first);
	}

	
	@Override
	public void initTopView() {
		super.initTopView();
		mLiHeaderRight.setVisibility(View.GONE);
		
		mTvHeaderTitle.setText("找回密码");
		mLiHeaderLeft.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_includeHeaderLeft:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void successFirstStep(String code,String email, String mobile,boolean isSMSOK) {
		// The view switches before the fields are saved; both happen in the same call, so the
		// second step is filled before it is drawn.
		setCurrentPageSwitch(ForgetPageStep.second);
		
		//保存起来
		validateCode = code;
		this.email = email;
		this.mobile = mobile;
		this.isSMSOK = isSMSOK;
		//直接刷新布局
		mForgetSecond.setShowWay(code, email, mobile, isSMSOK);
	}

	@Override
	public void secondViewByWay(boolean isEmail) {
		setCurrentPageSwitch(ForgetPageStep.third);
		// The third step's hint names whichever contact the user chose, along with the code kept
		// from the first step.
		if(isEmail)
			mForgetThird.setTipText(isEmail,validateCode,email);
		else
			mForgetThird.setTipText(isEmail,validateCode,mobile);
	}

	@Override
	public void thirdViewOpration() {
		//第三步完成后进入确认步骤
		setCurrentPageSwitch(ForgetPageStep.confirm);
	}

	@Override
	public void successCheckConfirmStep() {
		// The confirm code is read from the confirm view before it is hidden and passed to the
		// last step, which needs it to change the password.
		mForgetLast.setConfirmCode(mForgetConfirm.getConfirmCode());
		setCurrentPageSwitch(ForgetPageStep.last);	
	}


}
