/*
 * Drives PopupActivity through each popup type the tests use: settings (0), a category popup (3),
 * the gift (4), the completion popup (5), the three stores (6 skip, 7 reveal, 8 remove) and game
 * finished (9). For each, it checks what the popup shows, what it stores in UserDetails and
 * LogoQuizUtil, and what it logs as analytics events. Each test opens a popup with a byte
 * POPUP_TYPE, taps its views and reads the results.
 */
package com.solrirel.guessthemovie.higuessthemovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.InAppStore;
import com.solrirel.guessthemovie.higuessthemovie.category.UserDetails;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Each test runs after freshInstall, so each hint count starts at 3 and the store answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupActivityTest extends AppTestSupport {

	/** Opens the popup as the quiz screen does, with a byte POPUP_TYPE and the given extras. */
	private PopupActivity popup(int type, Object... extras) {
		Intent intent = new Intent(app, PopupActivity.class);
		intent.putExtra("POPUP_TYPE", (byte) type);
		// Extras must come as key, value pairs. Integer values go in as int extras and every other
		// value is cast to String, so ("HINT_COUNT", 5) gives an int and ("LOGONAME", "JAWS")
		// gives a string.
		for (int i = 0; i < extras.length; i += 2) {
			if (extras[i + 1] instanceof Integer) {
				intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
			} else {
				intent.putExtra((String) extras[i], (String) extras[i + 1]);
			}
		}
		return Robolectric.buildActivity(PopupActivity.class, intent).setup().get();
	}

	private static String text(PopupActivity popup, int id) {
		return ((TextView) popup.findViewById(id)).getText().toString();
	}

	@Test
	public void settingsSoundToggleFlipsTheSettingItsImageAndLogs() {
		// Sound starts on in a fresh install, so the first tap turns it off.
		PopupActivity settings = popup(0);
		ImageView sound = settings.findViewById(R.id.sound);
		sound.performClick();
		assertFalse(UserDetails.getInstance(app).isVolumeOn());
		assertEquals(R.drawable.sound_off_bg, shadowOf(sound.getDrawable()).getCreatedFromResId());
		sound.performClick();
		assertTrue(UserDetails.getInstance(app).isVolumeOn());
		assertEquals(R.drawable.sound_on_bg, shadowOf(sound.getDrawable()).getCreatedFromResId());
		assertTrue(events().contains("SETTINGS_SOUND_OFF"));
		assertTrue(events().contains("SETTINGS_SOUND_ON"));

		// Saving the setting as off before opening a second popup checks that a new popup reads
		// the saved value for its image.
		UserDetails.getInstance(app).setVolumeOn(false);
		sound = popup(0).findViewById(R.id.sound);
		assertEquals(R.drawable.sound_off_bg, shadowOf(sound.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void resetProgressAsksAndResetsOnlyOnYes() throws Exception {
		// Seeds progress in both stores so the test can see whether the reset touched them; the
		// streak is set on the cached player only.
		LogoQuizUtil.setQuestionNumber(app, 5);
		LogoQuizUtil.getPlayer(app, null, null).setnStreak(7);
		UserDetails user = UserDetails.getInstance(app);
		user.setLevel(2);
		user.setRevealedHints('K');
		user.incrementDeletedHintsCount();
		user.setHintUsed(true);

		PopupActivity settings = popup(0);
		settings.findViewById(R.id.reset_progress).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		// The positive button is labelled No, so tapping it must leave every value unchanged.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("No", confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		idle(100);
		assertEquals(5, LogoQuizUtil.getQuestionNumber(app).intValue());
		assertEquals(7, LogoQuizUtil.getPlayer(app, null, null).getnStreak());

		settings.findViewById(R.id.reset_progress).performClick();
		confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Polls for up to 100 rounds of 20 ms of real time plus 20 ms of looper time, waiting for
		// the dialog to close before the reset values are checked.
		for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().isShowing(); i++) {
			Thread.sleep(20);
			idle(20);
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, LogoQuizUtil.getQuestionNumber(app).intValue());
		assertEquals(1, LogoQuizUtil.getPlayer(app, null, null).getnStreak());
		// Reads the UserDetails instance fetched before the reset, so the reset must change that
		// object in place.
		assertEquals(1, user.getLevel());
		assertEquals("", user.getRevealedHints());
		assertEquals(0, user.getDeletedHintsCount());
		assertFalse(user.isHintUsed());
		assertTrue(events().contains("RESET_PROGRESS"));
	}

	@Test
	public void supportOpensAMailChooserWithTheDeviceDetails() {
		PopupActivity settings = popup(0);
		settings.findViewById(R.id.support).performClick();
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body, body.contains("Device Info: Android OS 35,"));
		// The body must carry the same ANDROID_ID value that LogoQuizUtil.getUniqueIdFromDevice
		// reads.
		assertTrue(body, body.contains("Device Id: "
				+ Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID)));
		assertTrue(events().contains("SETTINGS_EMAIL_TAP"));
	}

	@Test
	public void categoryPopupsShowTheNameOrTheHintLabelWithTheAchievementSound() {
		List<MediaPlayer> played = new ArrayList<MediaPlayer>();
		// The create listener records each MediaPlayer made, so the list's size shows how many
		// sounds the popups start.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(player));
		PopupActivity unlocked = popup(3, "lockedCategoryId", "Classics");
		// The category name arrives as Classics and is shown upper-cased.
		assertEquals("CLASSICS", text(unlocked, R.id.label_description));
		assertEquals(View.VISIBLE, unlocked.findViewById(R.id.label).getVisibility());
		assertEquals(View.GONE, unlocked.findViewById(R.id.hint_label).getVisibility());
		assertEquals(1, played.size());
		assertTrue(played.get(0).isPlaying());
		assertFalse(unlocked.isFinishing());

		PopupActivity complete = popup(5);
		assertEquals(View.GONE, complete.findViewById(R.id.label).getVisibility());
		assertEquals(View.VISIBLE, complete.findViewById(R.id.hint_label).getVisibility());
		assertEquals("Page full of logos", text(complete, R.id.label_description));
		// A second player means each popup creates its own sound rather than reusing the first.
		assertEquals(2, played.size());
		// The listener is static, so it is cleared to keep it out of later tests.
		ShadowMediaPlayer.setCreateListener(null);
	}

	@Test
	public void giftShowsAndAddsTheHints() {
		PopupActivity gift = popup(4, "HINT_COUNT", 5);
		assertEquals("You've received 5 Hints", text(gift, R.id.gift_message));
		// A fresh install has 3 hints, so a gift of 5 gives 3 + 5 = 8.
		assertEquals(8, UserDetails.getInstance(app).getHints());
		gift.findViewById(R.id.close).performClick();
		assertTrue(gift.isFinishing());
	}

	private static View row(PopupActivity store, int position) {
		ListView list = store.findViewById(R.id.in_app_list);
		// A null convertView makes the adapter build a new row view on each call.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void storeListsFivePackagesOfItsKind() {
		// Store types 6, 7 and 8 line up by index with skip, reveal and remove in the icons, first
		// packages and titles.
		int[] types = { 6, 7, 8 };
		int[] icons = { R.drawable.play_icon, R.drawable.brush_icon, R.drawable.trash_icon };
		InAppConstants[] first = { InAppConstants.SKIP_HINT_PACKAGE_1, InAppConstants.REVEAL_HINT_PACKAGE_1,
				InAppConstants.DELETE_HINT_PACKAGE_1 };
		String[] titles = { "Skip Question", "Reveal Letter", "Remove Letter" };
		for (int i = 0; i < types.length; i++) {
			PopupActivity store = popup(types[i], "LOGONAME", "JAWS", "STREAK", 3);
			assertEquals(titles[i], text(store, R.id.store_label));
			assertEquals(5, ((ListView) store.findViewById(R.id.in_app_list)).getAdapter().getCount());
			View row = row(store, 0);
			assertEquals("+" + first[i].getCount(), ((TextView) row.findViewById(R.id.in_app_count)).getText().toString());
			assertEquals("$" + first[i].getAmount(), ((TextView) row.findViewById(R.id.in_app_amount)).getText().toString());
			ImageView icon = row.findViewById(R.id.in_app_icon);
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
			// Building the last of the five rows checks that every position has a package.
			row(store, 4);
		}
	}

	@Test
	public void anUnpaidPurchaseAddsNothingAndTheStoreStaysOpen() {
		PopupActivity store = popup(6, "LOGONAME", "JAWS", "STREAK", 3);
		// Row 1 is the second skip package, priced 1.99, which the event's IP entry shows.
		row(store, 1).performClick();
		assertTrue(events().contains("INAPP_SKIP_HINT_PKGTAP {HS=3, IP=HINT_SKIP_$1.99, LG=JAWS, PC=0, ST=3}"));
		// Idles the main looper so the store's answer, which comes later, is delivered before the
		// cancelled event is looked for.
		idle(100);
		assertTrue(events().contains("INAPP_SKIP_HINT_CANCELLED {HS=3, IP=HINT_SKIP_$1.99, LG=JAWS, PC=0, ST=3}"));
		assertEquals(3, UserDetails.getInstance(app).getSkipHint());
		assertFalse(store.isFinishing());

		// Closing the store without a purchase logs STORECANCEL with PD=0 and counts one cancelled
		// skip purchase.
		store.findViewById(R.id.close).performClick();
		assertTrue(store.isFinishing());
		assertTrue(events().contains("INAPP_SKIP_HINT_STORECANCEL {HS=3, LG=JAWS, PC=0, PD=0, ST=3}"));
		assertEquals(1, UserDetails.getInstance(app).getSkipPurchaseCancelledCount());
	}

	@Test
	public void aPaidPurchaseAddsThePackageAndClosesTheStore() {
		InAppStore.setPaidForTest(true);
		PopupActivity store = popup(8, "LOGONAME", "JAWS", "STREAK", 3);
		// Row 2 is DELETE_HINT_PACKAGE_3, so the remove hints go from 3 to 3 + 70 = 73.
		row(store, 2).performClick();
		idle(100);
		int hints = 3 + InAppConstants.DELETE_HINT_PACKAGE_3.getCount();
		assertEquals(hints, UserDetails.getInstance(app).getDeleteHint());
		assertTrue(events().contains("INAPP_DELETE_HINT_PURCHASED {HD=" + hints + ", IP=HINT_DELETE_$4.99, LG=JAWS, PC=0, ST=3}"));
		// After a paid purchase the store closes itself. It still logs STORECANCEL, now with PD=1,
		// and counts no cancelled purchase.
		assertTrue(events().contains("INAPP_DELETE_HINT_STORECANCEL {HD=" + hints + ", LG=JAWS, PC=0, PD=1, ST=3}"));
		assertTrue(store.isFinishing());
		assertEquals(0, UserDetails.getInstance(app).getDeletePurchaseCancelledCount());

		// The store still answers paid here, so row 4 of the reveal store adds
		// REVEAL_HINT_PACKAGE_5's 300 hints to the starting 3.
		store = popup(7, "LOGONAME", "JAWS", "STREAK", 3);
		row(store, 4).performClick();
		idle(100);
		assertEquals(3 + InAppConstants.REVEAL_HINT_PACKAGE_5.getCount(), UserDetails.getInstance(app).getRevealHint());
	}

	@Test
	public void gameFinishedReplayCloses() {
		PopupActivity finished = popup(9);
		finished.findViewById(R.id.replay_btn).performClick();
		assertTrue(finished.isFinishing());
	}
}
