/*
 * Places one AdMob banner in a RelativeLayout at the top or bottom, prepares an interstitial and
 * the MobileCore offer wall, and offers static show, hide and load calls that post their work to
 * the UI thread. All state sits in static fields, so getInstance (or the constructor) must run
 * before any static call, as each one dereferences mActivity. setUp builds the banner once and
 * takes its unit ID from MoreGameManager, which must already be set up.
 */
package com.soltaro.Interface;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.soltaro.enums.AdsPosition;

public class AdsManager {
    public static AdsManager mAdsManager;
    public static String adsID;

    private static AdView m_Admob;

    public static Activity mActivity;

    public static com.google.android.gms.ads.InterstitialAd interstitial;

    /**
     * Only the first call builds the instance and a later activity argument is ignored, though
     * calling the public constructor directly replaces the shared mActivity.
     */
    public static AdsManager getInstance(Activity activity) {
        if(mAdsManager == null) mAdsManager = new AdsManager(activity);
        return mAdsManager;
    }
    public AdsManager(Activity activity) {
        mActivity = activity;
    }

    public void setUp(final RelativeLayout mainLayout, final AdsPosition adsPosition, final AdSize adSize, String adsID) {
        // Runs once: after the banner exists, later calls return without touching layout, position
        // or IDs.
        if (m_Admob == null) {
            // Stored first because MoreGameManager.getAdsID falls back to this value when neither
            // MoreGame nor preferences supply an ID.
            this.adsID = adsID;
            m_Admob = new AdView(mActivity);
            m_Admob.setAdUnitId(MoreGameManager.getInstance(mActivity).getAdsID());

            m_Admob.setAdSize(adSize);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Any other position adds no vertical rule, leaving RelativeLayout's default
            // placement.
            if (adsPosition == AdsPosition.BOTTOM) {
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else if (adsPosition == AdsPosition.TOP) {
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
            mainLayout.addView(m_Admob, lp);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("CDE748F7819A27165711C26D890286F6").build();
            m_Admob.loadAd(adRequest);
            m_Admob.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    Log.d("fms", "loaded ads!");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.d("fms", "failed to load ads!");

                    // INVISIBLE keeps the banner's space in the layout, unlike the GONE used after
                    // close or leaving the app.
                    m_Admob.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClosed() {
                    m_Admob.setVisibility(View.GONE);
                    // After the banner's ad closes it is hidden and a fresh request loads the next
                    // ad; showAdmobBanner is needed to make it visible again.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    m_Admob.loadAd(adRequest);
                }

                @Override
                public void onAdLeftApplication() {
                    m_Admob.setVisibility(View.GONE);
                }

            });

            //setup mobilecore

            MobileCore.init(mActivity, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.OFFERWALL);

            //setup for interstitial
            interstitial= new com.google.android.gms.ads.InterstitialAd(mActivity);
            interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        }
    }

    /**
     * Reinitialises MobileCore for the offer wall unit with the given key.
     */
    public void loadMobileCoreWall(String appKey) {
        MobileCore.init(mActivity, appKey, MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.OFFERWALL);
    }

    /**
     * Replaces the interstitial object, so an ad loaded on the previous one is no longer
     * reachable; loadAdmobInterstitial must run afterward.
     */
    public void loadInterstitial(String adsID) {
        interstitial= new com.google.android.gms.ads.InterstitialAd(mActivity);
        interstitial.setAdUnitId(adsID);
    }

    public static void showAdmobBanner() {
        Log.d("fms", "showAdmobBanner!");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_Admob != null) {
                    m_Admob.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public static void hideAdmobBanner() {
        Log.d("fms", "hideAdmobBanner!");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_Admob != null)
                    m_Admob.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * interstitial must already exist from setUp or loadInterstitial; the request is issued on the
     * UI thread.
     */
    public static void loadAdmobInterstitial() {
        Log.d("fms", "loadAdmobInterstitial!");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);
            }
        });
    }

    public static void showAdmobInterstitial() {
        Log.d("fms", "showAdmobInterstitial!");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When no ad has finished loading the call does nothing, so it has no effect until
                // loadAdmobInterstitial succeeds.
                if (interstitial.isLoaded()) interstitial.show();
            }
        });
    }

    public static void showMobileCoreWall() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobileCore.showOfferWall(mActivity, new CallbackResponse() {
                    @Override
                    public void onConfirmation(TYPE arg0) {

                    }
                }, true);
            }
        });
    }

    /**
     * The null check lets these run before setUp; after destroy the field still holds the banner,
     * so setUp still skips rebuilding.
     */
    public void onResume() {
        if (m_Admob != null)
            m_Admob.resume();
    }

    public void onPause() {
        if (m_Admob != null)
            m_Admob.pause();
    }

    public void onDestroy() {
        if (m_Admob != null)
            m_Admob.destroy();
    }
}
