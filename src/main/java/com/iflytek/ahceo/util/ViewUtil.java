/*
 * Helpers for hiding the soft keyboard and sizing the header's right image.
 */
package com.iflytek.ahceo.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

/**
 * 控件工具
 */
public class ViewUtil {

	/**
	 * 收起软键盘，context须为Activity
	 */
	public static void closeInputMethod(Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The decor view's window token names the activity window whose keyboard is hidden; a
		// non-Activity context makes the cast throw ClassCastException.
		imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView()
				.getWindowToken(), 0);
	}

	/**
	 * 头部右侧图片(父控件为LinearLayout)的布局参数，宽高都为dp
	 */
	public static LinearLayout.LayoutParams setIncludeHeaderRightImgWidth(int dp, Context context) {
		// Converts dp to px with rounding: 25 dp at density 1.5 gives 37.5 + 0.5, so 38.
		int px = (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
		return new LinearLayout.LayoutParams(px, px);
	}
}
