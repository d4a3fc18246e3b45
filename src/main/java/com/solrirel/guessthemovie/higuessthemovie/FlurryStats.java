/*
 * Holds the parameters of one analytics event as strings, each set through its own setter and read
 * back through its getter. Nothing here converts, checks or links values, so callers must turn
 * counts and names into text themselves. Any order of setter calls gives the same result.
 */
package com.solrirel.guessthemovie.higuessthemovie;

/**
 * The parameters of one analytics event; a field left null is not sent.
 */
public class FlurryStats {

	/**
	 * Every parameter is kept as a String, so a streak of 3 is stored as "3"; a field that is
	 * never set stays null.
	 */
	private String logoName;
	private String streak;
	private String incorrectTaps;
	private String correctTaps;
	private String skipHintRemaining;
	private String deleteHintRemaining;
	private String revealHintRemaining;
	private String startClickedCount;
	private String purchaseCancelled;
	private String purchaseDone;
	private String inAppPackageName;

	public String getLogoName() {
		return logoName;
	}

	public void setLogoName(String logoName) {
		this.logoName = logoName;
	}

	public String getStreak() {
		return streak;
	}

	public void setStreak(String streak) {
		this.streak = streak;
	}

	public String getIncorrectTaps() {
		return incorrectTaps;
	}

	public void setIncorrectTaps(String incorrectTaps) {
		this.incorrectTaps = incorrectTaps;
	}

	public String getCorrectTaps() {
		return correctTaps;
	}

	public void setCorrectTaps(String correctTaps) {
		this.correctTaps = correctTaps;
	}

	public String getSkipHintRemaining() {
		return skipHintRemaining;
	}

	public void setSkipHintRemaining(String skipHintRemaining) {
		this.skipHintRemaining = skipHintRemaining;
	}

	public String getDeleteHintRemaining() {
		return deleteHintRemaining;
	}

	public void setDeleteHintRemaining(String deleteHintRemaining) {
		this.deleteHintRemaining = deleteHintRemaining;
	}

	public String getRevealHintRemaining() {
		return revealHintRemaining;
	}

	public void setRevealHintRemaining(String revealHintRemaining) {
		this.revealHintRemaining = revealHintRemaining;
	}

	public String getStartClickedCount() {
		return startClickedCount;
	}

	public String getPurchaseCancelled() {
		return purchaseCancelled;
	}

	public void setPurchaseCancelled(String purchaseCancelled) {
		this.purchaseCancelled = purchaseCancelled;
	}

	public String getPurchaseDone() {
		return purchaseDone;
	}

	public void setPurchaseDone(String purchaseDone) {
		this.purchaseDone = purchaseDone;
	}

	public String getInAppPackageName() {
		return inAppPackageName;
	}

	public void setInAppPackageName(String inAppPackageName) {
		this.inAppPackageName = inAppPackageName;
	}

	@Override
	public String toString() {
		// Joins all eleven fields as name=value pairs separated by commas, for logging. A field
		// that was never set prints as the text null, as in "logoName=JAWS, streak=null, ...".
		return "logoName=" + logoName + ", streak=" + streak + ", incorrectTaps=" + incorrectTaps
				+ ", correctTaps=" + correctTaps + ", skipHintRemaining=" + skipHintRemaining
				+ ", deleteHintRemaining=" + deleteHintRemaining + ", revealHintRemaining="
				+ revealHintRemaining + ", startClickedCount=" + startClickedCount
				+ ", purchaseCancelled=" + purchaseCancelled + ", purchaseDone=" + purchaseDone
				+ ", inAppPackageName=" + inAppPackageName;
	}
}
