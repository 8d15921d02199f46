/*
 * Stand-in for Flurry analytics, which no reachable registry serves: events are written to
 * android.util.Log.
 */
package com.flurry.android;

import android.util.Log;

public final class FlurryAgent {
	public static void logEvent(String eventName) {
		Log.i("FlurryAgent", "logEvent " + eventName);
	}
}
