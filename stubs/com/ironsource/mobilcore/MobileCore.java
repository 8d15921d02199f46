/*
 * Stand-in for ironSource MobileCore's offer wall, which no reachable registry serves. There is no
 * ad network here: the offer wall is written to android.util.Log under the key it was set up with.
 */
package com.ironsource.mobilcore;

import android.app.Activity;
import android.util.Log;

public class MobileCore {
	private static String devHash;

	public enum LOG_TYPE {
		PRODUCTION
	}

	public enum AD_UNITS {
		OFFERWALL
	}

	public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... adUnits) {
		MobileCore.devHash = devHash;
	}

	public static void showOfferWall(Activity activity, CallbackResponse callback, boolean showToast) {
		Log.i("MobileCore", "showOfferWall " + devHash);
	}
}
