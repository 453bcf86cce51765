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

/**
 * Account tab: shows login state and user info, and handles logout through a confirmation dialog.
 */
public class ViewManager_FrgTabMain_Account extends BaseViewManager implements OnClickListener,ICustom1DlgOpration{
	
	private Manager_FrgTabMain_Account mControl = null;

	private VocExitDlg mCustom1Dlg;
	
	private RelativeLayout rlIntoUserInfo;
	
	private ImageView mIvAvator;
	private TextView mTvDisplayName;
	private TextView mTvExit;
	
	private Resources res;
	
	private ManagerActLogin mLoginManager;
	
	public ViewManager_FrgTabMain_Account(Context mContext, View mView) {
		this.mContext = mContext;
		this.mView = mView;
		mControl = new Manager_FrgTabMain_Account(mContext);
		mLoginManager = new ManagerActLogin();
		initView();
	}
	
	private void initView(){
		res = mContext.getResources();
		// Read before the login check; when logged in this bean is dereferenced, so it must not be
		// null then.
		BeanUserInfo infoTemp = GlobalVariables.getLocalUserInfo();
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
			if(!StringUtils.isEmpty(infoTemp.getDisPlayName()))
				mTvDisplayName.setText(infoTemp.getDisPlayName());
			else
				mTvDisplayName.setText("");
			if(!StringUtils.isEmpty(infoTemp.getUrl())){
				VocImageLoader.getInstance().displayImage(infoTemp.getUrl(), mIvAvator, MyDisplayImageOptions.getAvatorImageOption(), null, null);			
			}
		}else{
			// Logged out, both the name and button show the login prompt; button clicks then go to
			// login instead of the dialog.
			mTvDisplayName.setText(res.getString(R.string.fast_login));
			mTvExit.setText(res.getString(R.string.fast_login));
			
		}
	}
	
	/**
	 * 用户已登陆
	 */
	public void updatePageContentInfo(){
		BeanUserInfo infoTemp = GlobalVariables.getLocalUserInfo();
		mTvDisplayName.setText(infoTemp.getDisPlayName());
		mTvExit.setText("退出当前帐号");
		VocImageLoader.getInstance().displayImage(infoTemp.getUrl(), mIvAvator, MyDisplayImageOptions.getAvatorImageOption(), null, null);			
	}
	
	/**
	 * 用户已退出
	 */
	public void updatePageContentExit(){
		mTvDisplayName.setText(res.getString(R.string.fast_login));
		mTvExit.setText(res.getString(R.string.fast_login));
		// An empty URL is passed to clear the previous avatar, leaving the image option's default.
		VocImageLoader.getInstance().displayImage("", mIvAvator, MyDisplayImageOptions.getAvatorImageOption(), null, null);			
	}

	private void initItemView(){
		int [] idGroup = new int []{
				R.id.itemView_myCache,
				R.id.itemView_myCheckUpdate,
		};
		ItemView [] imGroup = new ItemView[]{
				null,null,
		};
		
		// idGroup and imGroup must stay the same length; each id must exist in this layout or
		// getId throws.
		for (int i = 0; i < imGroup.length; i++) {
			imGroup[i] = (ItemView) mView.findViewById(idGroup[i]);
			// Both sides of the condition compare with the first id, so only the cache item hides
			// its bottom divider.
			if(idGroup[0] == imGroup[i].getId()||idGroup[0] == imGroup[i].getId()){
				imGroup[i].setChildVisibility(ChildType.hrBottom, View.GONE);
			}
			imGroup[i].setOnClickListener(this);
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
		// The dialog is created once and reused; the listener is reset on each show.
		if(mCustom1Dlg == null){
			mCustom1Dlg = new VocExitDlg(mContext, "注销帐号", "确定退出当前帐号？", "确定", "取消");
		}
		mCustom1Dlg.setListener(this);
		mCustom1Dlg.show();
	}


	@Override
	public void exitConfirm() {
		exitCurrentAccount();
		mCustom1Dlg.dismiss();
	}
	
	/**
	 * 退出当前登陆帐号
	 */
	private void exitCurrentAccount(){
		mLoginManager.exitLogin();
		GlobalVariables.removeLocalUserInfo();
		JumpManager.jump2Login(mContext);
		MessageEvent messageEvent = new MessageEvent();
		messageEvent.setKey("zhijiaoyunexitSuccess");
		EventBus.getDefault().post(messageEvent);
		
	}


	@Override
	public void exitCancel() {
		mCustom1Dlg.dismiss();
	}

}
