/*
 * Stand-in for the Umeng update SDK's UmengUpdateAgent (com.umeng.update, not served by any
 * registry). Only the members the app calls.
 *
 * There is no update server here. The check knows of a newer version only when the Java system
 * property "app.update.version" names one (e.g. -Dapp.update.version=2.0) that differs from the
 * installed versionName; otherwise it answers "no update". With no active network it answers
 * timeout (3); with Wi-Fi only set and no Wi-Fi it answers 2. The answer arrives later on the main
 * thread, like a network reply.
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
	/** Names the newer version the stand-in update service offers. */
	public static final String VERSION_PROPERTY = "app.update.version";

	private static final int STATUS_YES = 0;
	private static final int STATUS_NO = 1;
	private static final int STATUS_NO_WIFI = 2;
	private static final int STATUS_TIMEOUT = 3;

	private static boolean sUpdateOnlyWifi = true;
	private static boolean sUpdateAutoPopup = true;
	private static UmengUpdateListener sListener;

	public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
		sUpdateOnlyWifi = updateOnlyWifi;
	}

	/** Whether a found update shows the dialog by itself. */
	public static void setUpdateAutoPopup(boolean updateAutoPopup) {
		sUpdateAutoPopup = updateAutoPopup;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		sListener = listener;
	}

	/** Checks for a newer version and answers through the listener (and the auto popup). */
	public static void update(final Context context) {
		final int status;
		final UpdateResponse response;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm == null ? null : cm.getActiveNetworkInfo();
		if (net == null || !net.isConnected()) {
			status = STATUS_TIMEOUT;
			response = null;
		} else if (sUpdateOnlyWifi && net.getType() != ConnectivityManager.TYPE_WIFI) {
			status = STATUS_NO_WIFI;
			response = null;
		} else {
			String offered = System.getProperty(VERSION_PROPERTY);
			if (offered != null && offered.trim().length() > 0
					&& !offered.trim().equals(installedVersion(context))) {
				status = STATUS_YES;
				response = new UpdateResponse(offered.trim());
			} else {
				status = STATUS_NO;
				response = new UpdateResponse(null);
			}
		}
		final UmengUpdateListener listener = sListener;
		final boolean autoPopup = sUpdateAutoPopup;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onUpdateReturned(status, response);
				}
				if (autoPopup && status == STATUS_YES) {
					showUpdateDialog(context, response);
				}
			}
		});
	}

	/** Shows a plain dialog naming the offered version. */
	public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
		String version = updateInfo == null ? null : updateInfo.version;
		new AlertDialog.Builder(context)
				.setTitle("发现新版本")
				.setMessage("最新版本：" + version)
				.setPositiveButton("知道了", null)
				.show();
	}

	private static String installedVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
