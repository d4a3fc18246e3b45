/*
 * Static helpers: a connectivity check that reports whether Wi-Fi or mobile data is connected, and
 * a log method whose body is empty.
 */
package com.solrirel.guessthemovie.higuessthemovie;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {

	public static boolean checkNetworkStatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
		//Wi_Fi checking
		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// A missing NetworkInfo counts as not connected; either connection alone is enough to
		// return true.
		boolean Wi_Fi = wifiInfo != null && wifiInfo.isConnected();
	    boolean SIM_NW = mobileInfo != null && mobileInfo.isConnected();
	    
	    if(Wi_Fi || SIM_NW ){
	    	return true;
	    }else{
	    	return false;
	    }
		
	}

	public static void log(String tag, String message){

	}

}
