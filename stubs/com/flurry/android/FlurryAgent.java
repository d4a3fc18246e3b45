/*
 * Stand-in for the Flurry analytics service, which cannot be reached here. It writes each session
 * and event, with its parameters, to android.util.Log under the tag FlurryAgent.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public final class FlurryAgent {

	public static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	/**
	 * Ignores apiKey, unlike Flurry, which reports sessions under it.
	 */
	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "session start " + context.getClass().getSimpleName());
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "session end " + context.getClass().getSimpleName());
	}

	public static void logEvent(String eventId) {
		Log.i(TAG, eventId);
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		Log.i(TAG, eventId + " " + new TreeMap<String, String>(parameters));
	}
}
