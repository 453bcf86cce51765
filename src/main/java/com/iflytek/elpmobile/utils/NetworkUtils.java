/*
 * Holds the application Context in a static field, so code that has no Context of its own, such as
 * IniUtils.createFile, can reach it.
 */
package com.iflytek.elpmobile.utils;

import android.app.Activity;
import android.content.Context;

/**
 * 保存应用的Context，供网络请求等无Context的地方使用
 */
public class NetworkUtils {

	private static Context sApplicationContext;

	/**
	 * 保存Activity所属应用的Context，须在发起请求前调用
	 */
	public static void onInitActivity(Activity activity) {
		// Keeping the application Context rather than the Activity itself avoids holding the
		// Activity after it is destroyed.
		sApplicationContext = activity.getApplicationContext();
	}

	/**
	 * onInitActivity之前为null
	 */
	public static Context getApplicationContext() {
		return sApplicationContext;
	}
}
