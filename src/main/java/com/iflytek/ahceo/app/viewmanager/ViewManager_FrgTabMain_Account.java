/*
 * Drives the account tab: it shows the local user's name and avatar or a login prompt. Taps on the
 * header, the cache and update items and the login/exit text go to Manager_FrgTabMain_Account, the
 * login screen or an exit dialog. Login state comes from ManagerActLogin.checkIsLogin and the user
 * from GlobalVariables. Confirming the dialog logs out, removes the stored user, opens login and
 * posts an EventBus event; the public update methods let other code redraw the header after login
 * or exit.
 */
package com.iflytek.ahceo.app.viewmanager;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.bean.BeanUserInfo;
import com.iflytek.ahceo.bean.MessageEvent;
import com.iflytek.ahceo.manager.JumpManager;
import com.iflytek.ahceo.manager.ManagerActLogin;
import com.iflytek.ahceo.manager.Manager_FrgTabMain_Account;
import com.iflytek.ahceo.model.GlobalVariables;
import com.iflytek.ahceo.util.MyDisplayImageOptions;
import com.iflytek.ahceo.util.VocImageLoader;
import com.iflytek.ahceo.view.ItemView;
import com.iflytek.ahceo.view.ItemView.ChildType;
import com.iflytek.ahceo.view.VocExitDlg;
import com.iflytek.ahceo.view.VocExitDlg.ICustom1DlgOpration;
import com.iflytek.elpmobile.utils.StringUtils;

public class ViewManager_FrgTabMain_Account extends BaseViewManager implements OnClickListener,ICustom1DlgOpration{
	
	private Manager_FrgTabMain_Account mControl = null;

	private VocExitDlg mExitDlg;
	
	private RelativeLayout rlIntoUserInfo;
	
	private ImageView mIvAvator;
	private TextView mTvDisplayName;
	private TextView mTvExit;
	
	private Resources res;
	
	private ManagerActLogin mLoginManager;
	
	public ViewManager_FrgTabMain_Account(Context context, View view) {
		this.mContext = context;
		this.mView = view;
		mControl = new Manager_FrgTabMain_Account(mContext);
		mLoginManager = new ManagerActLogin();
		initView();
	}
	
	private void initView(){
		res = mContext.getResources();
		// The user is read before the login check, and the logged-in branch dereferences it, so it
		// must be non-null whenever checkIsLogin is true.
		BeanUserInfo userInfo = GlobalVariables.getLocalUserInfo();
		mIvAvator = (ImageView) findvViewByID(R.id.include_ivPersonInfoAvator);
		mTvDisplayName = (TextView) findvViewByID(R.id.include_tvPersonInfo_displayName);
		mTvExit = (TextView) findvViewByID(R.id.tvLoginOrExit);
		
		rlIntoUserInfo = (RelativeLayout) findvViewByID(R.id.rl_includeUserInfo);
		
		mTvExit.setOnClickListener(this);
		rlIntoUserInfo.setOnClickListener(this);

		initItemView();
		//判断用户是否已经登陆
		if(ManagerActLogin.checkIsLogin()){
			//如果当前用户已经登陆
			if(!StringUtils.isEmpty(userInfo.getDisPlayName()))
				mTvDisplayName.setText(userInfo.getDisPlayName());
			else
				mTvDisplayName.setText("");
			// With no URL, the avatar view keeps whatever image the layout gave it.
			if(!StringUtils.isEmpty(userInfo.getUrl())){
				VocImageLoader.getInstance().displayImage(userInfo.getUrl(), mIvAvator, MyDisplayImageOptions.getAvatorImageOption(), null, null);			
			}
		}else{
			// When logged out, the name and the action text both show the fast-login string, and a
			// tap on tvLoginOrExit then jumps to login.
			mTvDisplayName.setText(res.getString(R.string.fast_login));
			mTvExit.setText(res.getString(R.string.fast_login));
			
		}
	}
	
