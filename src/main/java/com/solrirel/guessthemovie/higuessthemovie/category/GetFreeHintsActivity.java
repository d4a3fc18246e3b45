/*
 * Screen that grants free hints once each for rating the app, posting to Facebook and tweeting.
 * onResume reads UserDetails flags to decide which buttons get click listeners and which play the
 * disabled animation; onClick checks the network, then records the action and credits hints
 * through UserDetails. Rating and tweeting credit 5 delete or 5 reveal hints as soon as the
 * external app is opened, while the Facebook path credits 5 skip hints only after the feed dialog
 * returns a post id. onStart and onStop bracket a Flurry analytics session.
 */
package com.solrirel.guessthemovie.higuessthemovie.category;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.solrirel.guessthemovie.higuessthemovie.Constants;
import com.solrirel.guessthemovie.higuessthemovie.FlurryEnums;
import com.solrirel.guessthemovie.higuessthemovie.JuneFlurryHandler;
import com.solrirel.guessthemovie.higuessthemovie.R;
import com.solrirel.guessthemovie.higuessthemovie.Typefaces;
import com.solrirel.guessthemovie.higuessthemovie.multiplayergame.network.utility.Utils;
import com.solrirel.guessthemovie.higuessthemovie.paid.facebookutilities.DialogError;
import com.solrirel.guessthemovie.higuessthemovie.paid.facebookutilities.Facebook;
import com.solrirel.guessthemovie.higuessthemovie.paid.facebookutilities.FacebookError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFreeHintsActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Played on any button whose reward is already claimed; one animation is shared by all three
	 * buttons.
	 */
	private Animation disableAnimation;
	private ImageView rateUs;
	private ImageView fbShare;
	private ImageView tweet;
	private UserDetails userDetails;
	private TextView label;
	/**
	 * Created lazily in shareOnFacebook and kept, so onActivityResult can hand the login result
	 * back to the same instance.
	 */
	private Facebook facebook;
	protected final String TAG = getClass().getName();

	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.free_hints_layout);
		disableAnimation = AnimationUtils.loadAnimation(this,
				R.anim.disabled_button_anim);
		rateUs = (ImageView) findViewById(R.id.rate_hints);
		fbShare = (ImageView) findViewById(R.id.fb_hints);
		tweet = (ImageView) findViewById(R.id.twitter_hints);
		label = (TextView) findViewById(R.id.free_hints_label);
		// Holds the claimed-reward flags and hint counters that onResume reads and onClick
		// updates.
		userDetails = UserDetails.getInstance(this);
		Typeface mTypeface = Typefaces.get(this, "fonts/avenirnext.ttf");
		label.setTypeface(mTypeface);
		// Only the back button gets its listener here; the three reward buttons are wired in
		// onResume so their state is rechecked each time the screen returns.
		findViewById(R.id.back_image).setOnClickListener(this);
		((TextView)findViewById(R.id.fb_hints_label)).setTypeface(mTypeface);
		((TextView)findViewById(R.id.twitter_hints_label)).setTypeface(mTypeface);
		((TextView)findViewById(R.id.rate_hints_label)).setTypeface(mTypeface);
	}

	/**
	 * A claimed reward gets the disabled animation and no listener; an unclaimed one gets this
	 * activity as its listener. After a tap, setClickable(false) in onClick stops repeats, and the
	 * stored flag keeps the listener off on later resumes.
	 */
	protected void onResume() {
		super.onResume();
		if (userDetails.isAppRated())
			rateUs.startAnimation(disableAnimation);
		else
			rateUs.setOnClickListener(this);

		if (userDetails.isFacebookShared())
			fbShare.startAnimation(disableAnimation);
		else
			fbShare.setOnClickListener(this);

		if (userDetails.isTwitted())
			tweet.startAnimation(disableAnimation);
		else
			tweet.setOnClickListener(this);
	}

	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {

		// The rated flag and 5 delete hints are credited before the store page opens, so the
		// reward does not depend on what the user does there.
		case R.id.rate_hints:
			if (!Utils.checkNetworkStatus(this)) {
				showNoNetworkAlert();
				return;
			}
			userDetails.setAppRated();
			userDetails.incrementDeleteHint(5);
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(getResources().getString(R.string.APP_BITLY_URL))));
			JuneFlurryHandler.logEvent(
					FlurryEnums.FREE_HINTS_RATE_US_TAPPED, null);
			// This blocks a second tap while the screen stays open.
			rateUs.setClickable(false);
			break;

		// No reward is given here: shareOnFacebook only starts the login and post flow, and the
		// credit comes from the feed dialog's listener in postMessage.
		case R.id.fb_hints:
			if (Utils.checkNetworkStatus(this)) {
				JuneFlurryHandler.logEvent(
						FlurryEnums.FREE_HINTS_FACEBOOK_TAP, null);
				shareOnFacebook();
			} else {
				showNoNetworkAlert();
			}
			break;

		case R.id.twitter_hints:
			if (!Utils.checkNetworkStatus(this)) {
				showNoNetworkAlert();
			} else {
				JuneFlurryHandler.logEvent(
						FlurryEnums.FREE_HINTS_TWEET_TAP, null);
				// The flag and 5 reveal hints are stored before sendTweet runs, so they are kept
				// whether or not a tweet is actually posted.
				userDetails.setTwitterShare();
				userDetails.incrementRevealHint(5);
				sendTweet();
				v.setClickable(false);
			}
			break;
			
		case R.id.back_image:
			onBackPressed();
			break;
		}

	}

	/**
	 * Shared by all three reward buttons when Utils.checkNetworkStatus reports no connection; the
	 * dialog's OK button only dismisses it.
	 */
	private void showNoNetworkAlert() {

		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("No Network");
		alert.setMessage("Internet is required to get free hints.Please try again later");

		alert.setPositiveButton("Ok", null);
		alert.create().show();
	}

	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.dummy, R.anim.pull_from_bottom);
		finish();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Until the first Facebook tap, facebook is still null and results are ignored; after
		// that, this completes the authorize call started in shareOnFacebook.
		if (facebook != null)
			facebook.authorizeCallback(requestCode, resultCode, data);
	}

	/**
	 * A valid session is reused to post immediately; without one, it asks for the publish_stream
	 * permission and posts from the login listener's onComplete. The other login callbacks only
	 * log, so a failed or cancelled login leaves the button usable.
	 */
	private void shareOnFacebook() {

		if (facebook == null)
			facebook = new Facebook(Constants.FACEBOOK_APP_ID);

		Facebook.DialogListener listener = new Facebook.DialogListener() {
			public void onCancel() {
				Utils.debugLog(TAG, "onCancel");
			}

			public void onComplete(Bundle values) {				
				Utils.debugLog(TAG, "onComplete");
				postMessage();
			}

			public void onError(DialogError e) {
				Utils.debugLog(TAG, "onError");

			}

			public void onFacebookError(FacebookError e) {
				Utils.debugLog(TAG, "onFacebookError");

			}
		};
		
		if (facebook.isSessionValid())
			postMessage();
		else{

			facebook.authorize(this, new String[] { "publish_stream" },
					listener);
		}
	}

	/**
	 * Builds the stream.publish feed dialog parameters and opens the dialog; the listener below
	 * decides whether the Facebook reward is given.
	 */
	@SuppressWarnings("deprecation")
	private void postMessage() {

		Bundle parameters = new Bundle();
		parameters.putString("caption", getResources().getString(
				R.string.app_name));
		parameters.putString("link", getResources().getString(
				R.string.APP_BITLY_URL));
		parameters.putString("description",
				"Get this awesome app for free");
		parameters.putString("picture", getResources().getString(
				R.string.facebook_app_icon));
		// properties nests one {text, href} object per store, for example
		// {"Android":{"text":"Download","href":...},"Kindle":{...}}. If a resource lookup or JSON
		// step throws, the trace is printed and whatever object was built so far is still sent.
		JSONObject obj = new JSONObject();
		try {
			JSONObject android = new JSONObject();
			android.accumulate("text", "Download");
			android.accumulate("href", getResources().getString(
					R.string.ANDROID_BITLY_URL));
			obj.accumulate("Android", android);

			JSONObject kindle = new JSONObject();
			kindle.accumulate("text", "Download");
			kindle.accumulate("href", getResources().getString(
					R.string.KINDLE_BITLY_URL));
			obj.accumulate("Kindle", kindle);
		} catch (Resources.NotFoundException e) {

			e.printStackTrace();
		} catch (JSONException e) {

			e.printStackTrace();
		}
		parameters.putString("properties", obj.toString());

		Utils.debugLog(TAG, "properties" + obj.toString());
		parameters.putString("name", getResources().getString(
				R.string.app_name));
		Utils.debugLog(TAG,
				"POST BUNDLE::" + parameters.toString());
		facebook.dialog(this, "stream.publish", parameters,
				new Facebook.DialogListener() {

					public void onFacebookError(FacebookError e) {

						Utils.debugLog(TAG,
								"FACEBOOK FacebookError" + e.getMessage());

						JuneFlurryHandler
								.logEvent(
										FlurryEnums.FREE_HINTS_FACEBOOK_FAILED,
										null);
					}

					public void onError(DialogError e) {

						Utils.debugLog(TAG,
								"FACEBOOK DialogError" + e.getMessage());

						JuneFlurryHandler
								.logEvent(
										FlurryEnums.FREE_HINTS_FACEBOOK_FAILED,
										null);
					}

					public void onComplete(Bundle values) {

						// A completed dialog counts as a post only when it returns post_id;
						// without one it is logged as a cancel and no hints are given.
						if (values.containsKey("post_id")) {

							Utils.debugLog(TAG, "FACEBOOK onComplete");

							JuneFlurryHandler
									.logEvent(
											FlurryEnums.FREE_HINTS_FACEBOOK_POST_SENT,
											null);

							// Disables the button at once and stores the flag so onResume keeps it
							// disabled, then credits 5 skip hints.
							fbShare.setClickable(false);
							fbShare.startAnimation(disableAnimation);
							userDetails.setFacebookShare();
							userDetails.incrementSkipHint(5);
						} else {

							Utils.debugLog(TAG,
									"FACEBOOK Cancelled");

							JuneFlurryHandler
									.logEvent(
											FlurryEnums.FREE_HINTS_FACEBOOK_CANCELED,
											null);
						}

					}

					public void onCancel() {

						Utils.debugLog(TAG,	"FACEBOOK onCancel");

						JuneFlurryHandler
								.logEvent(
										FlurryEnums.FREE_HINTS_FACEBOOK_CANCELED,
										null);

					}
				});
	}

	/**
	 * Prefers the Twitter app: it lists activities that accept an image/jpeg ACTION_SEND and scans
	 * them for the activity class com.twitter.android.PostActivity. On a match, it launches that
	 * component directly with the promo text; otherwise, or if an ActivityNotFoundException is
	 * thrown, it opens the twitter.com tweet intent URL in a browser.
	 */
	private void sendTweet() {

		try {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			// This intent only serves the activity query; the matching component is launched with
			// a new intent.
			shareIntent.putExtra(Intent.EXTRA_TEXT, "");
			shareIntent.setType("image/jpeg");
			List<ResolveInfo> resolveInfo = getPackageManager()
					.queryIntentActivities(shareIntent, 0);
			boolean isTweeted = false;
			int i = 0;
			int len = resolveInfo.size();
			while (i < len) {

				ResolveInfo app = resolveInfo.get(i);
				if ("com.twitter.android.PostActivity"
						.equals(app.activityInfo.name)) {
					isTweeted = true;
					ActivityInfo activity = app.activityInfo;
					ComponentName name = new ComponentName(
							activity.applicationInfo.packageName,
							activity.name);
					shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					shareIntent.setComponent(name);
					shareIntent.setType("image/*");
					// The text reads "Get <app_name> for free <APP_BITLY_URL>", built from the
					// string resources.
					shareIntent.putExtra(
							Intent.EXTRA_TEXT,
							"Get " + getResources().getString(R.string.app_name)
									+ " for free "
									+ getResources().getString(R.string.APP_BITLY_URL));
					startActivity(shareIntent);
					break;
				}
				i++;
			}
			if (!isTweeted) {
				String tweetUrl = null;
				try {
					// Web fallback: the hashtag resource goes in button_hashtag, and the same
					// promo text, URL-encoded as UTF-8 (spaces become '+'), goes in text.
					tweetUrl = "https://twitter.com/intent/tweet?button_hashtag="
							+ getResources().getString(R.string.twitter_hashtag)
							+ "&text="
							+ URLEncoder.encode("Get "
									+ getResources().getString(R.string.app_name)
									+ " for free "
									+ getResources().getString(R.string.APP_BITLY_URL),
							"UTF-8");

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				Uri uri = Uri.parse(tweetUrl);
				shareIntent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(shareIntent);
			}
		} catch (ActivityNotFoundException nfe) {
			// Reached when a startActivity call above finds no handler; it retries with the same
			// web intent URL.
			Utils.debugLog(TAG, "no twitter native");
			nfe.printStackTrace();
			String tweetUrl = null;
			try {
				tweetUrl = "https://twitter.com/intent/tweet?button_hashtag="
						+ getResources().getString(R.string.twitter_hashtag)
						+ "&text="
						+ URLEncoder.encode("Get "
								+ getResources().getString(R.string.app_name)
								+ " for free "
								+ getResources().getString(R.string.APP_BITLY_URL),
						"UTF-8");
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Uri uri = Uri.parse(tweetUrl);
			Intent shareIntent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(shareIntent);
		}
	}

	protected void onStart() {
		super.onStart();
		// Paired with onEndSession in onStop, so each visible period of this screen is one Flurry
		// session.
		FlurryAgent.onStartSession(this, Constants.FLURRY_API_KEY);
	}

	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
