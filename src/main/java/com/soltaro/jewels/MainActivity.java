/*
 * Builds the screen as one RelativeLayout and hands it to the singleton managers: the game bridge,
 * the more-games panel, the banner and analytics. Of the lifecycle calls, only resume, pause and
 * destroy are passed on, and only to the banner manager.
 */
package com.soltaro.jewels;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.soltaro.Interface.AdsManager;
import com.soltaro.Interface.AnalyticsManager;
import com.soltaro.Interface.MoreGameManager;
import com.soltaro.enums.AdsPosition;
import com.soltaro.moregame.MoreGame;

/**
 * The game's Activity: sets up the game bridge, the more-games panel, then the banner (which reads
 * the panel's ads ID), and analytics.
 */
public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout layout = new RelativeLayout(this);
		setContentView(layout);
		Game.setUp(this);
		MoreGameManager.getInstance(this).setUp(layout, MoreGame.TYPE_1, true, true, getPackageName());
		// This literal unit ID is loaded only on a first start; once the panel has saved the
		// server's ads key, later starts load that key instead.
		AdsManager.getInstance(this).setUp(layout, AdsPosition.BOTTOM, AdSize.BANNER, "YOUR_BANNER_AD_UNIT_ID");
		AnalyticsManager.getInstance(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdsManager.getInstance(this).onResume();
	}

	@Override
	protected void onPause() {
		AdsManager.getInstance(this).onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		AdsManager.getInstance(this).onDestroy();
		super.onDestroy();
	}
}
