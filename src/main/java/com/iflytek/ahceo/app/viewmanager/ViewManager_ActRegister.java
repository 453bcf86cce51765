/*
 * Runs a registration form that reads an account, password, nickname, school and verification code
 * from the layout, checks them, and sends a register request through Manager_ActRegister. The
 * manager is given this instance, and results come back through the IRegisterOpration methods
 * below. Requesting a code starts a 60-second countdown: a background thread decrements
 * mReverseSeconds and posts each tick to a Handler that relabels the button. The school comes from
 * a manager-loaded list shown in a PpwSelectSchool popup, whose choice arrives in setSchoolInfo.
 * Registration proceeds only after both mSchoolId and md5Confirm have been filled by those
 * callbacks.
 */
package com.iflytek.ahceo.app.viewmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.bean.BeanProvinceInfo;
import com.iflytek.ahceo.bean.BeanRegisterInfo;
import com.iflytek.ahceo.bean.BeanSchoolInfo;
import com.iflytek.ahceo.interfaces.IRegisterOpration;
import com.iflytek.ahceo.manager.Manager_ActRegister;
import com.iflytek.ahceo.util.ViewUtil;
import com.iflytek.ahceo.view.PpwSelectSchool;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.igexin.sdk.PushManager;

import java.util.List;

/**
 * 注册与登陆的界面显示控制类
 */
public class ViewManager_ActRegister extends BaseViewManager implements View.OnClickListener, IRegisterOpration {
	/**
	 * 获取验证码 提交注册 选择学校的Text
	 */
	private TextView mTvGetSchool, mTvGetConfirmCode, mTvRegister;

	/**
	 * 获取输入手机号或邮箱的EditText
	 */
	private EditText mEditEmailOrPhoneNumber;

	/**
	 * 获取输入密码的EditText
	 */
	private EditText mEditPassword;

	/**
	 * 获取输入昵称的
	 */
	private EditText mEditNickName;

	/**
	 * 获取输入验证码的EditText
	 */
	private EditText mEditConfirm;

	/**
	 * 登陆与注册页面数据配置类
	 */
	private Manager_ActRegister mManager;

	/**
	 * 该类封装了注册所填写的所有信息
	 */
	private BeanRegisterInfo mRegisterInfo;

	/**
	 * 倒计时的时间
	 */
	private int mReverseSeconds;

	/**
	 * md5加密后的验证码
	 */
	private String md5Confirm = "";
	/**
	 * 被选中的学校的ID
	 */
	private String mSchoolId = "";
	/**
	 * 邮件登陆看或手机登陆的账号
	 */
	private String phone;
	/**
	 * 密码
	 */
	private String password;
	/**
	 * 昵称
	 */
	private String nickName;
	/**
	 * 学校名称
	 */
	private String schoolName;
	/**
	 * 验证码
	 */
	private String confirmCode;

	/**
	 * ViewManager_ActRegister 的构造函数
	 * @param context
	 */
	public ViewManager_ActRegister(Context context) {
		mContext = context;
		// This instance is passed to the manager, and it implements IRegisterOpration, whose
		// methods below handle the manager's results.
		mManager = new Manager_ActRegister(this);
		initView();
	}

	/**
	 * 初始化该类
	 */
	private void initView() {
		mTvGetSchool = actFindTextViewById(R.id.tvGetSchool);
		mTvGetConfirmCode = actFindTextViewById(R.id.tvGetConfirmCode);
		mTvRegister = actFindTextViewById(R.id.tvRegister);
		mEditEmailOrPhoneNumber = actFindEditextById(R.id.editemails);
		mEditPassword = actFindEditextById(R.id.editPassword);
		mEditNickName = actFindEditextById(R.id.editDisplayName);
		mEditConfirm = actFindEditextById(R.id.editConfirmCode);
		mTvGetSchool.setOnClickListener(this);
		mTvGetConfirmCode.setOnClickListener(this);
		mTvRegister.setOnClickListener(this);
	}

