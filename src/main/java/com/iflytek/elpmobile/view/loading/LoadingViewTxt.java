/*
 * Inflates the loading_txt layout into itself and runs the image's frame-animation background only
 * while the view is shown. Attaching, detaching and visibility changes of this view or an ancestor
 * all re-check the view and start or stop the animation.
 */
package com.iflytek.elpmobile.view.loading;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iflytek.framework_high_edu.R;

/**
 * 带文字的加载动画(布局loading_txt)，显示时播放帧动画，隐藏时停止
 */
public class LoadingViewTxt extends LinearLayout {

	private ImageView mImgLoading;

	public LoadingViewTxt(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.loading_txt, this);
		mImgLoading = (ImageView) findViewById(R.id.view_loading);
		// getFrameAnimation returns this background only if it is an AnimationDrawable; with any
		// other background, the view just stays still.
		mImgLoading.setBackgroundResource(R.anim.anim_loading1);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		updateAnimation();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stopping on detach keeps the animation from running for a view that is no longer in a
		// window.
		AnimationDrawable anim = getFrameAnimation();
		if (anim != null) {
			anim.stop();
		}
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Called from the super constructor before mImgLoading exists.
		if (mImgLoading != null) {
			updateAnimation();
		}
	}

	private AnimationDrawable getFrameAnimation() {
		if (mImgLoading.getBackground() instanceof AnimationDrawable) {
			return (AnimationDrawable) mImgLoading.getBackground();
		}
		return null;
	}

	private void updateAnimation() {
		AnimationDrawable anim = getFrameAnimation();
		if (anim == null) {
			return;
		}
		// isShown is true only when this view and every ancestor are visible and attached to a
		// window.
		if (isShown()) {
			anim.start();
		} else {
			anim.stop();
		}
	}
}
