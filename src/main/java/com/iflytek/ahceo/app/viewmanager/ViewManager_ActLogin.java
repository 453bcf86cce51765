/*
 * Handles the login screen. A tap on the login button closes the keyboard, locks the button in a
 * busy state and hands the typed account and password to ManagerActLogin. The manager reports back
 * through ILoginViewOpration: loginToastManage and failueViewOpration restore the button and
 * explain the failure, while successViewOpration leaves the screen through the activity's back
 * handling. The forgot-password link jumps to its own page.
 */
package com.iflytek.ahceo.app.viewmanager;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.ActivityLogin;
import com.iflytek.ahceo.interfaces.ILoginViewOpration;
import com.iflytek.ahceo.manager.JumpManager;
import com.iflytek.ahceo.manager.ManagerActLogin;
import com.iflytek.ahceo.util.NetUtil;
import com.iflytek.ahceo.util.ViewUtil;
import com.iflytek.elpmobile.utils.ToastUtil;

public class ViewManager_ActLogin extends BaseViewManager implements View.OnClickListener, ILoginViewOpration {
    /**
     * Built with this instance as its view callback, together with the context.
     */
    private ManagerActLogin mManager;
    private EditText mEditText_AccountNumber;
    /**
     * 密码输入框
     */
    private EditText mEditText_pwd;
    /*登录*/
    private TextView mTvLogin;
    private TextView mTvForgetPwd;

    public ViewManager_ActLogin(Context context) {
        this.mContext = context;
        mManager = new ManagerActLogin(this, mContext);
        initView();
    }

    public void initView() {
        mEditText_AccountNumber = actFindEditextById(R.id.edit_act_login_user);
        mTvForgetPwd = actFindTextViewById(R.id.tvActLoginForgeter);
        mEditText_pwd = actFindEditextById(R.id.edit_act_login_pwd);
        mTvLogin = actFindTextViewById(R.id.tv_act_login);
        mTvLogin.setOnClickListener(this);
        mTvForgetPwd.setOnClickListener(this);
    }

    @Override
    public void loginToastManage(ManagerActLogin.ToastType type) {
        // The button is restored first, so it is usable again for every ToastType, including any
        // type with no case below, which shows no toast.
        mTvLogin.setText("登录");
        mTvLogin.setEnabled(true);

        Resources resources = mContext.getResources();
        switch (type) {
            case checkFull:
                ToastUtil.showShort(mContext, resources.getString(R.string.toast_checkAccountOrPwd));
                break;
            case error_accountNumOrPwd:
                ToastUtil.showShort(mContext, resources.getString(R.string.toast_accountOrPwdError));
                break;
            case notStudent:
                ToastUtil.showShort(mContext, resources.getString(R.string.toast_notStudentAccount));
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_act_login:
                ViewUtil.closeInputMethod(mContext);
                mTvLogin.setText("登录中");
                // Stays disabled until a callback restores it, so repeated taps cannot start a
                // second login.
                mTvLogin.setEnabled(false);
                // The field text is passed exactly as typed, with no trimming or checks in this
                // class.
                mManager.login(mEditText_AccountNumber.getText().toString(), mEditText_pwd.getText().toString());
                break;
            case R.id.tvActLoginForgeter:
                JumpManager.jump2ForgetPwd(mContext);
                break;
        }
    }

    /**
     * Casts the context to ActivityLogin and calls its onBackPressed, so the login view must be
     * hosted by that activity.
     */
    @Override
    public void successViewOpration() {
        ((ActivityLogin)mContext).onBackPressed();
    }

    @Override
    public void failueViewOpration() {
        mTvLogin.setText("登录");
        mTvLogin.setEnabled(true);

        // 0: no network connection
        if (NetUtil.getNetworkState(mContext) == NetUtil.NETWORN_NONE) {
            ToastUtil.showShort(mContext, mContext.getResources().getString(R.string.toast_checkNet));
        }
    }

}
