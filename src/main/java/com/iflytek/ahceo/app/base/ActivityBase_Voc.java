/*
 * Reports each resume and pause to MobclickAgent, binds the shared header views, and sends touches
 * through a GestureDetector while the back gesture is on. onCreate builds the detector before it
 * turns the gesture on. Back presses finish with a left slide. startActivity plays a right slide
 * unless setIsUseAnim(false) was called just before it, and that flag then resets itself.
 */
package com.iflytek.ahceo.app.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.elpmobile.utils.app.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity版的FragmentActivityBase_Voc：统计resume/pause，提供头部控件、右滑返回和滑动切换动画。
 * 子类在setContentView之后调用initTopView，之前找不到控件。
 */
public abstract class ActivityBase_Voc extends BaseActivity {

	/**
	 * These header views stay null until initTopView runs after setContentView, and stay null if
	 * the layout lacks the matching ids.
	 */
	protected ImageView mImgHeaderLeft;
	protected ImageView mImgHeaderRight;
	protected TextView mTvHeaderTitle;
	protected TextView mTvHeaderRight;
	protected LinearLayout mLiHeaderLeft;
	protected LinearLayout mLiHeaderRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The detector must exist before setNeedBackGesture(true), because dispatchTouchEvent uses
		// it without a null check once the flag is set.
		initGestureDetector();
		// 默认开启右滑返回，子类在super.onCreate之后可关闭
		setNeedBackGesture(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 初始化头部按键
	 */
	@Override
	public void initTopView() {
		mImgHeaderLeft = (ImageView) findViewById(R.id.iv_includeHeaderLeft);
		mImgHeaderRight = (ImageView) findViewById(R.id.iv_includeHeaderRight);
		mTvHeaderTitle = (TextView) findViewById(R.id.tv_includeHeaderTitle);
		mTvHeaderRight = (TextView) findViewById(R.id.tv_includeHeaderRight);
		mLiHeaderLeft = (LinearLayout) findViewById(R.id.li_includeHeaderLeft);
		mLiHeaderRight = (LinearLayout) findViewById(R.id.li_includeHeaderRight);
	}

	private GestureDetector mGestureDetector;
	/**
	 * Read on every touch event; it stays false until onCreate turns it on.
	 */
	private boolean mNeedBackGesture = false;// 是否需要手势动作

	/** 生成手势 */
	private void initGestureDetector() {
		// The null check keeps one detector per activity even if this is called again.
		if (mGestureDetector == null) {
			mGestureDetector = new GestureDetector(getApplicationContext(),
					new BackGestureListener(this));
		}
	}

	/** 重写触屏事件 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mNeedBackGesture) {
			// If the detector consumes the event, as with a back swipe, the short-circuit skips
			// normal dispatch and the views never see it.
			return mGestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 设置是否需要手势动作
	 */
	public void setNeedBackGesture(boolean needBackGesture) {
		this.mNeedBackGesture = needBackGesture;
	}

	@Override
	public void onBackPressed() {
		finish();
		// Called after finish so the closing transition uses these slides instead of the default.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void startActivity(Intent intent) {
		// The transition must be overridden right after the start call to apply to this launch.
		super.startActivity(intent);
		// setIsUseAnim(false)只对下一次跳转有效，之后恢复为有动画
		if (isUseAnim) {
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		} else {
			// Skipping the animation lasts for one launch only: after setIsUseAnim(false), the
			// first startActivity plays no slide and the second slides in from the right.
			this.isUseAnim = true;
		}
	}

	private boolean isUseAnim = true;

	public void setIsUseAnim(boolean use) {
		isUseAnim = use;
	}
}
