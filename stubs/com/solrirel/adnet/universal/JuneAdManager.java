/*
 * Stand-in for the maker's ad network, which is not here. A request is written to android.util.Log
 * under the tag JuneAdManager, and with no network to show an ad it answers adCancelled().
 */
package com.solrirel.adnet.universal;

import android.app.Activity;
import android.util.Log;

import com.solrirel.adnet.AdType;
import com.solrirel.adnet.IAdListener;

public final class JuneAdManager {

	private JuneAdManager() {
	}

	public static void showAd(Activity activity, AdType type, IAdListener listener) {
		Log.i("JuneAdManager", "showAd " + type + " for " + activity.getClass().getSimpleName());
		listener.adCancelled();
	}
}
