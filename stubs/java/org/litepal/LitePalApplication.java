/*
 * Stand-in for LitePal's LitePalApplication (org.litepal, not served by any registry): the
 * Application the app's VocApplication extends, which gives the stand-in database classes
 * (Connector, DataSupport) their Context.
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
	private static Context sContext;

	public LitePalApplication() {
		sContext = this;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sContext = getApplicationContext();
	}

	/** The application's Context, for opening the database. */
	public static Context getContext() {
		return sContext;
	}
}
