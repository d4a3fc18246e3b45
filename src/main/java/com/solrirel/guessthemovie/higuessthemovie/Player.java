/*
 * Holds a player's name, device id and streak. Only the streak can change, through setnStreak or
 * incrementStreak, and LogoQuizUtil saves it when setPlayer is called.
 */
package com.solrirel.guessthemovie.higuessthemovie;

/**
 * The one player of the app and the current streak of right answers.
 */
public class Player {

	private String userName;
	private String deviceId;
	private int streak;

	public Player(String userName, String deviceId, int streak) {
		this.userName = userName;
		this.deviceId = deviceId;
		this.streak = streak;
	}

	public String getUserName() {
		return userName;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public int getnStreak() {
		return streak;
	}

	public void setnStreak(int streak) {
		this.streak = streak;
	}

	public void incrementStreak() {
		streak++;
	}

	@Override
	public String toString() {
		return "Player [userName=" + userName + ", deviceId=" + deviceId + ", streak=" + streak + "]";
	}
}
