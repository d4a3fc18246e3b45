/*
 * Stand-in for the Facebook SDK, which is not here: an error that Facebook answered.
 */
package com.solrirel.guessthemovie.higuessthemovie.paid.facebookutilities;

public class FacebookError extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public FacebookError(String message) {
		super(message);
	}
}