	/**
	 * 注册键取得注册信息
	 */
	private void getRegistInfo() {
		// Reset first so a bean from an earlier valid attempt is never reused; onClick treats null
		// as a failed check.
		mRegisterInfo = null;
		// 邮件或者手机登陆信息
		phone = mEditEmailOrPhoneNumber.getText().toString();
		// 密码不因为trim() 而影响
		password = mEditPassword.getText().toString();
		nickName = mEditNickName.getText().toString();
		schoolName = mTvGetSchool.getText().toString();
		confirmCode = mEditConfirm.getText().toString();
		// Checks run in order and stop at the first failure; an empty account or password returns
		// without its own toast, leaving onClick's generic message.
		if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(password)) {
			return;
		} else if (password.toCharArray().length > 20) {
			ToastUtil.showShort(mContext, "密码不能超过20位！");
			return;
		} else if (password.toCharArray().length < 6) {
			ToastUtil.showShort(mContext, "密码不能少于6位！");
			return;
		} else if (StringUtils.isEmpty(nickName)) {
			ToastUtil.showShort(mContext, "昵称不能为空！");
			return;
		} else if (nickName.toCharArray().length > 16) {
			ToastUtil.showShort(mContext, "昵称不能超过16位！");
			return;
		} else if (nickName.toCharArray().length < 2) {
			ToastUtil.showShort(mContext, "昵称不能少于2位！");
			return;
		} else if (StringUtils.isEmpty(schoolName)) {
			ToastUtil.showShort(mContext, "请选择所在学校");
			return;
		} else if (StringUtils.isEqual("请选择您所在的学校", schoolName)) {
			return;
		} else if (StringUtils.isEmpty(confirmCode)) {
			ToastUtil.showShort(mContext, "请输入验证码");
			return;
		} else if (StringUtils.isEmpty(mSchoolId)) {
			ToastUtil.showShort(mContext, "注册信息不完整");
			return;
		} else if (StringUtils.isEmpty(md5Confirm)) {
			ToastUtil.showShort(mContext, "注册信息不完整");
			return;
		}
		// Reached only when every check above passed.
		mRegisterInfo = new BeanRegisterInfo();
		mRegisterInfo.setFillCode(confirmCode);
		mRegisterInfo.setLoginInfo(phone);
		mRegisterInfo.setNickName(nickName);
		mRegisterInfo.setPassword(password);
		mRegisterInfo.setSchoolId(mSchoolId);
		mRegisterInfo.setVerificationMd5(md5Confirm);
	}

	/**
	 * 获取验证码
	 */
	private void getConfirmCode() {
		// 获取验证码需要验证获取的为邮箱或手机
		if (StringUtils.isEmpty(mEditEmailOrPhoneNumber.getText().toString())) {
			ToastUtil.showShort(mContext, "请输入手机号或者邮箱账号！");
			return;
		}
		BeanRegisterInfo info = new BeanRegisterInfo();
		info.setLoginInfo(mEditEmailOrPhoneNumber.getText().toString());
		/**
		 * 显示倒计时效果
		 */
		if (mReverseSeconds == 0) {
			mReverseSeconds = 60;
			mManager.getConfirmCode(info);
			mTvGetConfirmCode.setEnabled(false);
			new Thread(mRunable).start();
		}
	}

	Runnable mRunable = new Runnable() {
		public void run() {
			try {
				// Starting from 60 this sleeps 60 times and posts 60 messages; the last post sees
				// 0. Error callbacks re-enable the button but leave the counter running.
				while (mReverseSeconds != 0) {
					Thread.sleep(1000);
					mReverseSeconds--;
					mConfirmCodeHandler.sendEmptyMessage(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * A Handler built with no Looper binds to the thread creating this object, so handleMessage
	 * runs there rather than on the countdown thread.
	 */
	private Handler mConfirmCodeHandler = new Handler() {
		public void handleMessage(Message msg) {
			// After the first tick this shows "59秒"; at 0 it is replaced by the resend label.
			mTvGetConfirmCode.setText(mReverseSeconds + "秒");
			if (mReverseSeconds == 0) {
				mTvGetConfirmCode.setText("重新发送");
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvGetConfirmCode:// 获取验证码
			getConfirmCode();
			break;
		case R.id.tvGetSchool:// 获取学校列表
			// Stays disabled until successGetSchoolList or GET_SCHOOL_LIST_ERR re-enables it,
			// blocking duplicate list requests.
			mTvGetSchool.setEnabled(false);
			mManager.getSchoolList();
			break;
		case R.id.tvRegister: // 提交注册
			getRegistInfo();
			if (null == mRegisterInfo) {
				ToastUtil.showShort(mContext, "注册信息不完整");
				return;
			}
			// The Getui push client id is sent along with the validated bean.
			mManager.register(PushManager.getInstance().getClientid(mContext), mRegisterInfo);
			break;
		}
	}

	@Override
	public void successRegister(String phone) {

	}

	@Override
	public void err(int errCode) {
		// Code-request and school-list errors re-enable their buttons; register errors leave the
		// buttons as they are.
		switch (errCode) {
		case Manager_ActRegister.GET_SCHOOL_LIST_ERR:// 获取学校列表错误
			ToastUtil.showShort(mContext, "读取学校列表失败！");
			mTvGetSchool.setEnabled(true);
			break;
		case Manager_ActRegister.GET_CONFIRM_CODE_ERR:// 获取验证码错误
			ToastUtil.showShort(mContext, "获取验证码失败！");
			mTvGetConfirmCode.setEnabled(true);
			break;
		case Manager_ActRegister.SAVE_REGISTER_ERR:// 注册错误
			ToastUtil.showShort(mContext, "注册失败！");
			break;
		case Manager_ActRegister.SAVE_REGISTER_ERR_FOR_CONFIRM_CODE_ERR:// 验证码错误
			ToastUtil.showShort(mContext, "验证码出错,请重新操作！");
			break;
		case Manager_ActRegister.GET_CONFIRM_IS_REGISTER:// 已经注册
			ToastUtil.showShort(mContext, "当前账号已被注册!");
			mTvGetConfirmCode.setEnabled(true);
			break;
		case Manager_ActRegister.GET_CONFIRM_CODE_ALREADY:// 已经获取验证码
			ToastUtil.showShort(mContext, "您已获取了验证码,请一分钟后再试！");
			mTvGetConfirmCode.setEnabled(true);
			break;
		// Any unlisted code is shown as a timeout and re-enables the code button.
		default:
			ToastUtil.showShort(mContext, "连接超时！");
			mTvGetConfirmCode.setEnabled(true);
			break;
		}
	}

	@Override
	public void successGetSchoolList(List<BeanProvinceInfo> infos) {
		mTvGetSchool.setEnabled(true);
		ViewUtil.closeInputMethod(mContext);
		// 创建选择学校的界面
		PpwSelectSchool ppwSelectSchool = new PpwSelectSchool(mContext, infos, this);
		ppwSelectSchool.showAtLocation(mTvGetSchool, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void setSchoolInfo(BeanSchoolInfo info) {
		// Replacing the label with the school name also lets getRegistInfo's placeholder check
		// pass.
		mSchoolId = info.getId();
		mTvGetSchool.setText(info.getName());
	}

	@Override
	public void successGetConfirmInfo(String msg, String verifyCodeMd5) {
		// This hash is sent with the registration as the verification md5.
		md5Confirm = verifyCodeMd5;
		ToastUtil.showShort(mContext, "验证码发送成功！");
		mTvGetConfirmCode.setEnabled(true);
	}

	@Override
	public void successSaveRegistInfo() {
		ToastUtil.showShort(mContext, "注册成功！");
	}
}
