/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (its old 5.x API, which no registry
 * serves). Only the members the app calls; with no analytics service here they record nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	/** Marks a page as shown; nothing is recorded. */
	public static void onResume(Context context) {
	}

	/** Marks a page as left; nothing is recorded. */
	public static void onPause(Context context) {
	}

	/** Fetches the online parameters; there are none. */
	public static void updateOnlineConfig(Context context) {
	}
}
