/*
 * Loading indicator that starts the loading_rotate animation on its image as soon as it is built
 * from XML.
 */
package com.iflytek.ahceo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iflytek.ah_ceo.R;

public class NewLoadingHasAnim extends LinearLayout{
	
	public NewLoadingHasAnim(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.new_loading_has_anim, this);
		ImageView ivLoadingHasAnim=(ImageView) findViewById(R.id.ivLoadingHasAnim);
		Animation operatingAnim= AnimationUtils.loadAnimation(context, R.anim.loading_rotate);  //加载动画
		// setFillAfter keeps the image at the animation's final transform when it ends, instead of
		// returning to the start.
		operatingAnim.setFillAfter(true);
		ivLoadingHasAnim.startAnimation(operatingAnim);
	}
}
