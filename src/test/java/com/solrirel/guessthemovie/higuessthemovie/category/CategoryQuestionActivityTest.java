/*
 * Drives the quiz screen through Robolectric. The saved question number picks the logo, letter
 * tiles are tapped into the answer rows, and the hint buttons, sharing, sound, ads and drawer are
 * judged by what they show, log, save and start. Boards are read from answerRows as '/'-separated
 * rows with '_' for each empty tile, and the option tiles as a string of their letters. Delays in
 * the screen are run off with idle, so assertions placed after idle(2000) or idle(1500) depend on
 * those waits being long enough. Hint counts, preferences and the database persist across
 * startQuiz calls within a test, and several tests rely on this to reopen the screen.
 */
package com.solrirel.guessthemovie.higuessthemovie.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrirel.guessthemovie.higuessthemovie.AppTestSupport;
import com.solrirel.guessthemovie.higuessthemovie.DBHelper;
import com.solrirel.guessthemovie.higuessthemovie.LogoQuizUtil;
import com.solrirel.guessthemovie.higuessthemovie.MultiDirectionSlidingDrawer;
import com.solrirel.guessthemovie.higuessthemovie.PopupActivity;
import com.solrirel.guessthemovie.higuessthemovie.R;
import com.solrirel.guessthemovie.higuessthemovie.paid.facebookutilities.Facebook;
import com.solrirel.guessthemovie.higuessthemovie.sound.SoundManager;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryQuestionActivityTest extends AppTestSupport {

	/**
	 * Returns the text of the view with this id; a missing view, or a view that is not a TextView,
	 * throws.
	 */
	private static String text(CategoryQuestionActivity quiz, int id) {
		return ((TextView) quiz.findViewById(id)).getText().toString();
	}

	/**
	 * Sorting the letters lets two sets of tiles be compared whatever their order.
	 */
	private static String sorted(String letters) {
		char[] chars = letters.toCharArray();
		Arrays.sort(chars);
		return new String(chars);
	}

	/** True when every letter of the word stands among the visible option tiles. */
	private static boolean optionsHold(CategoryQuestionActivity quiz, String word) {
		// Each matched letter is deleted from the copy, so a word with a repeated letter, such as
		// the two Ts of TOYSTORY, needs that many tiles.
		StringBuilder left = new StringBuilder(options(quiz));
		for (char letter : word.toCharArray()) {
			int at = left.indexOf(String.valueOf(letter));
			if (at < 0) {
				return false;
			}
			left.deleteCharAt(at);
		}
		return true;
	}

	/**
	 * Consumes the next started activity, so a test that expects a popup must first clear any
	 * activities started earlier.
	 */
	private Intent startedPopup(CategoryQuestionActivity quiz) {
		Intent started = shadowOf(quiz).getNextStartedActivity();
		assertEquals(PopupActivity.class.getName(), started.getComponent().getClassName());
		return started;
	}

	@Test
	public void startShowsTheSavedQuestionWithItsTiles() {
		CategoryQuestionActivity quiz = startQuiz();
		assertEquals("Level 1", text(quiz, R.id.level));
		assertEquals("1", text(quiz, R.id.question_count));
		assertEquals("3", text(quiz, R.id.skip_question_count));
		assertEquals("3", text(quiz, R.id.delete_question_count));
		assertEquals("3", text(quiz, R.id.reveal_question_count));
		// JAWS fits on one row, and the trailing '/' marks an empty second row; its four letters
		// sit among 14 option tiles.
		assertEquals("____/", answerRows(quiz));
		assertEquals(14, options(quiz).length());
		assertTrue(optionsHold(quiz, "JAWS"));
		assertTrue(((ImageView) quiz.findViewById(R.id.movie_icon)).getDrawable() instanceof BitmapDrawable);

		LogoQuizUtil.setQuestionNumber(app, 2);
		quiz = startQuiz();
		// A space between words shows as a space inside the row.
		assertEquals("___ _____/", answerRows(quiz));
		assertTrue(optionsHold(quiz, "TOYSTORY"));

		LogoQuizUtil.setQuestionNumber(app, 4);
		quiz = startQuiz();
		assertEquals("Level 2", text(quiz, R.id.level));
		// Question 4 is the first of level 2, and THE LION KING breaks after LION onto a second
		// row.
		assertEquals("___ ____/____", answerRows(quiz));
		assertTrue(optionsHold(quiz, "THELIONKING"));

		LogoQuizUtil.setQuestionNumber(app, 6);
		quiz = startQuiz();
		assertEquals("_______/____", answerRows(quiz));

		LogoQuizUtil.setQuestionNumber(app, 7);
		quiz = startQuiz();
		// The hyphen in WALL-E is shown in place and takes no tile, so only the letters of WALLE
		// must be among the options.
		assertEquals("____-_/", answerRows(quiz));
		assertTrue(optionsHold(quiz, "WALLE"));
	}

	@Test
	public void aShortWordBeforeALongOneTakesNoLetterPastItsTiles() {
		startQuiz();
		// A 13-letter answer replaces logo 9's; its second word is wider than a row, so it spreads
		// over two rows of five.
		DBHelper.getStaticDb().execSQL("UPDATE tLogos SET sAnswer = 'THE TERMINATOR' WHERE iLogoId = 9");
		LogoQuizUtil.setQuestionNumber(app, 9);
		CategoryQuestionActivity quiz = startQuiz();
		assertEquals("___ _____/_____", answerRows(quiz));
		// H goes onto the first tile, where T belongs.
		tapOption(quiz, 'H');
		for (int i = 0; i < 13; i++) {
			// Each tap takes whatever option tile comes first. The H plus thirteen taps make
			// fourteen taps for thirteen tiles, and the board must end full with exactly one
			// option tile left over.
			tapOption(quiz, options(quiz).charAt(0));
		}
		assertFalse(answerRows(quiz).contains("_"));
		assertEquals(1, options(quiz).length());
		// A full but wrong board colours even its first tile red.
		assertEquals(Color.RED, tile(quiz, "answer_tile", 1).getCurrentTextColor());
	}

	@Test
	public void aDatabaseThatCannotBeOpenedIsBuiltAgain() {
		File database = app.getDatabasePath("guessthemovie.db");
		// A directory at the database's path cannot be opened as a file; the screen must replace
		// it with a real file and still show question 1.
		assertTrue(database.mkdirs());
		CategoryQuestionActivity quiz = startQuiz();
		assertTrue(database.isFile());
		assertEquals("____/", answerRows(quiz));
		assertTrue(optionsHold(quiz, "JAWS"));
	}

	@Test
	public void solvingSavesTheNextQuestionAndRewardsEverySecondSolve() {
		CategoryQuestionActivity quiz = startQuiz();
		// Four correct taps solve JAWS. The streak rises from 1 to 2, and the saved number moves
		// to question 2 at once, before Continue is pressed.
		tapWord(quiz, "JAWS");
		assertEquals("JAWS/", answerRows(quiz));
		assertEquals(2, LogoQuizUtil.getQuestionNumber(app).intValue());
		assertEquals(2, LogoQuizUtil.getPlayer(app, null, null).getnStreak());
		assertTrue(logged("LOGO_RIGHT {HD=3, HR=3, HS=3, LG=JAWS, NC=4, NI=0, ST=1}"));
		idle(2000);
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.continue_btn).getVisibility());
		// The first solve earns nothing: no toast, and reveal hints stay at 3.
		assertNull(ShadowToast.getLatestToast());
		assertEquals(3, UserDetails.getInstance(app).getRevealHint());

		quiz.findViewById(R.id.continue_btn).performClick();
		idle(1500);
		// The second solve shows a toast and adds one reveal hint, taking the count from 3 to 4.
		tapWord(quiz, "TOYSTORY");
		idle(2000);
		assertNotNull(ShadowToast.getLatestToast());
		assertEquals(4, UserDetails.getInstance(app).getRevealHint());
		assertEquals(3, LogoQuizUtil.getQuestionNumber(app).intValue());
	}

	@Test
	public void aWrongLetterTurnsTheBoardRedAndATapGivesItBack() {
		CategoryQuestionActivity quiz = startQuiz();
		tapWord(quiz, "JAW");
		String before = sorted(options(quiz));
		// Any option other than S is wrong as the fourth letter of JAWS.
		char wrong = options(quiz).replace("S", "").charAt(0);
		tapOption(quiz, wrong);
		assertEquals("JAW" + wrong + "/", answerRows(quiz));
		// Tile 4 turns red, the first row gets an animation and the saved number stays at 1.
		assertEquals(Color.RED, tile(quiz, "answer_tile", 4).getCurrentTextColor());
		assertNotNull(quiz.findViewById(R.id.answer_row1).getAnimation());
		assertTrue(logged("LOGO_WRONG {LG=JAWS}"));
		assertEquals(1, LogoQuizUtil.getQuestionNumber(app).intValue());

		// Tapping a filled answer tile empties it and returns its letter, so the option letters
		// match their earlier multiset and tile 1 turns white again.
		tile(quiz, "answer_tile", 4).performClick();
		assertEquals("JAW_/", answerRows(quiz));
		assertEquals(Color.WHITE, tile(quiz, "answer_tile", 1).getCurrentTextColor());
		assertEquals(before, sorted(options(quiz)));
		tapOption(quiz, 'S');
		assertEquals(2, LogoQuizUtil.getQuestionNumber(app).intValue());
	}

	@Test
	public void continueShowsTheNextLogoAndItsLevel() {
		// Question 3 is the last of level 1, so Continue must switch both the level label and the
		// saved level to 2.
		LogoQuizUtil.setQuestionNumber(app, 3);
		CategoryQuestionActivity quiz = startQuiz();
		tapWord(quiz, "STARWARS");
		idle(2000);
		quiz.findViewById(R.id.continue_btn).performClick();
		assertEquals("Level 2", text(quiz, R.id.level));
		assertEquals(2, UserDetails.getInstance(app).getLevel());
		assertEquals("___ ____/____", answerRows(quiz));
		// The keyboard shows at once, but its letters are checked only after 1.5 seconds, when the
		// new options are in place.
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.keys_layout).getVisibility());
		idle(1500);
		assertTrue(optionsHold(quiz, "THELIONKING"));
		assertEquals(View.GONE, quiz.findViewById(R.id.continue_btn).getVisibility());
	}

	@Test
	public void revealSpendsAHintAndPlacesARightLetter() {
		CategoryQuestionActivity quiz = startQuiz();
		quiz.findViewById(R.id.reveal_character).performClick();
		// One reveal costs one hint, fills one tile with the letter that belongs there, and takes
		// that letter out of the options, from 14 to 13.
		assertEquals("2", text(quiz, R.id.reveal_question_count));
		String shown = answerRows(quiz);
		assertEquals(3, shown.replaceAll("[^_]", "").length());
		for (int i = 0; i < 4; i++) {
			assertTrue(shown.charAt(i) == '_' || shown.charAt(i) == "JAWS".charAt(i));
		}
		assertEquals(13, options(quiz).length());
		assertTrue(logged("HINT_REVEAL_USED {HR=2, LG=JAWS}"));

		// Taking the last two hints leaves zero, so the next reveal starts popup type 7 and leaves
		// the board unchanged.
		UserDetails.getInstance(app).decrementRevealHint(2);
		quiz.findViewById(R.id.reveal_character).performClick();
		assertEquals(7, popupType(startedPopup(quiz)));
		assertEquals(shown, answerRows(quiz));
	}

	@Test
	public void deleteRemovesDecoysUntilNoneIsLeft() {
		// With no delete hints, a tap starts popup type 8 and removes nothing.
		UserDetails.getInstance(app).decrementDeleteHint(3);
		CategoryQuestionActivity quiz = startQuiz();
		quiz.findViewById(R.id.delete_character).performClick();
		assertEquals(8, popupType(startedPopup(quiz)));
		assertEquals(14, options(quiz).length());

		// Adding 20 to zero gives 20. One delete spends one hint and removes a single decoy,
		// keeping every letter of JAWS.
		UserDetails.getInstance(app).incrementDeleteHint(20);
		quiz.findViewById(R.id.delete_character).performClick();
		assertEquals("19", text(quiz, R.id.delete_question_count));
		assertEquals(13, options(quiz).length());
		assertTrue(optionsHold(quiz, "JAWS"));
		assertTrue(logged("HINT_DELETE_USED {HD=19, LG=JAWS}"));
		// Nine more deletes bring the count to 10 and leave only the four answer letters.
		for (int i = 0; i < 9; i++) {
			quiz.findViewById(R.id.delete_character).performClick();
		}
		assertEquals(4, options(quiz).length());
		assertTrue(optionsHold(quiz, "JAWS"));
		assertTrue(quiz.findViewById(R.id.delete_character).isClickable());
		// With no decoy left, the button turns unclickable and this tap spends no hint, so the
		// count stays at 10.
		quiz.findViewById(R.id.delete_character).performClick();
		assertFalse(quiz.findViewById(R.id.delete_character).isClickable());
		assertEquals(10, UserDetails.getInstance(app).getDeleteHint());
	}

	@Test
	public void skipFillsTheWholeAnswerForOneSkipHint() {
		LogoQuizUtil.setQuestionNumber(app, 2);
		CategoryQuestionActivity quiz = startQuiz();
		// Skip fills the whole answer for one skip hint, leaves reveal hints at 3 and moves the
		// saved number to 3.
		quiz.findViewById(R.id.skip_question).performClick();
		assertEquals("TOY STORY/", answerRows(quiz));
		assertEquals("2", text(quiz, R.id.skip_question_count));
		assertEquals("3", text(quiz, R.id.reveal_question_count));
		assertEquals(3, LogoQuizUtil.getQuestionNumber(app).intValue());
		assertTrue(logged("HINT_SKIP_USED {HS=2, LG=TOY STORY}"));

		// With skip hints at zero, a skip on question 3 starts popup type 6 and fills nothing.
		UserDetails.getInstance(app).decrementSkipHint(2);
		idle(2000);
		quiz.findViewById(R.id.continue_btn).performClick();
		idle(1500);
		quiz.findViewById(R.id.skip_question).performClick();
		assertEquals(6, popupType(startedPopup(quiz)));
		assertEquals("____ ____/", answerRows(quiz));
	}

	@Test
	public void infoShowsThePlotForOneHintPerLogo() {
		CategoryQuestionActivity quiz = startQuiz();
		quiz.findViewById(R.id.info_btn).performClick();
		AlertDialog plot = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("A great white shark terrorizes a summer beach town.",
				shadowOf(plot).getMessage().toString());
		// Looking at the same logo's plot again is free: reveal hints drop from 3 to 2 only once,
		// and delete hints stay at 3.
		quiz.findViewById(R.id.info_btn).performClick();
		assertEquals(2, UserDetails.getInstance(app).getRevealHint());
		assertEquals(3, UserDetails.getInstance(app).getDeleteHint());
		assertTrue(logged("HINT_INFO_USED {LG=JAWS}"));

		tapWord(quiz, "JAWS");
		idle(2000);
		quiz.findViewById(R.id.continue_btn).performClick();
		idle(1500);
		// With reveal hints at zero, the plot for the next logo is paid with one delete hint,
		// taking it from 3 to 2.
		UserDetails.getInstance(app).decrementRevealHint(2);
		quiz.findViewById(R.id.info_btn).performClick();
		assertEquals(2, UserDetails.getInstance(app).getDeleteHint());

		tapWord(quiz, "TOYSTORY");
		idle(2000);
		quiz.findViewById(R.id.continue_btn).performClick();
		// The second solve earned one reveal hint. Taking that hint and both delete hints leaves
		// none of either, so the plot tap starts popup type 7.
		UserDetails.getInstance(app).decrementRevealHint(1);
		UserDetails.getInstance(app).decrementDeleteHint(2);
		quiz.findViewById(R.id.info_btn).performClick();
		assertEquals(7, popupType(startedPopup(quiz)));
	}

	@Test
	public void hintsUsedOnALogoAreReplayedWhenTheScreenOpensAgain() {
		LogoQuizUtil.setQuestionNumber(app, 6);
		CategoryQuestionActivity quiz = startQuiz();
		// Two reveals and one delete are saved with logo 6. A second screen on the same question
		// must lay out the same tiles and show counts of 1 reveal and 2 delete.
		quiz.findViewById(R.id.reveal_character).performClick();
		quiz.findViewById(R.id.reveal_character).performClick();
		quiz.findViewById(R.id.delete_character).performClick();
		String shown = answerRows(quiz);

		CategoryQuestionActivity again = startQuiz();
		assertEquals(shown, answerRows(again));
		assertEquals(11, options(again).length());
		assertEquals("1", text(again, R.id.reveal_question_count));
		assertEquals("2", text(again, R.id.delete_question_count));
	}

	@Test
	public void tappingTheLogoZoomsItInADialog() {
		CategoryQuestionActivity quiz = startQuiz();
		// Tapping the logo shows a dialog holding an enlarged bitmap of it.
		quiz.findViewById(R.id.movie_icon).performClick();
		Dialog zoom = ShadowDialog.getLatestDialog();
		assertTrue(zoom.isShowing());
		ImageView image = zoom.findViewById(R.id.zoom_movie_icon);
		assertTrue(image.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void facebookGoesThroughTheStandInAndTweetOpensTwitter() {
		CategoryQuestionActivity quiz = startQuiz();
		// With no prepared answer, the Facebook step ends as canceled: the tap and the cancel are
		// logged, and no post is.
		quiz.findViewById(R.id.facebook_btn).performClick();
		assertTrue(logged("QUIZ_FACEBOOK_TAP {LG=JAWS}"));
		assertTrue(logged("QUIZ_FACEBOOK_CANCELED {LG=JAWS}"));
		assertFalse(logged("QUIZ_FACEBOOK_POST_SENT"));

		// With sign-in and post both succeeding, the post is logged as sent.
		Facebook.answerForTest(true, true);
		quiz.findViewById(R.id.facebook_btn).performClick();
		assertTrue(logged("QUIZ_FACEBOOK_POST_SENT {LG=JAWS}"));
		// The sign-in result comes back to a screen made again (say, rotated) while it was open.
		startQuiz().onActivityResult(32665, Activity.RESULT_OK, new Intent());

		// With no Twitter app installed, the tweet opens a web intent carrying the hashtag in its
		// query.
		quiz.findViewById(R.id.twitter_btn).performClick();
		Intent web = shadowOf(quiz).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertTrue(web.getDataString().startsWith("https://twitter.com/intent/tweet?button_hashtag=GuessTheMovie&text="));
		assertTrue(logged("QUIZ_TWEET_TAP {LG=JAWS}"));

		// Once Twitter is installed, the text goes to its post activity and names the logo's image
		// file.
		installTwitter();
		quiz.findViewById(R.id.twitter_btn).performClick();
		Intent app = shadowOf(quiz).getNextStartedActivity();
		assertEquals("com.twitter.android.PostActivity", app.getComponent().getClassName());
		assertTrue(app.getStringExtra(Intent.EXTRA_TEXT).contains("jaws.png"));
	}

	@Test
	public void theLastNumberFinishesTheGameAndStartsOver() {
		// Question 9 is in level 3, and solving it ends the game.
		LogoQuizUtil.setQuestionNumber(app, 9);
		CategoryQuestionActivity quiz = startQuiz();
		assertEquals("Level 3", text(quiz, R.id.level));
		tapWord(quiz, "ROCKY");
		idle(2000);
		// Earlier started activities are cleared, so startedPopup reads the popup that Continue
		// starts.
		shadowOf(quiz).clearNextStartedActivities();
		quiz.findViewById(R.id.continue_btn).performClick();
		// Finishing starts popup type 9, logs GAME_FINISHED, marks the game finished and starts
		// over at level 1 with JAWS and a streak of 1.
		assertEquals(9, popupType(startedPopup(quiz)));
		assertTrue(logged("GAME_FINISHED"));
		assertTrue(UserDetails.getInstance(app).isGameFinished());
		assertEquals("Level 1", text(quiz, R.id.level));
		assertEquals("____/", answerRows(quiz));
		idle(1500);
		assertTrue(optionsHold(quiz, "JAWS"));
		assertEquals(1, LogoQuizUtil.getPlayer(app, null, null).getnStreak());
		tapWord(quiz, "JAWS");
		assertEquals(2, LogoQuizUtil.getQuestionNumber(app).intValue());
	}

	@Test
	public void soundsPlayOnlyWhileTheSoundSettingIsOn() throws Exception {
		CategoryQuestionActivity quiz = startQuiz();
		// The background player sits in a static field of Utils, read here through an instance, so
		// it outlives a single screen.
		MediaPlayer music = field(new com.solrirel.guessthemovie.higuessthemovie.multiplayergame.network.utility.Utils(),
				"backgroundMusic");
		assertTrue(music.isPlaying());
		assertTrue(music.isLooping());
		SoundPool sounds = field(field(quiz, "mSoundManager"), "soundPool");
		tapWord(quiz, "JAWS");
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.correct));
		// Pausing the screen pauses the music, and resuming plays it again.
		quizController.pause();
		assertFalse(music.isPlaying());
		quizController.resume();
		assertTrue(music.isPlaying());

		UserDetails.getInstance(app).setVolumeOn(false);
		// The static player is cleared so that the next screen shows whether it creates one while
		// sound is off.
		setStatic(com.solrirel.guessthemovie.higuessthemovie.multiplayergame.network.utility.Utils.class,
				"backgroundMusic", null);
		LogoQuizUtil.setQuestionNumber(app, 1);
		quiz = startQuiz();
		assertNull(field(new com.solrirel.guessthemovie.higuessthemovie.multiplayergame.network.utility.Utils(),
				"backgroundMusic"));
		SoundManager manager = field(quiz, "mSoundManager");
		sounds = field(manager, "soundPool");
		tapWord(quiz, "JAW");
		// A wrong letter must not play the incorrect sound while sound is off.
		tapOption(quiz, options(quiz).replace("S", "").charAt(0));
		assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.incorrect));
	}

	@Test
	public void adsAndTheDrawer() throws Exception {
		CategoryQuestionActivity quiz = startQuiz();
		// With ads on there is exactly one JuneAdManager log line on start, and the house-ad
		// banner and its container are visible with their image.
		assertEquals(1, ShadowLog.getLogsForTag("JuneAdManager").size());
		ImageView houseAd = quiz.findViewById(R.id.interstitial_ad_banner);
		assertEquals(View.VISIBLE, houseAd.getVisibility());
		assertEquals(View.VISIBLE, ((View) houseAd.getParent()).getVisibility());
		assertEquals(R.drawable.ads_higuesstheceleb, shadowOf(houseAd.getDrawable()).getCreatedFromResId());

		MultiDirectionSlidingDrawer drawer = quiz.findViewById(R.id.drawer);
		assertFalse(drawer.isOpened());
		// The drawer opens by itself after three seconds, and Back then closes it instead of
		// finishing the screen.
		idle(3000);
		assertTrue(drawer.isOpened());
		quiz.onBackPressed();
		assertFalse(quiz.isFinishing());

		// Tapping the house ad opens its store page and logs AD_CLICKED with the screen and URL.
		// Three seconds later the drawer is closed, so Back finishes the screen.
		houseAd.performClick();
		Intent store = shadowOf(quiz).getNextStartedActivity();
		assertEquals("market://details?id=com.solrirel.guesstheceleb.higuesstheceleb", store.getDataString());
		assertTrue(logged("AD_CLICKED {SC=LOGO_SCREEN, URL=market://details?id=com.solrirel.guesstheceleb.higuesstheceleb}"));
		idle(3000);
		assertFalse(drawer.isOpened());
		quiz.onBackPressed();
		assertTrue(quiz.isFinishing());

		// With ads removed, the ad manager logs nothing, the banner's container is gone and the
		// drawer stays shut.
		UserDetails.getInstance(app).setAdRemoved();
		LogoQuizUtil.setQuestionNumber(app, 2);
		ShadowLog.clear();
		quiz = startQuiz();
		assertTrue(ShadowLog.getLogsForTag("JuneAdManager").isEmpty());
		assertEquals(View.GONE, ((View) quiz.findViewById(R.id.interstitial_ad_banner).getParent()).getVisibility());
		idle(3000);
		assertFalse(((MultiDirectionSlidingDrawer) quiz.findViewById(R.id.drawer)).isOpened());
	}
}
