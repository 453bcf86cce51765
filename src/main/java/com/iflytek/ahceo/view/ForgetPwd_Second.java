/*
 * Provides the second recovery panel, which lets the user pick email or SMS. setShowWay decides
 * which of the two option rows are visible from the contact details found in the first step. A tap
 * on a row reports the choice to the registered SecondViewOpration. The view registers with its
 * manager for the second step, but its err and successSecondStep callbacks do nothing.
 */
package com.iflytek.ahceo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.ActivityForgetPwd;
import com.iflytek.ahceo.manager.ManagerActForgetPwd;
import com.iflytek.elpmobile.utils.StringUtils;

public class ForgetPwd_Second extends LinearLayout implements ManagerActForgetPwd.IForgetPwdSecond{

	private View mView;
	private LinearLayout mLiByEmail,mLiByMes;
	private boolean mIsEmail;
	private String mValidateCode;
	private ManagerActForgetPwd mManager;
	private SecondViewOpration mSecondViewOpration;

	
	public ForgetPwd_Second(Context context) {
		super(context);
	}

	public ForgetPwd_Second(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Only this constructor creates the manager and looks up the option rows; with the other
	 * constructors showWayOne and showWayAll would find null fields.
	 */
	public ForgetPwd_Second(Context context, AttributeSet attrs) {
		super(context, attrs);
		mManager=new ManagerActForgetPwd();
		mManager.initOprationView(ActivityForgetPwd.ForgetPageStep.second, this);
		
		mView=inflate(context, R.layout.forget_pwd_second, this);
		initView();
	}
	
	/**
	 * An empty phone number shows only email, an empty email shows only SMS, and both present
	 * shows both. If both are empty, only the SMS option is shown.
	 */
	public void setShowWay(String validateCode,String email,String phoneNum,boolean isSmsOk){
		// The email test comes first, so an empty email means SMS only no matter what the phone
		// number holds. isSmsOk is not consulted.
		mValidateCode=validateCode;
		if(StringUtils.isEmpty(email)){
			showWayOne(false);
		}else if(StringUtils.isEmpty(phoneNum)){
			showWayOne(true);
		}else{
			showWayAll();
		}
	 }
	
	public void registerSecondViewOpration(SecondViewOpration secondViewOpration) {
		mSecondViewOpration=secondViewOpration;
	}

	public interface SecondViewOpration{
		void secondViewByWay(boolean isWayByEmail);
	}
	
	
	/**
	 * Shows exactly one row, so the user has a single choice. The flag true shows email and false
	 * shows SMS.
	 */
	public void showWayOne(boolean isWayByEmail){
		if(isWayByEmail){
			mLiByEmail.setVisibility(View.VISIBLE);
			mLiByMes.setVisibility(View.GONE);
		}else{
			mLiByEmail.setVisibility(View.GONE);
			mLiByMes.setVisibility(View.VISIBLE);
		}	
	}
	
	public void showWayAll(){
		mLiByEmail.setVisibility(View.VISIBLE);
		mLiByMes.setVisibility(View.VISIBLE);
	}
	
	
	private void initView(){
		mLiByEmail=(LinearLayout) mView.findViewById(R.id.liForgetSecond_email);
		mLiByMes=(LinearLayout) mView.findViewById(R.id.liForgetSecondMes);
		

		// Each row reports only its channel: true for email, false for SMS. The callback must be
		// registered before a tap, because no null check guards it.
		mLiByEmail.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mIsEmail=true;
				mSecondViewOpration.secondViewByWay(mIsEmail);
			}
		});
		mLiByMes.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mIsEmail=false;
				mSecondViewOpration.secondViewByWay(mIsEmail);
			}
		});
	}

	/**
	 * The manager's error and success callbacks for this step are ignored, because this panel
	 * sends no requests itself.
	 */
	public void err(int what) {
	}

	public void successSecondStep() {
	}

}
