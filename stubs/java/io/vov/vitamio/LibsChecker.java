/*
 * Stand-in for Vitamio's LibsChecker (io.vov.vitamio, not served by any registry). Only the member
 * the app calls.
 */
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

	/**
	 * True when the player is ready; makes it ready first if needed, which for the stand-in
	 * player (nothing to unpack) happens at once.
	 */
	public static boolean checkVitamioLibs(Activity context) {
		if (Vitamio.isInitialized(context)) {
			return true;
		}
		return Vitamio.initialize(context,
				context.getResources().getIdentifier("libarm", "raw", context.getPackageName()));
	}
}
