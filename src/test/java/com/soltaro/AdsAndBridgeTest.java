/*
 * Each test starts a fresh activity through Host, then drives the bridges from a worker thread
 * with fromGameThread, so any work they post to the UI thread has run before the asserts. The ad
 * and analytics stubs report through android.util.Log, which logged checks.
 */
package com.soltaro;

import static com.soltaro.Host.fromGameThread;
import static com.soltaro.Host.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.soltaro.Interface.AdsManager;
import com.soltaro.Interface.AnalyticsManager;
import com.soltaro.Interface.MoreGameManager;
import com.soltaro.enums.AdsPosition;
import com.soltaro.jewels.Game;
import com.soltaro.jewels.GameServices;
import com.soltaro.jewels.MainActivity;
import com.soltaro.kiragamelibrary.R;
import com.soltaro.moregame.MoreGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** What the game's native side calls once MainActivity has started. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndBridgeTest {
	private MainActivity activity;
	private AdView banner;

	@Before
	public void start() throws Exception {
		activity = Host.start().get();
		// MainActivity adds the panel to its layout before the banner, so the banner is child 1 of
		// the panel's parent.
		banner = (AdView) ((RelativeLayout) MoreGameManager.moreGame.getParent()).getChildAt(1);
	}

	@Test
	public void bannerAtTheBottomShowsHidesAndReloadsOnceClosed() throws Exception {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
		fromGameThread(AdsManager::hideAdmobBanner);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		fromGameThread(AdsManager::showAdmobBanner);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// Clearing the log makes the next check see only the reload that closing triggers, not the
		// load from start.
		ShadowLog.reset();
		banner.getAdListener().onAdClosed();
		// Closing leaves the banner GONE, unlike hideAdmobBanner, which left it INVISIBLE.
		assertEquals(View.GONE, banner.getVisibility());
		assertTrue(logged("AdView", "loadAd YOUR_BANNER_AD_UNIT_ID"));
	}

	@Test
	public void bannerAtTheTopWithNoIdFailsToLoadAndTurnsInvisible() throws Exception {
		// Drops the singletons made at start, so the setUp calls below build new managers on a new
		// layout.
		Host.reset();
		RelativeLayout layout = new RelativeLayout(activity);
		MoreGameManager.getInstance(activity).setUp(layout, MoreGame.TYPE_1, true, true, "unknown.app");
		AdsManager.getInstance(activity).setUp(layout, AdsPosition.TOP, AdSize.BANNER, null);
		AdView top = (AdView) layout.getChildAt(1);
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) top.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_TOP));
		// The stub AdView reports a failed load only from a posted task, so the looper must run
		// before the banner turns INVISIBLE.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, top.getVisibility());
	}

	@Test
	public void interstitialShowsOnlyOnceLoaded() throws Exception {
		AdsManager.getInstance(activity).loadInterstitial("interstitial-unit");
		fromGameThread(AdsManager::showAdmobInterstitial);
		// The first show must log nothing, so an interstitial is shown only after a load has
		// completed on the UI thread.
		assertFalse(logged("InterstitialAd", "show interstitial-unit"));
		fromGameThread(AdsManager::loadAdmobInterstitial);
		fromGameThread(AdsManager::showAdmobInterstitial);
		assertTrue(logged("InterstitialAd", "show interstitial-unit"));
	}

	@Test
	public void offerWallShowsWithItsAppKey() throws Exception {
		AdsManager.getInstance(activity).loadMobileCoreWall("wall-key");
		fromGameThread(AdsManager::showMobileCoreWall);
		assertTrue(logged("MobileCore", "showOfferWall wall-key"));
	}

	@Test
	public void loggedEventReachesFlurry() throws Exception {
		fromGameThread(() -> AnalyticsManager.logEvent("level_up"));
		assertTrue(logged("SoltaRo", "call logEvent level_up"));
		assertTrue(logged("FlurryAgent", "logEvent level_up"));
	}

	@Test
	public void openUrlViewsItFromAnyThread() throws Exception {
		// openURL is called off the UI thread, and the VIEW intent must still be started with the
		// URL as its data.
		fromGameThread(() -> Game.openURL("http://example.com/jewels"));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://example.com/jewels", intent.getDataString());
	}

	private void network(int type, NetworkInfo.State state) {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Each State is paired with its matching DetailedState, so the NetworkInfo reports a
		// consistent connection.
		NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED
				: state == NetworkInfo.State.CONNECTING ? NetworkInfo.DetailedState.CONNECTING : NetworkInfo.DetailedState.DISCONNECTED;
		shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(detailed, type, 0, true, state));
	}

	@Test
	public void networkCountsMobileOrWifiConnectedOrConnecting() {
		network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
		network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
		// Mobile connected with Wi-Fi down counts as online. With both down it does not, and a
		// Wi-Fi link that is still connecting counts again.
		assertTrue(Game.checkConnectToNetwork());
		network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
		assertFalse(Game.checkConnectToNetwork());
		network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTING);
		assertTrue(Game.checkConnectToNetwork());
	}

	@Test
	public void gameServicesReadsStringResources() {
		// app_name is read through GameServices from the library's resources, which hold Jewels.
		assertEquals("Jewels", GameServices.getString(R.string.app_name));
	}
}
