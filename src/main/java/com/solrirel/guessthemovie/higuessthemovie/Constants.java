package com.solrirel.guessthemovie.higuessthemovie;

import android.content.Context;

/**
 * Keys and flags of this build, read from the string resources.
 */
public class Constants {

	public static String FLURRY_API_KEY = null;
	public static String FACEBOOK_APP_ID = null;
	public static boolean isKindle = false;

	/**
	 * Call this before reading the keys. Until then both keys are null and isKindle is false.
	 */
	public static void setConstants(Context context) {
		FLURRY_API_KEY = context.getString(R.string.flurry_app_id);
		FACEBOOK_APP_ID = context.getString(R.string.facebook_app_id);
		// Any resource text other than "true", in any case, gives false.
		isKindle = Boolean.parseBoolean(context.getString(R.string.isKindle));
	}
}
