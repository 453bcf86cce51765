/*
 * Reads display metrics from the system. Width and height come from the WindowManager's default
 * display, in pixels. Density comes from the context's resource metrics.
 */
package com.iflytek.playvideo.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class GetScreenSize {

	/**
	 * 获取窗口宽度
	 */
	public static int getWindowWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 获取窗口高度
	 */
	public static int getWindowHeigh(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * 获取屏幕密度（dpi）
	 */
	public static int getWindowDpi(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		// densityDpi is the density bucket in dots per inch, for example 160 for a medium-density
		// screen.
		return dm.densityDpi;
	}
}
