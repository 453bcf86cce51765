/*
 * Shows short toasts, either in the platform's default look or in a custom layout centred on
 * screen.
 */
package com.iflytek.elpmobile.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.framework_high_edu.R;

/**
 * Toast提示
 */
public class ToastUtil {

	/**
	 * 短时间提示
	 */
	public static void showShort(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 使用custom_toast布局的居中提示
	 */
	public static void showCustom(Context context, String text) {
		// No parent is needed because the Toast hosts the view; the layout must contain a TextView
		// with id tvToast for the next two lines to work.
		View layout = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
		TextView tvToast = (TextView) layout.findViewById(R.id.tvToast);
		tvToast.setText(text);
		// A Toast built with the constructor has no view of its own, so setView must come before
		// show.
		Toast toast = new Toast(context);
		toast.setView(layout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}
