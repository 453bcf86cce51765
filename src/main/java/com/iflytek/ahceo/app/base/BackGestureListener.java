package com.iflytek.ahceo.app.base;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a mostly horizontal rightward drag into a call to the activity's onBackPressed. Every
 * other gesture is left unconsumed.
 */
public class BackGestureListener implements GestureDetector.OnGestureListener {

	Activity activity;

	/** Set once a drag has gone back, so the rest of that drag does not go back again. */
	private boolean mBackDone;

	public BackGestureListener(Activity activity) {
		this.activity = activity;
	}

	/** 触屏按下时触发 */
	public boolean onDown(MotionEvent e) {
		mBackDone = false;
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	public void onLongPress(MotionEvent e) {

	}

	/**
	 * 向右拖动时触发返回
	 * 
	 * @param e1
	 *            触发时触点
	 * @param e2
	 *            当前触点
	 */
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		boolean consumed = false;

		// Positive x means the finger moved right. A move of more than 100 px right with less than
		// 60 px of vertical drift counts as a back swipe, e.g. from (10,200) to (150,230).
		float x = e2.getX() - e1.getX();
		if (x > 100) {// 右拉
			if (Math.abs(e1.getY() - e2.getY()) < 60) {// 垂直偏移不小于60不触发
				// Goes back once a drag; onDown clears the mark for the next one.
				if (!mBackDone) {
					activity.onBackPressed();
				}
				mBackDone = true;
				consumed = true;
			}
		}
		return consumed;
	}

	public void onShowPress(MotionEvent e) {
	}

	/** 单机屏幕时触发 */
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
