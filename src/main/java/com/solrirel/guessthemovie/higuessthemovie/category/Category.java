/*
 * Serializable record of one category's progress and display data: the id, logo total, name and
 * icon resource ids are set at construction, while the answered count, unlock flag and sequence
 * number are updated by callers later.
 */
package com.solrirel.guessthemovie.higuessthemovie.category;

import java.io.Serializable;

public class Category implements Serializable {

	private int categoryId;
	private int totalLogos;
	private int answeredLogos;
	private boolean isUnlocked;
	private String categoryName;
	private int sequenceId;
	private int darkIconResourceId;
	private int categoryIconResourceId;

	/**
	 * Every category starts locked with sequence 0 and, by field default, 0 answered logos; the
	 * dark icon id is the only constructor value that can be replaced later.
	 */
	public Category(int categoryId, int totalLogos, String categoryname,
			int categoryIconResourceId, int darkIconId) {

		isUnlocked = false;
		sequenceId = 0;
		this.categoryId = categoryId;
		this.totalLogos = totalLogos;
		this.categoryName = categoryname;
		this.categoryIconResourceId = categoryIconResourceId;
		darkIconResourceId = darkIconId;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public int getTotalLogos() {
		return totalLogos;
	}

	public String getCategoryname() {
		return categoryName;
	}

	public int getCategoryIconResourceId() {
		return categoryIconResourceId;
	}

	public int getAnsweredLogos() {
		return answeredLogos;
	}

	public void setAnsweredLogos(int answeredLogos) {
		this.answeredLogos = answeredLogos;
	}

	public boolean isUnlocked() {
		return isUnlocked;
	}

	/**
	 * This is a one-way switch: no method sets the flag back to false.
	 */
	public void setUnlocked() {
		this.isUnlocked = true;
	}

	public int getSequenceId() {
		return sequenceId;
	}

	public void setSequenceId(int sequenceId) {
		this.sequenceId = sequenceId;
	}

	public int getDarkIconResourceId() {
		return darkIconResourceId;
	}

	public void setDarkIconResourceId(int darkIconResourceId) {
		this.darkIconResourceId = darkIconResourceId;
	}
}
