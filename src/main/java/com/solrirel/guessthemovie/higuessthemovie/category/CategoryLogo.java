/*
 * Serializable holder for one logo question: its id, two image source ids, three answer strings
 * and an integer status; every field except status is fixed after construction.
 */
package com.solrirel.guessthemovie.higuessthemovie.category;

import java.io.Serializable;

public class CategoryLogo implements Serializable{

	/**
	 * An explicit stream version id means deserialization does not depend on a computed id that
	 * changes whenever the class's members change.
	 */
	private static final long serialVersionUID = 8146642606048810670L;

	private int logoId;
	private String logoImageSourceId;
	private String sLogoAnswerImageSourceId;
	private String sAnswer1;
	private String sAnswer2;
	private String sAnswer3;
	private int status;

	public CategoryLogo(int logoId, String logoImageSourceId,
			String sLogoAnswerImageSourceId, String sAnswer1, String sAnswer2,
			String sAnswer3, int status) {
		this.logoId = logoId;
		this.logoImageSourceId = logoImageSourceId;
		this.sLogoAnswerImageSourceId = sLogoAnswerImageSourceId;
		this.sAnswer1 = sAnswer1;
		this.sAnswer2 = sAnswer2;
		this.sAnswer3 = sAnswer3;
		this.status = status;
	}

	public int getLogoId() {
		return logoId;
	}

	public String getLogoImageSourceId() {
		return logoImageSourceId;
	}

	public int getStatus() {
		return status;
	}

	public String getsLogoAnswerImageSourceId() {
		return sLogoAnswerImageSourceId;
	}

	public String getsAnswer1() {
		return sAnswer1;
	}

	public String getsAnswer2() {
		return sAnswer2;
	}

	public String getsAnswer3() {
		return sAnswer3;
	}

	/**
	 * This takes no argument and always sets status to 1; nothing in this class resets it.
	 */
	public void setStatus() {
		this.status = 1;
	}
}
