package com.solrirel.guessthemovie.higuessthemovie.multiplayergame.network.utility;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.solrirel.guessthemovie.higuessthemovie.R;

/**
 * Logging, the network check and the looping background music.
 */
public class Utils {

	private static MediaPlayer backgroundMusic = null;

	public static void debugLog(String tag, String message) {
		Log.d(tag, message);
	}

	public static boolean checkNetworkStatus(Context context) {
		// Delegates to the app package's Utils of the same name.
		return com.solrirel.guessthemovie.higuessthemovie.Utils.checkNetworkStatus(context);
	}

	/**
	 * Starts the one looping background track, or resumes it when it is paused.
	 */
	public static synchronized void startBackGroundMusic(Context context) {
		// Created once per process; later calls only resume the track.
		if (backgroundMusic == null) {
			// The application context keeps the player from holding on to an activity.
			backgroundMusic = MediaPlayer.create(context.getApplicationContext(), R.raw.background_music);
			backgroundMusic.setLooping(true);
		}
		if (!backgroundMusic.isPlaying()) {
			backgroundMusic.start();
		}
	}

	/**
	 * Pauses the background track when it plays.
	 */
	public static synchronized void checkMusicPlaybackStatus(Context context) {
		// Pauses rather than releases, so the next startBackGroundMusic resumes from where it
		// stopped.
		if (backgroundMusic != null && backgroundMusic.isPlaying()) {
			backgroundMusic.pause();
		}
	}
}
