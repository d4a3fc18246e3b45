/*
 * Loads short sounds into a SoundPool under indexes the caller chooses and plays them by index.
 * The saved volume setting is checked on each play. initSounds must run before addSound. release
 * ends the pool, and initSounds is then needed again.
 */
package com.solrirel.guessthemovie.higuessthemovie.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.solrirel.guessthemovie.higuessthemovie.category.UserDetails;

import java.util.HashMap;
import java.util.Map;

/**
 * The quiz's short sounds, played only while the sound setting is on.
 */
public class SoundManager {

	private SoundPool soundPool = null;
	private Context context = null;
	private final Map<Integer, Integer> soundIds = new HashMap<Integer, Integer>();

	public void initSounds(Context context) {
		this.context = context;
		soundPool = new SoundPool.Builder().setMaxStreams(4)
				.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
				.build();
	}

	public void addSound(int index, int rawId) {
		// SoundPool loads in the background, so a play right after addSound may not sound yet.
		soundIds.put(index, soundPool.load(context, rawId, 1));
	}

	public void playSound(int index) {
		Integer soundId = soundIds.get(index);
		if (soundId != null && UserDetails.getInstance(context).isVolumeOn()) {
			// Plays at full volume on both channels, with no loop and at normal rate.
			soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
		}
	}

	public void release() {
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		soundIds.clear();
	}
}
