/*
 * Reads the active network from ConnectivityManager and folds it into three codes.
 */
package com.iflytek.ahceo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtil {

	/** 没有网络 */
	public static final int NETWORN_NONE = 0;
	/** WIFI */
	public static final int NETWORN_WIFI = 1;
	/** 移动网络及其他连接 */
	public static final int NETWORN_MOBILE = 2;

	/**
	 * 当前网络状态，0为无网络
	 */
	public static int getNetworkState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network, or one not yet connected, counts as none.
		if (info == null || !info.isConnected()) {
			return NETWORN_NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NETWORN_WIFI;
		}
		// Any connected type other than Wi-Fi, mobile or otherwise, falls here.
		return NETWORN_MOBILE;
	}
}
