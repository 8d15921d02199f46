package com.soltaro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.androidquery.callback.AjaxCallback;
import com.soltaro.Interface.AdsManager;
import com.soltaro.Interface.AnalyticsManager;
import com.soltaro.Interface.MoreGameManager;
import com.soltaro.jewels.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

import appdata.AppDataServer;

/** Starts the program as the game does, against the app-data stand-in in stubs/. */
final class Host {
	/**
	 * The stand-in starts once a run, unless appdata.url already points at a server.
	 */
	static ActivityController<MainActivity> start() throws Exception {
		if (System.getProperty("appdata.url") == null) {
			int port = AppDataServer.start(0).getAddress().getPort();
			System.setProperty("appdata.url", "http://127.0.0.1:" + port + "/");
		}
		reset();
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	/**
	 * Robolectric keeps static fields from one test to the next, so the singletons are cleared, and
	 * AQuery's image fetches, whose answers the reset main looper would drop, are cancelled.
	 */
	static void reset() throws Exception {
		AjaxCallback.cancel();
		MoreGameManager.moreGameManager = null;
		MoreGameManager.moreGame = null;
		AdsManager.mAdsManager = null;
		AnalyticsManager.mAnalyticsManager = null;
		java.lang.reflect.Field banner = AdsManager.class.getDeclaredField("m_Admob");
		banner.setAccessible(true);
		banner.set(null, null);
	}

	static boolean logged(String tag, String message) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(message));
	}

	/** Runs the main looper until done holds, as the device's UI thread would. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(5)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs call on another thread, as the game's native side does, then lets the UI thread catch up. */
	static void fromGameThread(Runnable call) throws InterruptedException {
		Thread thread = new Thread(call);
		thread.start();
		thread.join();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
