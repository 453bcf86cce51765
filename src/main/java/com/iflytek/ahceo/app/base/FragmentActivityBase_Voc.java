/*
 * Base for the app's fragment activities: it turns on a swipe-right back gesture, plays slide
 * transitions when leaving and when starting other screens, and reports resume to Umeng analytics.
 * Touch events go first through a GestureDetector wired to BackGestureListener, which calls
 * onBackPressed here, so a recognised drag both finishes the activity and plays the return slide.
 */
package com.iflytek.ahceo.app.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.umeng.analytics.MobclickAgent;

public abstract class FragmentActivityBase_Voc extends FragmentActivity {

	protected ImageView imgHeaderLeft;
	protected ImageView imgHeaderRight;
	protected TextView tvHeaderTitle;
	protected LinearLayout liHeaderLeft;
	protected LinearLayout liHeaderRight;
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPanelClosed(int featureId, Menu menu) {
		super.onPanelClosed(featureId, menu);
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The detector has to exist before the flag is set, because dispatchTouchEvent uses it as
		// soon as the flag is true.
		initGestureDetector();
		setNeedBackGesture(true);
	}
	
	public abstract void initView();
	
	/**
	 * 初始化头部按键
	 */
	public void initTopView (){
		imgHeaderLeft = (ImageView) findViewById(R.id.iv_includeHeaderLeft);
		imgHeaderRight = (ImageView) findViewById(R.id.iv_includeHeaderRight);
		tvHeaderTitle = (TextView) findViewById(R.id.tv_includeHeaderTitle);
		liHeaderLeft = (LinearLayout) findViewById(R.id.li_includeHeaderLeft);
		liHeaderRight = (LinearLayout) findViewById(R.id.li_includeHeaderRight);
	}
	
	
	GestureDetector mGestureDetector;
	private boolean mNeedBackGesture = false;// 是否需要手势动作
	
	/**生成手势*/
	private void initGestureDetector() {
		// Guarded so that a second call keeps the existing detector and its listener's state.
		if (mGestureDetector == null) {
			mGestureDetector = new GestureDetector(getApplicationContext(),
					new BackGestureListener(this));
		}
	}
	
	/**重写触屏事件*/
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mNeedBackGesture) {
			// The detector sees each event first; once it reports a recognised back drag by
			// returning true, the || skips super, so the rest of that drag never reaches child
			// views.
			return mGestureDetector.onTouchEvent(ev)
					|| super.dispatchTouchEvent(ev);
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}
	
	/**
	 * 设置是否需要手势动作
	 * */
	public void setNeedBackGesture(boolean needBackGesture) {
		this.mNeedBackGesture = needBackGesture;
	}
	
	@Override
	public void onBackPressed() {
		// finish runs first, and the reverse slide is then applied to that closing transition.
		finish();	
		
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		
	}
	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// isUseAnim is one-shot: setIsUseAnim(false) skips the slide for the next startActivity
		// only, and then the flag resets to true.
		if (isUseAnim) {
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}else {
			this.isUseAnim = true;
		}
	}
	
	private boolean isUseAnim = true;
	
	public void setIsUseAnim(boolean use){
		isUseAnim = use;
	}
}
