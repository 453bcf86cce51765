/*
 * Main screen: a FragmentTabHost with three tabs whose fragment classes, titles and icon selectors
 * are kept in parallel arrays indexed alike. onCreate loads config, starts an automatic update
 * check, registers with EventBus, initializes the push SDK with the application context and loads
 * the video decoder before it builds the tabs. Leaving takes two back presses within two seconds;
 * the second finishes the activity and ends the process.
 */
package com.iflytek.ahceo.app;

import de.greenrobot.event.EventBus;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.base.FragmentActivityBase_Voc;
import com.iflytek.ahceo.bean.MessageEvent;
import com.iflytek.ahceo.fragment.FrgMainAccount;
import com.iflytek.ahceo.fragment.FrgMainMsg;
import com.iflytek.ahceo.fragment.FrgMainMy;
import com.iflytek.ahceo.util.AppInitUtil;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.playvideo.manager.CheckUpdateHelper;
import com.igexin.sdk.PushManager;

/**
 * main界面
 */
public class FrgActivityTabMain extends FragmentActivityBase_Voc {
	private FragmentTabHost fragmentTabHost;
	/**
	 * The three arrays must keep the same order. initTabView loops over mFragmentArray's length
	 * and reads the other two at the same index, so adding a fragment without a title and an icon
	 * would overrun them.
	 */
	private Class<?> mFragmentArray[] = { FrgMainMy.class, FrgMainMsg.class,
			FrgMainAccount.class };
	private String[] mTabTvArray = new String[3];
	private int mTabImageviewArray[] = {
			R.drawable.selector_actfrg_tabmain_item_btn_my,
			R.drawable.selector_actfrg_tabmain_item_btn_msg,
			R.drawable.selector_actfrg_tabmain_item_btn_account };
	/**
	 * Time of the last back press that did not exit, in milliseconds; 0 means there has been no
	 * such press yet.
	 */
	private long lastTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppInitUtil.initConfigInfo(this);
		new CheckUpdateHelper().autoCheckUpdate(FrgActivityTabMain.this);
		EventBus.getDefault().register(this);
		PushManager.getInstance().initialize(this.getApplicationContext());
		setNeedBackGesture(false);
		setContentView(R.layout.actfrg_tab_main);
		AppInitUtil.loadDecoder(this); // 初始化视频解码器
		initView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	public void onEventMainThread(MessageEvent event) {
		if ("zhijiaoyunregisterSuccessclosepage".equals(event.getKey())) {
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void initView() {
		initTabView();
	}

	/**
	 * 初始化tab
	 */
	private void initTabView() {
		fragmentTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		FragmentManager fragmentManager = getSupportFragmentManager();
		// setup must run before addTab; it names the container that the tab fragments are placed
		// in.
		fragmentTabHost.setup(this, fragmentManager, R.id.frg_frgActTabMain);
		// Titles are loaded before the loop because each tab's tag and label text come from
		// mTabTvArray at the same index.
		initTabTvArray();
		int count = mFragmentArray.length;
		for (int i = 0; i < count; i++) {
			TabHost.TabSpec tabSpec = fragmentTabHost.newTabSpec(mTabTvArray[i])
					.setIndicator(getTabItemView(i));
			fragmentTabHost.addTab(tabSpec, mFragmentArray[i], null);
		}
		try {
			String msgType = getIntent().getStringExtra("activeMsg");
			if (!StringUtils.isEmpty(msgType)
					&& !StringUtils.isEqual("activeMsg", msgType)) {
				if (StringUtils.isEqual("courseNotice", msgType)) {// 课程通知
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化TAB标签文字
	 */
	private void initTabTvArray() {
		Resources res = getResources();
		int[] ids = { R.string.frg_tabMain_my, R.string.frg_tabMain_msg,
				R.string.frg_tabMain_account };
		for (int i = 0; i < ids.length; i++) {
			mTabTvArray[i] = res.getString(ids[i]);
		}
	}

	private View getTabItemView(int index) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.actfrg_tab_main_item, null);
		LinearLayout liTabItem = (LinearLayout) view
				.findViewById(R.id.liTabItem);
		ImageView iv_frgAct_mainTab = (ImageView) view
				.findViewById(R.id.iv_frgAct_mainTab);
		TextView tv_frgAct_mainTabs = (TextView) view
				.findViewById(R.id.tv_frgAct_mainTabs);
		TextView tv_frgAct_mainTabs_active = (TextView) view
				.findViewById(R.id.tv_frgAct_mainTabs_active);
		iv_frgAct_mainTab.setImageResource(mTabImageviewArray[index]);
		tv_frgAct_mainTabs.setText(mTabTvArray[index]);
		tv_frgAct_mainTabs_active.setText(mTabTvArray[index]);
		return view;
	}

	@Override
	public void onBackPressed() {
		long currentTime = System.currentTimeMillis();
		// For example, a press at 10000 ms stores lastTime and shows the toast. A second press at
		// 11500 ms differs by 1500, below 2000, and exits. A press at 12500 ms instead shows the
		// toast again and restarts the window. On the first press lastTime is 0, so the toast
		// always shows.
		if (currentTime - lastTime < 2000) {
			finish();
			// finish only closes the activity; System.exit then ends the whole process.
			System.exit(0);
		} else {
			ToastUtil.showShort(this, "再按一次退出成教在线");
			lastTime = currentTime;
		}

	}
}
