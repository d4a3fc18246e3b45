/*
 * Keeps the saved question number and one cached Player in the private USER_PROFILE preferences.
 * getPlayer builds the cached player once and returns that same object on every later call.
 * setPlayer replaces the cache and saves it. Changes made on the returned Player stay in memory
 * only until setPlayer writes them.
 */
package com.solrirel.guessthemovie.higuessthemovie;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

/**
 * The saved question number and the app's one player.
 */
public class LogoQuizUtil {

	private static final String PREFERENCES = "USER_PROFILE";
	private static final String QUESTION_NUMBER = "QUESTION_NUMBER";
	private static final String USER_NAME = "PLAYER_NAME";
	private static final String DEVICE_ID = "PLAYER_DEVICE_ID";
	private static final String STREAK = "PLAYER_STREAK";

	private static Player player = null;

	public static Integer getQuestionNumber(Context context) {
		// A fresh install with no saved number reads as question 1.
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(QUESTION_NUMBER, 1);
	}

	public static void setQuestionNumber(Context context, int number) {
		// commit writes synchronously, so a read made right after sees the new number.
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putInt(QUESTION_NUMBER, number).commit();
	}

	/**
	 * The same player on every call: read from the preferences the first time, or new with streak
	 * 1 when none was saved.
	 */
	public static synchronized Player getPlayer(Context context, String userName, String deviceId) {
		// Only the first call uses userName and deviceId; later calls ignore them.
		if (player == null) {
			SharedPreferences pref = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
			if (pref.contains(STREAK)) {
				// A saved streak marks a saved player. A missing saved name or device id falls
				// back to the arguments.
				player = new Player(pref.getString(USER_NAME, userName), pref.getString(DEVICE_ID, deviceId),
						pref.getInt(STREAK, 1));
			} else {
				player = new Player(userName, deviceId, 1);
			}
		}
		return player;
	}

	public static synchronized void setPlayer(Context context, Player newPlayer) {
		player = newPlayer;
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
				.putString(USER_NAME, newPlayer.getUserName())
				.putString(DEVICE_ID, newPlayer.getDeviceId())
				.putInt(STREAK, newPlayer.getnStreak()).commit();
	}

	public static String getUniqueIdFromDevice(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
