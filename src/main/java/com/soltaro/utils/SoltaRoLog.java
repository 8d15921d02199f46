/*
 * Static wrappers over android.util.Log under one fixed tag. String.valueOf turns any value, null
 * included, into text, and isLog gates every call.
 */
package com.soltaro.utils;

import android.util.Log;

public class SoltaRoLog {

	private static final String TAG = "SoltaRo";
	private static final boolean isLog = true;

	public static void d(Object value) {
		if (isLog) {
			Log.d(TAG, String.valueOf(value));
		}
	}

	public static void i(Object value) {
		if (isLog) {
			Log.i(TAG, String.valueOf(value));
		}
	}

	public static void e(Object value) {
		if (isLog) {
			Log.e(TAG, String.valueOf(value));
		}
	}

	public static void w(Object value) {
		if (isLog) {
			Log.w(TAG, String.valueOf(value));
		}
	}
}
