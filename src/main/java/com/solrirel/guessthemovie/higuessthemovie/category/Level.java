/*
 * Serializable, mutable bean for one level: id, lock flag, unlock offset, name, sort order and
 * answered and total logo counts, all read and written through plain getters and setters.
 */
package com.solrirel.guessthemovie.higuessthemovie.category;

import java.io.Serializable;

public class Level implements Serializable{

	/**
	 * A new level starts locked with unlock offset 0 and no name; id stays null until setId is
	 * called, and sort order and both logo counts default to 0.
	 */
	public Level() {
		isLocked = true;
		unlockOffset = 0;
		name = null;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public boolean isLocked() {
		return isLocked;
	}

	public void setLocked(boolean isLocked) {
		this.isLocked = isLocked;
	}

	public Integer getUnlockOffset() {
		return unlockOffset;
	}

	public void setUnlockOffset(Integer unlockOffset) {
		this.unlockOffset = unlockOffset;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getnSortOrder() {
		return nSortOrder;
	}

	public void setnSortOrder(int nSortOrder) {
		this.nSortOrder = nSortOrder;
	}

	public int getAnsweredLogos() {
		return answeredLogos;
	}

	public void setAnsweredLogos(int answeredLogos) {
		this.answeredLogos = answeredLogos;
	}

	public int getTotalLogos() {
		return totalLogos;
	}

	public void setTotalLogos(int totalLogos) {
		this.totalLogos = totalLogos;
	}

	private Integer id;
	private boolean isLocked;
	private Integer unlockOffset;
	private String name;
	private int nSortOrder;
	private int answeredLogos;
	private int totalLogos;
}
