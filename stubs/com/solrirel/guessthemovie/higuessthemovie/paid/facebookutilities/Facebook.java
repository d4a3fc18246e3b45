/*
 * Stand-in for Facebook sign-in and posting, which cannot be reached here. Sign-in answers
 * onCancel() and the session stays invalid, and a post without a session answers onCancel().
 * Only a test's own call to answerForTest lets sign-in complete and a post come back with a
 * "post_id".
 */
package com.solrirel.guessthemovie.higuessthemovie.paid.facebookutilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private static final String TAG = "Facebook";
	private static boolean signInForTest = false;
	private static boolean postForTest = false;
	private static int posts = 0;

	private final String appId;
	private boolean sessionValid = false;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public static void answerForTest(boolean signIn, boolean post) {
		signInForTest = signIn;
		postForTest = post;
	}

	public boolean isSessionValid() {
		return sessionValid;
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		Log.i(TAG, "authorize " + appId);
		if (signInForTest) {
			sessionValid = true;
			listener.onComplete(new Bundle());
		} else {
			listener.onCancel();
		}
	}

	/**
	 * Empty here; the Facebook SDK finishes a pending sign-in from this activity result.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		Log.i(TAG, action + " " + parameters);
		if (!sessionValid) {
			listener.onCancel();
			return;
		}
		Bundle values = new Bundle();
		if (postForTest) {
			values.putString("post_id", appId + "_" + (++posts));
		}
		listener.onComplete(values);
	}
}
