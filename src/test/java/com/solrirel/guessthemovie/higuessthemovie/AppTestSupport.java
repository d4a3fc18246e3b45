package com.solrirel.guessthemovie.higuessthemovie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.InAppStore;
import com.solrirel.guessthemovie.higuessthemovie.category.CategoryQuestionActivity;
import com.solrirel.guessthemovie.higuessthemovie.category.CustomLayout;
import com.solrirel.guessthemovie.higuessthemovie.category.UserDetails;
import com.solrirel.guessthemovie.higuessthemovie.paid.facebookutilities.Facebook;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app's screens as Android does and reads what they show and report. Each test starts
 * from a fresh install: the app's singletons are dropped, the store answers unpaid and Facebook
 * cannot sign in.
 */
public abstract class AppTestSupport {

	/**
	 * UserDetails writes its fields back to the preferences when it is finalized: the singletons
	 * that tests drop stay referenced here, so that no finalizer writes into a later test's install.
	 */
	private static final List<Object> droppedSingletons = new ArrayList<Object>();

	protected Application app;
	protected ActivityController<CategoryQuestionActivity> quizController;

	@Before
	public void freshInstall() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The old instance is kept alive here so that its finalizer cannot run during a later
		// test.
		droppedSingletons.add(UserDetails.getUserDetails());
		// Each static field named below is reset by reflection, so renaming one breaks every test.
		setStatic(UserDetails.class, "instance", null);
		setStatic(LogoQuizUtil.class, "player", null);
		setStatic(CategoryQuestionActivity.class, "answeredQuestionCount", 0);
		setStatic(CategoryQuestionActivity.class, "shownAdId", 0);
		setStatic(CustomLayout.class, "activity", null);
		setStatic(DBHelper.class, "staticDb", null);
		setStatic(InAppHelper.class, "purchaseHandler", null);
		setStatic(com.solrirel.guessthemovie.higuessthemovie.multiplayergame.network.utility.Utils.class,
				"backgroundMusic", null);
		// The store answers every purchase as unpaid unless a test says otherwise.
		InAppStore.setPaidForTest(false);
		// Facebook sign-in fails.
		Facebook.answerForTest(false, false);
		// The device plays every sound the app asks for (Robolectric knows no media by itself).
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		// Drops log lines from earlier tests, so events() sees only this test's events.
		ShadowLog.clear();
	}

	/** Starts the quiz the way the launcher does: the manifest's MAIN/LAUNCHER intent. */
	protected CategoryQuestionActivity startQuiz() {
		// Fails if the manifest has no MAIN/LAUNCHER activity, because the intent is then null.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup runs create, start, postCreate, resume and visible, as a real launch does.
		quizController = Robolectric.buildActivity(CategoryQuestionActivity.class, launch).setup();
		return quizController.get();
	}

	protected static void idle(long millis) {
		// Advances the paused main looper's clock and runs the tasks that fall due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Ids are built from the kind and the number, for example "option_tile3".
	 */
	protected static TextView tile(Activity activity, String kind, int number) {
		return activity.findViewById(activity.getResources().getIdentifier(kind + number, "id",
				activity.getPackageName()));
	}

	/** Letters of the visible option tiles, in tile order. */
	protected static String options(Activity activity) {
		StringBuilder letters = new StringBuilder();
		// There are 14 option tiles.
		for (int i = 1; i <= 14; i++) {
			TextView option = tile(activity, "option_tile", i);
			if (option.getVisibility() == View.VISIBLE) {
				letters.append(option.getText());
			}
		}
		return letters.toString();
	}

	/**
	 * The answer rows as shown: a tile's letter or '_' when empty, ' ' for a gap, nothing for a
	 * tile that is gone; '/' between the two rows.
	 */
	protected static String answerRows(Activity activity) {
		StringBuilder rows = new StringBuilder();
		// 18 answer tiles, 9 a row. For example, tiles 1 to 4 empty and all others gone gives
		// "____/".
		for (int i = 1; i <= 18; i++) {
			TextView answer = tile(activity, "answer_tile", i);
			if (answer.getVisibility() == View.VISIBLE) {
				rows.append(answer.getText().length() == 0 ? "_" : answer.getText());
			} else if (answer.getVisibility() == View.INVISIBLE) {
				rows.append(' ');
			}
			if (i == 9) {
				rows.append('/');
			}
		}
		return rows.toString();
	}

	/** Taps the first visible option tile that holds the letter. */
	protected static void tapOption(Activity activity, char letter) {
		for (int i = 1; i <= 14; i++) {
			TextView option = tile(activity, "option_tile", i);
			// A visible option tile must hold a letter; an empty one would throw here.
			if (option.getVisibility() == View.VISIBLE && option.getText().charAt(0) == letter) {
				option.performClick();
				return;
			}
		}
		throw new AssertionError("no option tile holds " + letter + " in " + options(activity));
	}

	protected static void tapWord(Activity activity, String letters) {
		for (char letter : letters.toCharArray()) {
			tapOption(activity, letter);
		}
	}

	/** What the app reported to the analytics stand-in, one line an event. */
	protected static List<String> events() {
		List<String> events = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
			// Session start and end lines are not events.
			if (!item.msg.startsWith("session")) {
				events.add(item.msg);
			}
		}
		return events;
	}

	protected static boolean logged(String event) {
		for (String line : events()) {
			// Matches the event name alone or with its parameters, for example "RESET_PROGRESS" or
			// "RESET_PROGRESS {...}".
			if (line.equals(event) || line.startsWith(event + " ")) {
				return true;
			}
		}
		return false;
	}

	protected static byte popupType(Intent intent) {
		// getByte returns 0 when the extra is missing or is not a byte.
		return intent.getExtras().getByte("POPUP_TYPE");
	}

	/** Installs a Twitter app whose PostActivity takes shared images. */
	protected void installTwitter() {
		ComponentName post = new ComponentName("com.twitter.android", "com.twitter.android.PostActivity");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(post);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		try {
			filter.addDataType("image/*");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			throw new AssertionError(e);
		}
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(post, filter);
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the owner's own class, not at its superclasses.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	/**
	 * The field must be static and not final, or set throws.
	 */
	protected static void setStatic(Class<?> owner, String name, Object value) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
