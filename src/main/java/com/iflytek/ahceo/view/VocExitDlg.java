/*
 * Shows a two-button confirm/cancel dialog. The title, message and both button labels come from
 * the constructor and are applied only when the dialog is first created. onCreate builds the views
 * through initView, which also sizes the window. Taps on either button go through onClick to the
 * listener given to setListener, so the caller must register one before the user can tap.
 */
package com.iflytek.ahceo.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;

/**
 * 自定义的退出dialog
 * 
 * 
 */
public class VocExitDlg extends Dialog implements android.view.View.OnClickListener {
	private Context mContext;
	private String mTitle;
	private String mMsgTxt;
	private String mConfirmTxt;
	private String mCancelTxt;
	/** 需要通知调用父类的回调接口 */
	private ICustom1DlgOpration mListenner;

	/**
	 * 构造函数 context 上下文
	 * */
	public VocExitDlg(Context context, String title, String msgTxt, String confirmTxt, String cancelTxt) {
		super(context, R.style.VocExitDialog);

		// The strings are kept in fields because the text views do not exist until initView runs
		// from onCreate.
		this.mContext = context;
		this.mTitle = title;
		this.mMsgTxt = msgTxt;
		this.mConfirmTxt = confirmTxt;
		this.mCancelTxt = cancelTxt;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	/**
	 * 设置回调接口
	 * */
	public void setListener(ICustom1DlgOpration listenner) {
		mListenner = listenner;
	}

	private void initView() {
		LayoutInflater li = LayoutInflater.from(mContext);
		View rootView = li.inflate(R.layout.view_exit_dialog, null);
		TextView tvTitle = (TextView) rootView.findViewById(R.id.dlgTitle_custom1);
		TextView tvMsg = (TextView) rootView.findViewById(R.id.dlgMsg_custom1);
		TextView tvCancel = (TextView) rootView.findViewById(R.id.dlgCancel_custom1);
		TextView tvConfirm = (TextView) rootView.findViewById(R.id.dlgConfirm_custom1);

		tvTitle.setText(mTitle);
		tvMsg.setText(mMsgTxt);
		tvCancel.setText(mCancelTxt);
		tvConfirm.setText(mConfirmTxt);

		tvCancel.setOnClickListener(this);
		tvConfirm.setOnClickListener(this);

		setContentView(rootView);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		// The width is 80% of the screen, truncated by the int cast: a 1080 px wide display gives
		// 864 px.
		params.width = (int) (dm.widthPixels * 0.8);
		window.setAttributes(params);
	}

	@Override
	public void onClick(View v) {
		// Only the two button ids are handled, and a tap on any other view does nothing.
		// mListenner is called without a null check, so it must already be set.
		switch (v.getId()) {
		case R.id.dlgCancel_custom1:
			mListenner.exitCancel();
			break;

		case R.id.dlgConfirm_custom1:
			mListenner.exitConfirm();
			break;
		}
	}

	/**
	 * 回调接口
	 * */
	public interface ICustom1DlgOpration {
		/** 取消按钮的回调 */
		public void exitCancel();

		/** 确定按钮的回调 */
		public void exitConfirm();
	}
}
