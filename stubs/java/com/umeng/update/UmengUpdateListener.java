/*
 * Stand-in for the Umeng update SDK's UmengUpdateListener (com.umeng.update, not served by any
 * registry). See UmengUpdateAgent for the status codes.
 */
package com.umeng.update;

public interface UmengUpdateListener {

	/**
	 * @param updateStatus 0 newer version, 1 none, 2 not on Wi-Fi while Wi-Fi only, 3 timeout
	 *        (no network)
	 */
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
