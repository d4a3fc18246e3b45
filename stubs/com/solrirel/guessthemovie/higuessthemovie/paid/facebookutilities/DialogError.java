/*
 * Stand-in for the Facebook SDK, which is not here: an error of a Facebook dialog.
 */
package com.solrirel.guessthemovie.higuessthemovie.paid.facebookutilities;

public class DialogError extends Throwable {

	private static final long serialVersionUID = 1L;

	public DialogError(String message) {
		super(message);
	}
}
