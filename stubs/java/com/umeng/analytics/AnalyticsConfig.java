/*
 * Stand-in for the Umeng analytics SDK's AnalyticsConfig (old 5.x API, not served by any
 * registry). Only the member the app calls; nothing is sent, so there is nothing to encrypt.
 */
package com.umeng.analytics;

public class AnalyticsConfig {

	/** Turns log encryption on or off; no logs are kept. */
	public static void enableEncrypt(boolean enable) {
	}
}
