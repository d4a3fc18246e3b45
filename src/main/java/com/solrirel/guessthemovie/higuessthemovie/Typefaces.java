/*
 * Loads typefaces from the assets and keeps each one in a map keyed by asset path, so later calls
 * return the same object. get(context) uses the app font.
 */
package com.solrirel.guessthemovie.higuessthemovie;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces from the assets, each made once per path.
 */
public class Typefaces {

	private static final String APP_FONT = "fonts/Futura.ttf";
	private static final Map<String, Typeface> cache = new HashMap<String, Typeface>();

	public static Typeface get(Context context) {
		return get(context, APP_FONT);
	}

	public static Typeface get(Context context, String assetPath) {
		// Locking the map makes the check and the load happen at most once per path across
		// threads.
		synchronized (cache) {
			Typeface typeface = cache.get(assetPath);
			if (typeface == null) {
				typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
				cache.put(assetPath, typeface);
			}
			return typeface;
		}
	}
}
