/*
 * Keeps one static reference to the hosting Activity, stored by setUp, which every other Java
 * method here uses to open a URL, check connectivity or, through GameServices, read resources.
 * Because of that, setUp must run before any other call. The start, stop and activity-result hooks
 * do nothing. getScore and exitGame are native methods.
 */
package com.soltaro.jewels;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class Game {
	/**
	 * Null until setUp runs. GameServices.getString also reads it.
	 */
	public static Activity m_Activity;
	public static void setUp(Activity activity)
	{
		m_Activity = activity;
		GameServices.setUp();
	}
	  public static void openURL(final String url){
        // The view intent is posted to the UI thread, so openURL can be called from any thread.
        m_Activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Intent i = new Intent(Intent.ACTION_VIEW);
	            i.setData(Uri.parse(url));
	            m_Activity.startActivity(i);				
			}
		});
      
    }
	  
	public static boolean checkConnectToNetwork() {
        ConnectivityManager conMan = (ConnectivityManager) m_Activity.getSystemService(m_Activity.CONNECTIVITY_SERVICE);
        // devices without a mobile or wifi radio return no info for that type
        NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A missing network type gives a null state, and null matches neither check below.
        NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : null;
        NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;

        // CONNECTING counts as connected, so this can return true before the link is usable.
        if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
            return true;
        }
        // check for wifi
        if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
            return true;
        }

        return false;
    }
	
    public static void onStart(){
    }
    public static void onStop() {
	}
    public static void onActivityResult(int requestCode, int resultCode, Intent data){
    }
	public static native int getScore(int gameIndex);
	public static native void exitGame();
}
