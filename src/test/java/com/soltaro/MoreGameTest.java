/*
 * Tests start-up wiring and the more-games panel against the stub app-data server, which lists
 * Jewels, Blocks, Racer and Cards; a panel shows every app except its own. idleUntil spins the
 * main looper until a fetch lands, which getAdsID turning non-null signals. The test app's own
 * package, com.soltaro.jewels, counts as installed.
 */
package com.soltaro;

import static com.soltaro.Host.fromGameThread;
import static com.soltaro.Host.idleUntil;
import static com.soltaro.Host.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.soltaro.Interface.AnalyticsManager;
import com.soltaro.Interface.MoreGameManager;
import com.soltaro.jewels.Game;
import com.soltaro.jewels.MainActivity;
import com.soltaro.kiragamelibrary.R;
import com.soltaro.moregame.CenterLockHorizontalScrollview;
import com.soltaro.moregame.MoreGame;
import com.soltaro.object.AppData;
import com.soltaro.utils.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The start and the more-games panel, against the app-data stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoreGameTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		controller = Host.start();
		activity = controller.get();
	}

	/**
	 * Every option is set before load, which fetches the list for appID; the wait ends when the
	 * fetch has filled in the ads ID.
	 */
	private MoreGame panel(String appID, String type, boolean showTitle, boolean showDescription) throws Exception {
		MoreGame moreGame = new MoreGame(activity);
		moreGame.setAppID(appID);
		moreGame.setType(type);
		moreGame.setShowTitle(showTitle);
		moreGame.setShowDescription(showDescription);
		moreGame.load();
		idleUntil(() -> moreGame.getAdsID() != null);
		return moreGame;
	}

	/**
	 * In TYPE_2 the scroll view is child 0 of the panel, and its only child is the LinearLayout
	 * holding one view per app.
	 */
	private static ViewGroup strip(MoreGame moreGame) {
		return (ViewGroup) ((ViewGroup) moreGame.getChildAt(0)).getChildAt(0);
	}

	/**
	 * Null stands for a hidden TextView, so tests can assert that a title or description was
	 * switched off.
	 */
	private static String text(View row, int id) {
		TextView view = row.findViewById(id);
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
	}

	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	/**
	 * The panel logs this line under SoltaRo when a fetch fails.
	 */
	private void waitForFailure() throws InterruptedException {
		idleUntil(() -> logged("SoltaRo", "get data fail"));
	}

	@Test
	public void startSetsUpGamePanelBannerAnalyticsAndLifecycle() {
		// The activity's RelativeLayout sits under android.R.id.content, with the panel at index 0
		// and the banner at 1.
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertSame(MoreGameManager.moreGame, layout.getChildAt(0));
		assertTrue(layout.getChildAt(1) instanceof AdView);
		assertSame(activity, Game.m_Activity);
		assertSame(activity, AnalyticsManager.mContext);
		assertFalse(MoreGameManager.isShowed());
		// setup() has already resumed the activity, so pause and destroy complete the three
		// lifecycle calls the banner must log.
		controller.pause().destroy();
		assertTrue(logged("AdView", "resume") && logged("AdView", "pause") && logged("AdView", "destroy"));
	}

	@Test
	public void fetchFlagsInstalledAppsAndAFailedFetchHidesThePanelKeepingTheList() throws Exception {
		install("com.example.racer");
		// Installing first matters: the new start fetches and checks packages afresh, and
		// Host.start clears the old singletons.
		Host.start();
		MoreGame moreGame = MoreGameManager.moreGame;
		idleUntil(() -> moreGame.getAdsID() != null);
		ListView list = (ListView) moreGame.getChildAt(1);
		assertEquals(3, list.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			AppData app = (AppData) list.getAdapter().getItem(i);
			// This panel is for com.soltaro.jewels, which leaves Blocks, Racer and Cards; only
			// Racer was installed above, and the message names any package that fails.
			assertEquals(app.getAppPackage(), app.getAppPackage().equals("com.example.racer"), app.isInstalled());
		}

		String url = Common.RequestURL.getAppByID;
		// Nothing listens on loopback port 1, so the fetch fails. The static URL is restored in
		// finally so that later tests reach the stub again.
		Common.RequestURL.getAppByID = "http://127.0.0.1:1/appdata?appid=%s";
		try {
			MoreGameManager.show();
			moreGame.load();
			waitForFailure();
		} finally {
			Common.RequestURL.getAppByID = url;
		}
		// The failed fetch hides the panel even though show was called first, yet the earlier list
		// stays and a later show displays it.
		assertFalse(MoreGameManager.isShowed());
		fromGameThread(MoreGameManager::show);
		assertTrue(MoreGameManager.isShowed());
	}

	@Test
	public void unknownAppIdLeavesThePanelHiddenEvenWhenShown() throws Exception {
		MoreGame moreGame = new MoreGame(activity);
		moreGame.setAppID("unknown.app");
		moreGame.load();
		waitForFailure();
		// With no data ever loaded, the panel stays GONE.
		moreGame.show(false);
		assertEquals(View.GONE, moreGame.getVisibility());
	}

	@Test
	public void eachTypeLaysOutItsOwnViews() throws Exception {
		MoreGame moreGame = MoreGameManager.moreGame;
		// TYPE_1, which MainActivity uses, puts a header with the close button at index 0 and the
		// ListView at 1.
		assertNotNull(moreGame.getChildAt(0).findViewById(R.id.ib_close));
		assertTrue(moreGame.getChildAt(1) instanceof ListView);
		MoreGame strip = panel("com.soltaro.jewels", MoreGame.TYPE_2, true, true);
		assertTrue(strip.getChildAt(0) instanceof CenterLockHorizontalScrollview);
		assertEquals(3, strip(strip).getChildCount());
		assertTrue(panel("com.soltaro.jewels", MoreGame.TYPE_3, true, true).getChildAt(0) instanceof Gallery);
		MoreGame bigAds = panel("com.soltaro.jewels", MoreGame.TYPE_BIG_ADS, true, true);
		// TYPE_BIG_ADS holds just the image; its drawable arrives later from an image fetch, hence
		// the wait.
		assertEquals(1, bigAds.getChildCount());
		ImageView image = (ImageView) bigAds.getChildAt(0);
		idleUntil(() -> image.getDrawable() != null);
	}

	@Test
	public void rowShowsItsFlagsAndATapLaunchesOrOpensTheMarket() throws Exception {
		View[] rows = new View[3];
		MoreGame moreGame = panel("com.example.cards", MoreGame.TYPE_2, true, false);
		for (int i = 0; i < 3; i++) rows[i] = strip(moreGame).getChildAt(i);
		assertEquals("Jewels", text(rows[0], R.id.tv_name));
		assertNull(text(rows[0], R.id.tv_description));
		// Jewels is the test app's own package, so its row reads Play; Blocks is not installed and
		// reads Free.
		assertEquals("Play", text(rows[0], R.id.tv_isinstalled));
		assertEquals("Free", text(rows[1], R.id.tv_isinstalled));
		ImageView icon = rows[1].findViewById(R.id.iv_icon);
		idleUntil(() -> icon.getDrawable() != null);

		// Tapping an installed app starts its launch activity, here MainActivity; tapping one that
		// is not installed views its market page.
		rows[0].performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		rows[1].performClick();
		assertEquals("market://details?id=com.example.blocks", shadowOf(activity).getNextStartedActivity().getDataString());

		MoreGame list = panel("com.example.cards", MoreGame.TYPE_1, false, true);
		// Row 1 of the Cards list is Blocks; with showTitle false, only its description is
		// visible.
		View row = ((ListView) list.getChildAt(1)).getAdapter().getView(1, null, list);
		assertNull(text(row, R.id.tv_name));
		assertEquals("Stack falling blocks", text(row, R.id.tv_description));
	}

	@Test
	public void bigAdsImageOpensTheMarketPageOfTheAppItShows() throws Exception {
		panel("com.soltaro.jewels", MoreGame.TYPE_BIG_ADS, true, true).getChildAt(0).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The image shows one of the three other apps, not a fixed one, so any of their market
		// pages is accepted.
		assertTrue(intent.getDataString(), intent.getDataString().matches("market://details\\?id=com\\.example\\.(blocks|racer|cards)"));
	}

	@Test
	public void showHideAndCloseFromAnyThread() throws Exception {
		idleUntil(() -> MoreGameManager.moreGame.getAdsID() != null);
		fromGameThread(MoreGameManager::show);
		assertTrue(MoreGameManager.isShowed());
		fromGameThread(MoreGameManager::hide);
		assertFalse(MoreGameManager.isShowed());
		fromGameThread(MoreGameManager::show);
		MoreGameManager.moreGame.findViewById(R.id.ib_close).performClick();
		assertFalse(MoreGameManager.isShowed());
	}

	@Test
	public void refreshRechecksInstalledApps() throws Exception {
		MoreGame moreGame = panel("com.example.cards", MoreGame.TYPE_2, true, true);
		assertEquals("Free", text(strip(moreGame).getChildAt(1), R.id.tv_isinstalled));
		install("com.example.blocks");
		// refresh re-reads the installed packages, which turns Blocks from Free to Play.
		moreGame.refresh();
		assertEquals("Play", text(strip(moreGame).getChildAt(1), R.id.tv_isinstalled));
	}

	@Test
	public void layoutDeclaredPanelFetchesAtOnceWithItsOptions() throws Exception {
		// Built from layout attributes, the panel fetches on its own without load. showTitle is
		// left unset and the title still shows, while showDescription false hides the description.
		MoreGame moreGame = new MoreGame(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.appID, "com.soltaro.jewels")
				.addAttribute(R.attr.viewType, MoreGame.TYPE_2)
				.addAttribute(R.attr.showDescription, "false")
				.build());
		idleUntil(() -> moreGame.getAdsID() != null);
		View row = strip(moreGame).getChildAt(0);
		assertEquals("Blocks", text(row, R.id.tv_name));
		assertNull(text(row, R.id.tv_description));
	}

	@Test
	public void tappedAppReachesTheListener() throws Exception {
		List<String> tapped = new ArrayList<String>();
		MoreGame moreGame = panel("com.soltaro.jewels", MoreGame.TYPE_2, true, true);
		// A listener takes over the tap: it receives the AppData, and neither panel starts an
		// activity.
		moreGame.setOnMoreGameListener(app -> tapped.add(app.getAppPackage()));
		strip(moreGame).getChildAt(1).performClick();
		MoreGame bigAds = panel("com.soltaro.jewels", MoreGame.TYPE_BIG_ADS, true, true);
		bigAds.setOnMoreGameListener(app -> tapped.add(app.getAppPackage()));
		bigAds.getChildAt(0).performClick();
		assertEquals("com.example.racer", tapped.get(0));
		assertTrue(tapped.get(1).startsWith("com.example."));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void adsIdComesFromTheServerThenTheSavedOneThenTheFallback() throws Exception {
		// The first start has no saved ID, so it loads MainActivity's literal one.
		assertTrue(logged("AdView", "loadAd YOUR_BANNER_AD_UNIT_ID"));
		idleUntil(() -> MoreGameManager.moreGame.getAdsID() != null);
		assertEquals("jewels-banner-unit", MoreGameManager.getInstance(activity).getAdsID());
		// Once fetched, Jewels's ads key is kept in the default shared preferences under KEY_IDS.
		assertEquals("jewels-banner-unit", PreferenceManager.getDefaultSharedPreferences(activity).getString(MoreGameManager.KEY_IDS, null));
		ShadowLog.reset();
		Host.start();
		// A second start, with the singletons reset but the preferences kept, loads the saved key
		// instead.
		assertTrue(logged("AdView", "loadAd jewels-banner-unit"));
	}
}
