/*
 * Collects feedback text and a contact entry, checks that both are non-empty and that the user is
 * logged in, then sends them through the shared HttpHelper while a loading popup covers the
 * screen. onCreate must create the helper and the callback before initView wires the submit
 * button, because the click path reads both. The callback reads the reply's JSON code, shows a
 * toast, clears the inputs when the save is accepted and dismisses the popup. A user who is not
 * logged in is sent to the login screen instead, and nothing is sent.
 */
package com.iflytek.ahceo.app;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.base.ActivityBase_Voc;
import com.iflytek.ahceo.manager.JumpManager;
import com.iflytek.ahceo.manager.ManagerActLogin;
import com.iflytek.ahceo.util.HttpHelper;
import com.iflytek.ahceo.util.ViewUtil;
import com.iflytek.ahceo.view.PpwSaveSignLoading;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;

import org.json.JSONObject;

public class Activity_SaveFeedBack extends ActivityBase_Voc implements
		View.OnClickListener {
	private HttpHelper mHttpHelper;
	private TextView mTvSubmit;
	private EditText mEditContent, mEditContactWay;
	/**
	 * One callback instance is made in onCreate and passed to every request, so replies to
	 * repeated submissions all land in the same handler and share mPopupWindow.
	 */
	private SaveFeedbackCallback mSaveCallback;
	PpwSaveSignLoading mPopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHttpHelper = HttpHelper.getInstance();
		mSaveCallback = new SaveFeedbackCallback();
		setContentView(R.layout.act_feedback);
		initTopView();
		initView();
	}

	@Override
	public void initView() {
		mEditContent = (EditText) findViewById(R.id.editFeedbackContent);
		mEditContactWay = (EditText) findViewById(R.id.editFeedbackContactWay);
		mTvSubmit = (TextView) findViewById(R.id.tvActFeedbackSubmit);
		mTvSubmit.setOnClickListener(this);
	}

	@Override
	public void initTopView() {
		super.initTopView();
		mTvHeaderTitle.setText(getResources().getString(
				R.string.frg_tabMain_account_feedback_tv));
		mLiHeaderLeft.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_includeHeaderLeft:
			onBackPressed();
			break;
		case R.id.tvActFeedbackSubmit:
			checkInputAndSubmit();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in order and stop at the first failure: empty content is reported before an empty
	 * contact entry, and login is checked only when both fields are filled.
	 */
	private void checkInputAndSubmit() {
		String content = mEditContent.getText().toString();
		String contactWay = mEditContactWay.getText().toString();
		if(StringUtils.isEmpty(content)){
			ToastUtil.showShort(Activity_SaveFeedBack.this, "反馈内容不能为空！");
		}else if(StringUtils.isEmpty(contactWay)){
			ToastUtil.showShort(Activity_SaveFeedBack.this, "联系方式不能为空！");
		}else{
		if(ManagerActLogin.checkIsLogin()){
			// The popup is created after the request is sent; the callbacks dismiss mPopupWindow,
			// so a reply must not arrive before this block assigns it.
			submitFeedBack(content, contactWay);
			ViewUtil.closeInputMethod(Activity_SaveFeedBack.this);
			mPopupWindow = new PpwSaveSignLoading(Activity_SaveFeedBack.this,"提交中..");
			mPopupWindow.showAtLocation(mTvHeaderTitle, Gravity.NO_GRAVITY, 0, 0);
		}else{
			JumpManager.jump2Login(Activity_SaveFeedBack.this);
		}
	}
	}

	private void submitFeedBack(String content, String contactWay) {
		mHttpHelper.saveFeedBack(content, contactWay, mSaveCallback);
	}

	/**
	 * Called on code 1 and on any code other than -1 or -2, so an unrecognised code is handled
	 * like a successful save and also empties both fields.
	 */
	public void clearInputEditText(){
		ToastUtil.showShort(Activity_SaveFeedBack.this, "提交成功！");
		mEditContent.setText("");
		mEditContactWay.setText("");
	}
	/**
	 * Every path through this callback dismisses mPopupWindow, so the loading popup never stays on
	 * screen after a reply.
	 */
	private class SaveFeedbackCallback implements IStringRequestCallback{

		@Override
		public void onSuccess(int statusCode, String rspMsg) {
			if (StringUtils.isEmpty(rspMsg)) {
				ToastUtil.showShort(Activity_SaveFeedBack.this, "保存失败！");
				mPopupWindow.dismiss();
			}else{
				try {
					// Only the integer "code" field is read; optInt yields 0 when it is missing or
					// not a number, and 0 falls into the final else branch. For example, a reply
					// of {} clears the inputs and toasts success.
					JSONObject object = new JSONObject(rspMsg);
					int codeStatus = object.optInt("code");
					if(1==codeStatus){
						clearInputEditText();
						mPopupWindow.dismiss();
					}else if(-1==codeStatus){
						ToastUtil.showShort(Activity_SaveFeedBack.this, "未登录！");
						mPopupWindow.dismiss();
					}else if(-2==codeStatus){
						ToastUtil.showShort(Activity_SaveFeedBack.this, "必填项为空！");
						mPopupWindow.dismiss();
					}else{
						clearInputEditText();
						mPopupWindow.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showShort(Activity_SaveFeedBack.this, "保存失败！");
					mPopupWindow.dismiss();
				}
			}
		}

		@Override
		public void onFailure(int statusCode, String error) {
			ToastUtil.showShort(Activity_SaveFeedBack.this, "连接超时！");
			mPopupWindow.dismiss();
		}
	}

}
