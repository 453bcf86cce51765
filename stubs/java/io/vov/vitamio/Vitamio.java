/*
 * Stand-in for Vitamio's Vitamio class (io.vov.vitamio, not served by any registry): the step that
 * makes the player's native decoder libraries ready. The stand-in player (see MediaPlayer) decodes
 * nothing, so there is nothing to unpack; initializing only marks the player ready for this
 * process.
 */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {
	private static volatile boolean sInitialized;

	/** Whether initialize has run in this process. */
	public static boolean isInitialized(Context context) {
		return sInitialized;
	}

	/**
	 * Makes the player ready. rawId names the raw resource the real libraries would come from;
	 * the stand-in needs none of it.
	 */
	public static boolean initialize(Context context, int rawId) {
		sInitialized = true;
		return true;
	}
}
