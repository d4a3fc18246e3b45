/*
 * Checks the free-hints screen, where rating the app, posting to Facebook and tweeting each grant
 * five hints of one kind, once and only while a network is present. Each test opens a new screen
 * through Robolectric and judges it by hint counts, claimed flags, logged events and started
 * activities. Every hint kind starts at three.
 */
package com.solrirel.guessthemovie.higuessthemovie.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.solrirel.guessthemovie.higuessthemovie.AppTestSupport;
import com.solrirel.guessthemovie.higuessthemovie.R;
import com.solrirel.guessthemovie.higuessthemovie.paid.facebookutilities.Facebook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GetFreeHintsActivityTest extends AppTestSupport {

	/**
	 * Builds the screen and runs it through its setup lifecycle before returning it.
	 */
	private GetFreeHintsActivity open() {
		return Robolectric.buildActivity(GetFreeHintsActivity.class, new Intent(app, GetFreeHintsActivity.class))
				.setup().get();
	}

	/**
	 * Clearing both the Wi-Fi and the mobile network info makes the device look offline to the
	 * screen.
	 */
	private void goOffline() {
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
	}

	private static void assertNoNetworkAlert() {
		// Reads the latest alert dialog and fails if its title is not "No Network".
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Network", shadowOf(alert).getTitle().toString());
	}

	@Test
	public void rateUsAddsFiveDeleteHintsOnceWhenOnline() {
		GetFreeHintsActivity screen = open();
		// Rating adds five delete hints (3 to 8), marks the app rated, opens the rating link and
		// leaves the button unclickable.
		screen.findViewById(R.id.rate_hints).performClick();
		assertEquals(8, UserDetails.getInstance(app).getDeleteHint());
		assertTrue(UserDetails.getInstance(app).isAppRated());
		assertEquals(app.getString(R.string.APP_BITLY_URL), shadowOf(screen).getNextStartedActivity().getDataString());
		assertTrue(logged("FREE_HINTS_RATE_US_TAPPED"));
		assertFalse(screen.findViewById(R.id.rate_hints).isClickable());
	}

	@Test
	public void offlineEachRewardShowsTheAlertAndAddsNothing() {
		goOffline();
		GetFreeHintsActivity screen = open();
		for (int id : new int[] { R.id.rate_hints, R.id.fb_hints, R.id.twitter_hints }) {
			// The reset keeps an alert from an earlier click from passing the check for this one.
			ShadowDialog.reset();
			screen.findViewById(id).performClick();
			assertNoNetworkAlert();
		}
		assertNull(shadowOf(screen).getNextStartedActivity());
		UserDetails user = UserDetails.getInstance(app);
		// Three of each hint kind, unchanged by the offline clicks.
		assertEquals(9, user.getSkipHint() + user.getDeleteHint() + user.getRevealHint());
		assertFalse(user.isAppRated() || user.isFacebookShared() || user.isTwitted());
	}

	@Test
	public void facebookAddsFiveSkipHintsOnlyForAPost() {
		GetFreeHintsActivity screen = open();
		// With no prepared answer, the Facebook tap is logged but grants nothing.
		screen.findViewById(R.id.fb_hints).performClick();
		assertTrue(logged("FREE_HINTS_FACEBOOK_TAP"));
		assertEquals(3, UserDetails.getInstance(app).getSkipHint());

		// Signed in but with the post canceled, still no hints are granted.
		Facebook.answerForTest(true, false);
		screen.findViewById(R.id.fb_hints).performClick();
		assertTrue(logged("FREE_HINTS_FACEBOOK_CANCELED"));
		assertEquals(3, UserDetails.getInstance(app).getSkipHint());

		// A sent post adds five skip hints (3 to 8) and leaves the button unclickable.
		Facebook.answerForTest(true, true);
		screen.findViewById(R.id.fb_hints).performClick();
		assertTrue(logged("FREE_HINTS_FACEBOOK_POST_SENT"));
		assertEquals(8, UserDetails.getInstance(app).getSkipHint());
		assertTrue(UserDetails.getInstance(app).isFacebookShared());
		assertFalse(screen.findViewById(R.id.fb_hints).isClickable());

		// The sign-in result comes back to a screen made again (say, rotated) while it was open.
		open().onActivityResult(32665, Activity.RESULT_OK, new Intent());
		// A sign-in result arriving late on a new screen must not grant the reward a second time.
		assertEquals(8, UserDetails.getInstance(app).getSkipHint());
	}

	@Test
	public void tweetAddsFiveRevealHintsAndOpensTwitter() {
		GetFreeHintsActivity screen = open();
		// Tweeting grants five reveal hints at once and, with no Twitter app present, opens the
		// web tweet page.
		screen.findViewById(R.id.twitter_hints).performClick();
		assertEquals(8, UserDetails.getInstance(app).getRevealHint());
		assertTrue(UserDetails.getInstance(app).isTwitted());
		assertTrue(logged("FREE_HINTS_TWEET_TAP"));
		Intent web = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertTrue(web.getDataString().startsWith("https://twitter.com/intent/tweet?button_hashtag=GuessTheMovie&text=Get+Hi"));

		// Hints go back to 3 and the tweeted flag is cleared, so a new screen can grant the reward
		// again, this time with Twitter installed.
		UserDetails.getInstance(app).decrementRevealHint(5);
		installTwitter();
		setTwitted(false);
		screen = open();
		screen.findViewById(R.id.twitter_hints).performClick();
		Intent twitter = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.twitter.android.PostActivity", twitter.getComponent().getClassName());
		assertTrue(twitter.getStringExtra(Intent.EXTRA_TEXT).startsWith("Get Hi! Guess The Movie for free "));
		// The second claim again ends at 8, up from 3.
		assertEquals(8, UserDetails.getInstance(app).getRevealHint());
	}

	private void setTwitted(boolean twitted) {
		// Writes the TWITTER flag, which gates the tweet reward; commit writes synchronously, so
		// the next screen reads the new value.
		app.getSharedPreferences("LQM_PREFERNCES", 0).edit().putBoolean("TWITTER", twitted).commit();
	}

	@Test
	public void claimedRewardsStayDisabledAndBackLeaves() {
		UserDetails user = UserDetails.getInstance(app);
		user.setAppRated();
		user.setFacebookShare();
		setTwitted(true);
		GetFreeHintsActivity screen = open();
		// With all three rewards claimed, none of the buttons gets a click listener.
		assertFalse(screen.findViewById(R.id.rate_hints).hasOnClickListeners());
		assertFalse(screen.findViewById(R.id.fb_hints).hasOnClickListeners());
		assertFalse(screen.findViewById(R.id.twitter_hints).hasOnClickListeners());
		screen.findViewById(R.id.back_image).performClick();
		assertTrue(screen.isFinishing());
	}
}
