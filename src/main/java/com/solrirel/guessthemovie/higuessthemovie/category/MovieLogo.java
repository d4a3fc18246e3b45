/*
 * Carries one quiz logo's data as plain fields filled through setters. No setter checks or
 * converts its value, so each getter returns exactly what was set. As a Serializable object it can
 * be passed whole in serialized form.
 */
package com.solrirel.guessthemovie.higuessthemovie.category;

import java.io.Serializable;

/**
 * Serializable model of one movie logo of the quiz, as QuestionsDataSource reads it.
 */
public class MovieLogo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized copies readable after the class changes, as long
	 * as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int logoId;
	/**
	 * nLevelId is an Integer, so it can be null when no level was set, while the int fields
	 * default to 0.
	 */
	private Integer nLevelId;
	private String plot;
	private int nYear;
	private String director;
	private String actors;
	private String answer1;
	private String answer2;
	private String answer3;
	private String hint;
	private String image;
	private int nStatus;
	private String sWebsite;
	private int nAvailableToBuy;
	private String imageUrl;

	public void setLogoId(int logoId) {
		this.logoId = logoId;
	}

	public Integer getnLevelId() {
		return nLevelId;
	}

	public void setnLevelId(Integer nLevelId) {
		this.nLevelId = nLevelId;
	}

	public String getPlot() {
		return plot;
	}

	public void setPlot(String plot) {
		this.plot = plot;
	}

	public void setnYear(int nYear) {
		this.nYear = nYear;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public void setActors(String actors) {
		this.actors = actors;
	}

	public String getAnswer1() {
		return answer1;
	}

	public void setAnswer1(String answer1) {
		this.answer1 = answer1;
	}

	public String getAnswer2() {
		return answer2;
	}

	public void setAnswer2(String answer2) {
		this.answer2 = answer2;
	}

	public String getAnswer3() {
		return answer3;
	}

	public void setAnswer3(String answer3) {
		this.answer3 = answer3;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setnStatus(int nStatus) {
		this.nStatus = nStatus;
	}

	public void setsWebsite(String sWebsite) {
		this.sWebsite = sWebsite;
	}

	public void setnAvailableToBuy(int nAvailableToBuy) {
		this.nAvailableToBuy = nAvailableToBuy;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
