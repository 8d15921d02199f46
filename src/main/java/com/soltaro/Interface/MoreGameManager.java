/*
 * Adds one full-screen MoreGame view to a layout, lets it load while hidden, and toggles it
 * through static calls posted to the UI thread. getAdsID caches the ad ID that MoreGame reports in
 * default SharedPreferences so a later run can reuse it, and AdsManager.setUp reads it for its
 * banner.
 */
package com.soltaro.Interface;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.soltaro.moregame.MoreGame;
import com.soltaro.utils.SoltaRoLog;

public class MoreGameManager {
    public static MoreGameManager moreGameManager;

    SharedPreferences store;

    public static MoreGame moreGame;
    public static Activity mActivity;

    public static String KEY_IDS = "key_ids";

    public static MoreGameManager getInstance(Activity activity) {
        if (moreGameManager == null) moreGameManager = new MoreGameManager(activity);
        return moreGameManager;
    }

    public MoreGameManager(Activity activity) {
        this.mActivity = activity;

        store = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    public void setUp(final RelativeLayout mainLayout, String type, boolean isShowTitle, boolean isShowDescription, String appID) {
        // Runs once; later calls keep the first view and its settings.
        if (moreGame == null) {
            moreGame = new MoreGame(this.mActivity);
            moreGame.setType(type);
            moreGame.setAppID(appID);
            moreGame.setShowDescription(isShowDescription);
            moreGame.setShowTitle(isShowTitle);
            moreGame.setBackgroundColor(Color.parseColor("#ffffff"));

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mainLayout.addView(moreGame, lp);
            moreGame.load();
            // Hidden right after loading starts, so content can be ready before show is called.
            moreGame.setVisibility(View.GONE);
        }
    }

    /**
     * Example: MoreGame reports an ID, which is saved under KEY_IDS and returned; later, if
     * MoreGame reports null, that saved ID comes back; with nothing saved, AdsManager.adsID is
     * returned. setUp must have run, since moreGame is read without a check.
     */
    public String getAdsID() {
        String result = moreGame.getAdsID();

        if (result == null) {
            result = store.getString(KEY_IDS, AdsManager.adsID);
        } else {
            SharedPreferences.Editor edit = store.edit();
            edit.putString(KEY_IDS, result);
            edit.commit();
        }
        return result;
    }

    public static void show() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (moreGame != null) moreGame.show(true);
            }
        });
    }

    public static void hide() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (moreGame != null) moreGame.close(true);
            }
        });
    }

    public static boolean isShowed() {
        SoltaRoLog.d("call moregame ishowed(");
        // Unlike show and hide, moreGame is not null-checked here, so setUp must have run.
        return moreGame.getVisibility() == View.VISIBLE;
    }
}