	/**
	 * 用户已登陆
	 */
	public void updatePageContentInfo(){
		// Name and URL are used here without empty checks, so a stored user is required.
		BeanUserInfo userInfo = GlobalVariables.getLocalUserInfo();
		mTvDisplayName.setText(userInfo.getDisPlayName());
		mTvExit.setText("退出当前帐号");
		VocImageLoader.getInstance().displayImage(userInfo.getUrl(), mIvAvator, MyDisplayImageOptions.getAvatorImageOption(), null, null);			
	}
	
	/**
	 * 用户已退出
	 */
	public void updatePageContentExit(){
		mTvDisplayName.setText(res.getString(R.string.fast_login));
		mTvExit.setText(res.getString(R.string.fast_login));
		VocImageLoader.getInstance().displayImage("", mIvAvator, MyDisplayImageOptions.getAvatorImageOption(), null, null);			
	}

	private void initItemView(){
		int [] idGroup = new int []{
				R.id.itemView_myCache,
				R.id.itemView_myCheckUpdate,
		};
		ItemView [] itemGroup = new ItemView[]{
				null,null,
		};
		
		// idGroup and itemGroup must stay the same length; each id must exist in this layout or
		// getId throws.
		for (int i = 0; i < itemGroup.length; i++) {
			itemGroup[i] = (ItemView) mView.findViewById(idGroup[i]);
			// Both comparisons test the first id, so only the cache item hides its bottom rule.
			if(idGroup[0] == itemGroup[i].getId()||idGroup[0] == itemGroup[i].getId()){
				itemGroup[i].setChildVisibility(ChildType.hrBottom, View.GONE);
			}
			itemGroup[i].setOnClickListener(this);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.itemView_myCache:
			mControl.jumpCache();
			break;
		case R.id.itemView_myCheckUpdate:
			mControl.checkUpdate();
			break;
		case R.id.tvLoginOrExit:
			//判断用户是否已经登陆
			if(ManagerActLogin.checkIsLogin()){
				//如果当前用户已经登陆
				showDialog();
			}else{
				JumpManager.jump2Login(mContext);
			}
			break;
		case R.id.rl_includeUserInfo:
			//判断用户是否已经登陆
			if(ManagerActLogin.checkIsLogin()){
				//如果当前用户已经登陆，跳转到用户中心
				mControl.jumpUpdateUserInfo();
			}else{
				//如果当前用户未登陆，跳转到登陆界面
				JumpManager.jump2Login(mContext);
			}
			break;
		default:
			break;
		}
	}

	
	/**
	 * 显示退出之前的提示框
	 */
	private void showDialog(){
		// The dialog is built once and reused; the listener is set again on every show.
		if(mExitDlg == null){
			mExitDlg = new VocExitDlg(mContext, "注销帐号", "确定退出当前帐号？", "确定", "取消");
		}
		mExitDlg.setListener(this);
		mExitDlg.show();
	}


	@Override
	public void exitConfirm() {
		// The session is cleared before the dialog is dismissed, and the dialog instance stays for
		// reuse.
		exitCurrentAccount();
		mExitDlg.dismiss();
	}
	
	/**
	 * 退出当前登陆帐号
	 */
	private void exitCurrentAccount(){
		// The login session is ended and the stored user removed before the login screen opens;
		// then subscribers receive the event keyed zhijiaoyunexitSuccess.
		mLoginManager.exitLogin();
		GlobalVariables.removeLocalUserInfo();
		JumpManager.jump2Login(mContext);
		MessageEvent messageEvent = new MessageEvent();
		messageEvent.setKey("zhijiaoyunexitSuccess");
		EventBus.getDefault().post(messageEvent);
		
	}


	@Override
	public void exitCancel() {
		// Cancel only dismisses the dialog and leaves login state untouched.
		mExitDlg.dismiss();
	}

}
