/*
 * Sends named events to Flurry, logging each one first, on the UI thread of the context saved when
 * the single instance was made.
 */
package com.soltaro.Interface;

import android.app.Activity;
import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.soltaro.utils.SoltaRoLog;

public class AnalyticsManager {
    public static AnalyticsManager mAnalyticsManager;
    
    public static Context mContext;
    
    public static AnalyticsManager getInstance(Context context) {
        if(mAnalyticsManager == null) {
            mAnalyticsManager = new AnalyticsManager(context);
        }
        
        return mAnalyticsManager;
    }
    
    public AnalyticsManager(Context context) {
        mContext = context;
    }

    /**
     * getInstance must have run with an Activity, since the saved context is cast to one before
     * posting.
     */
    public static void logEvent(final String eventName) {
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SoltaRoLog.d("call logEvent " + eventName);
                FlurryAgent.logEvent(eventName);
            }
        });
    }
}
