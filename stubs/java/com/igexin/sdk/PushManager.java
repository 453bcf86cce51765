/*
 * Stand-in for the Getui push SDK's PushManager (com.igexin.sdk, not served by any registry).
 * Only the members the app calls. There is no push service here: the client id is a random UUID
 * made once for this installation and kept in the SharedPreferences file "push_client".
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
	private static final String PREFS = "push_client";
	private static final String KEY_CLIENT_ID = "clientid";
	private static final PushManager sInstance = new PushManager();

	public static PushManager getInstance() {
		return sInstance;
	}

	/** Starts the push client; this makes the installation's client id if it has none yet. */
	public void initialize(Context context) {
		getClientid(context);
	}

	/** The id this installation is known by to the push service. */
	public synchronized String getClientid(Context context) {
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = sp.getString(KEY_CLIENT_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString(KEY_CLIENT_ID, id).commit();
		}
		return id;
	}
}
