/*
 * Runs one screen of a movie-guessing quiz. It loads a question image and its answer from
 * QuestionsDataSource, lays the answer out on up to 18 answer tiles in two rows of nine, and deals
 * its letters plus random decoys onto 14 option tiles. A tap moves a letter into the first empty
 * answer position. The reveal, delete, skip and plot buttons spend counts kept in UserDetails and
 * open PopupActivity when a count runs out. Per-question state lives in lists and maps indexed by
 * answer position, which initLogo rebuilds in a fixed order. Solving saves the next question
 * number and the streak; the nested LevenshteinDistance class scores typed answers.
 */
package com.solrirel.guessthemovie.higuessthemovie.category;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.flurry.android.FlurryAgent;
import com.solrirel.adnet.AdType;
import com.solrirel.adnet.IAdListener;
import com.solrirel.adnet.universal.JuneAdManager;
import com.solrirel.guessthemovie.higuessthemovie.Constants;
import com.solrirel.guessthemovie.higuessthemovie.FlurryEnums;
import com.solrirel.guessthemovie.higuessthemovie.FlurryStats;
import com.solrirel.guessthemovie.higuessthemovie.INotifyPurchase;
import com.solrirel.guessthemovie.higuessthemovie.InAppConstants;
import com.solrirel.guessthemovie.higuessthemovie.JuneFlurryHandler;
import com.solrirel.guessthemovie.higuessthemovie.LogoQuizUtil;
import com.solrirel.guessthemovie.higuessthemovie.MultiDirectionSlidingDrawer;
import com.solrirel.guessthemovie.higuessthemovie.Player;
import com.solrirel.guessthemovie.higuessthemovie.PopupActivity;
import com.solrirel.guessthemovie.higuessthemovie.QuestionsDataSource;
import com.solrirel.guessthemovie.higuessthemovie.R;
import com.solrirel.guessthemovie.higuessthemovie.Typefaces;
import com.solrirel.guessthemovie.higuessthemovie.multiplayergame.network.utility.Utils;
import com.solrirel.guessthemovie.higuessthemovie.paid.facebookutilities.DialogError;
import com.solrirel.guessthemovie.higuessthemovie.paid.facebookutilities.Facebook;
import com.solrirel.guessthemovie.higuessthemovie.paid.facebookutilities.FacebookError;
import com.solrirel.guessthemovie.higuessthemovie.sound.SoundManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the one click listener for every tile and button, as the view factory for the streak
 * TextSwitcher, and as the ad listener, whose callbacks have empty bodies.
 */
public class CategoryQuestionActivity extends Activity implements
		OnClickListener, INotifyPurchase, ViewSwitcher.ViewFactory, IAdListener {

	private static final String TAG = CategoryQuestionActivity.class
			.toString();
	/**
	 * These are the result codes of LevenshteinDistance.validateAnswer. An edit distance of at
	 * most one is correct, a distance within 40 percent of the answer length is almost correct,
	 * and anything else is incorrect.
	 */
	private static final int ANSWER_ALMOST_CORRECT = 1;
	private static final int ANSWER_CORRECT = 0;
	private static final int ANSWER_INCORRECT = 2;
	private ImageView questionImage = null;
	private ImageView plusOne = null;
	private TextView answerText = null;
	private SoundManager mSoundManager = null;
	private UserDetails userDetails = null;
	/**
	 * Question number shared by every instance of this screen. onCreate reads it from
	 * LogoQuizUtil, puzzleSolved advances and stores it, and getLogo wraps it back to 1 when it
	 * reaches the number of database entries.
	 */
	private static Integer nNumber;
	private static Integer nSeries;
	private boolean isHintUsed = true;
	private int levelId = 0;
	private TextView levelText = null;
	private boolean isQuestionAnswered = false;
	private MovieLogo logo = null;
	private Typeface mTypeface = null;
	private Animation plusOneAnim = null;
	private Animation facebookInAnim = null;
	private Animation facebookOutAnim = null;
	private Animation hintsInAnim = null;
	private Animation hintsOutAnim = null;
	private MultiDirectionSlidingDrawer slidingDrawer = null;
	/**
	 * Rotation counter over the house-ad apps that are not installed. It is static, so it keeps
	 * its value across instances of this screen within the process.
	 */
	private static int shownAdId = 0;
	/**
	 * Progress restored for the current question: the number of decoys already deleted and, next,
	 * the string of letters already revealed. Both are kept in UserDetails so initLogo can replay
	 * them after the screen is rebuilt.
	 */
	private int deletedHintsCount = 0;
	private String revealedHints = null;
	private FrameLayout container = null;
	/**
	 * Set by puzzleSolved and cleared by initLogo. While it is true, taps on answer tiles are
	 * ignored, so a solved answer cannot be taken apart.
	 */
	private boolean isAnswered = false;
	Animation disableAnimation = null;
	private static final int hintAwardOffset = 5;
	/**
	 * Count of puzzles solved in this process. awardHints grants a reveal hint whenever it is
	 * even, so every second solve earns one.
	 */
	private static int answeredQuestionCount = 0;

	private ImageView adView;
	private String adURL;
	private int adResourceId = 0;
	private TextSwitcher mSwitcher;
	private Animation correctMessageAnim;
	private Animation.AnimationListener messageAnimationListener;
	/**
	 * Used only for analytics. These count taps that put the expected letter into a position
	 * against taps that put any other letter there; both are reported with LOGO_RIGHT.
	 */
	private int correctTileTaps = 0;
	private int incorrectTileTaps = 0;
	/**
	 * Holds the expected character for each answer position, taken from the raw answer with spaces
	 * left out but punctuation kept. answerTextClicked copies from it to restore a position.
	 */
	private ArrayList<Character> list;
	/**
	 * Per-position working copy of the answer. An entry holds the expected letter while its
	 * position is empty and '#' once a tap, a reveal or punctuation fills it; revealClicked picks
	 * its targets from entries that are not '#'.
	 */
	private ArrayList<Character> charactersList;
	/**
	 * Holds the answer letters without spaces or punctuation. Its size is the number of tiles the
	 * player must fill, and the option-tile handler compares charSelectedCount with it to detect a
	 * full but wrong answer.
	 */
	private ArrayList<Character> completeCharList;
	/**
	 * Decoy letters dealt onto option tiles. The delete hint removes them one at a time, and the
	 * delete button is disabled once the list is empty.
	 */
	private ArrayList<Character> dummyChars;
	private QuestionsDataSource datasource = null;
	/**
	 * Letters still to be matched, one per answer position. A position holds its expected letter
	 * until that same letter lands there, then a space; punctuation positions start as spaces. The
	 * puzzle counts as solved once the trimmed buffer is empty. Example: STAR WARS starts as
	 * STARWARS and becomes two spaces followed by ARWARS after S and T are placed.
	 */
	private StringBuffer attemptedAnswer;

	/**
	 * Opens the analytics session that onStop closes and loads four sound effects. Sound 1 plays
	 * on a solve and sound 2 on a full but wrong answer.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		FlurryAgent.onStartSession(this, Constants.FLURRY_API_KEY);
		// A restart makes a new sound manager, so the one of the last start is released first.
		if (mSoundManager != null)
			mSoundManager.release();
		mSoundManager = new SoundManager();
		mSoundManager.initSounds(getBaseContext());

		mSoundManager.addSound(1, R.raw.correct);
		mSoundManager.addSound(2, R.raw.incorrect);
		mSoundManager.addSound(3, R.raw.tap_sound);
		mSoundManager.addSound(4, R.raw.hint_used);

	}

	/**
	 * Intent extra keys for the player's name and device id, which onCreate passes to
	 * LogoQuizUtil.getPlayer.
	 */
	String DEVICE_ID = "DEVICE_ID";
	String USER_NAME = "USERNAME";
	private Player player = null;
	private String userName = null;
	private String deviceId = null;
	/**
	 * True while every fillable tile is full, the answer is wrong and the letters are shown red.
	 * answerTextClicked clears it when a tile is taken back and restores the colours.
	 */
	private boolean isAllTileFilled = false;
	/**
	 * Number of answer positions filled by taps or reveals. Taking a tile back lowers it.
	 */
	private int charSelectedCount = 0;
	private Animation shakeAnimation = null;
	private Animation keyLayoutAnim = null;
	private TextView movieLabel = null;
	private TextView quizIndex = null;

	/**
	 * Builds the views, maps and animations once, opens the question database, and loads the first
	 * question through initLogo. initLogo runs last because it relies on every view and map set up
	 * here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Constants.setConstants(this);

		userDetails = UserDetails.getInstance(this);

		setContentView(R.layout.question_layout);
		adView = (ImageView) findViewById(R.id.interstitial_ad_banner);
		((ViewGroup)adView.getParent()).setVisibility(View.GONE);
		levelText = (TextView) findViewById(R.id.level);
		mTypeface = Typefaces.get(this);
		nNumber = LogoQuizUtil.getQuestionNumber(this);
		// The maps are created once per screen; initLogo only clears them between questions.
		answerMap = new HashMap<Integer, Integer>();
		tileMap = new HashMap<Integer, Integer>();
		revertMap = new HashMap<Integer, Integer>();

		if (getIntent().getExtras() != null) {
			userName = getIntent().getExtras().getString(USER_NAME);
			deviceId = getIntent().getExtras().getString(DEVICE_ID);
		}

		// The player, with its streak, comes from LogoQuizUtil using the name and device id
		// extras. Both stay null when the intent carries no extras.
		player = LogoQuizUtil.getPlayer(getApplicationContext(), userName,
				deviceId);
		Utils.debugLog(TAG, player.toString());

		if (datasource == null) {
			// If opening the database throws SQLiteException, the data source is built again with
			// its flag set to true and then opened. The debug log calls this case a recreated
			// database.
			try {

				datasource = new QuestionsDataSource(this, false);
				datasource.open();

			} catch (SQLiteException e) {
				datasource = new QuestionsDataSource(this, true);
				datasource.open();
				Utils.debugLog(TAG, "Recreated the database");
			}

		} else {
			if (!datasource.isOpen()) {
				datasource.open();

			}

		}

		if (datasource == null) {
			Utils.debugLog(TAG, "Unable to load database");
			System.exit(1);
		}

		// A stored number at or past the entry count restarts the quiz at question 1, matching the
		// wrap done in getLogo.
		if (nNumber.intValue() >= datasource.getNumberOfEntries()) {
			nNumber = 1;

		}

		if (!userDetails.isScreenSmall()) {
			CustomLayout.setActivity(this);
		}

		disableAnimation = AnimationUtils.loadAnimation(this,
				R.anim.disabled_button_anim);
		questionImage = (ImageView) findViewById(R.id.movie_icon);
		questionImage.setOnClickListener(this);

		facebookInAnim = AnimationUtils.loadAnimation(this,
				R.anim.facebook_option_in_anim);
		facebookOutAnim = AnimationUtils.loadAnimation(this,
				R.anim.facebook_option_out_anim);

		// Only this out animation hides buttons. puzzleSolved runs it on the share and plot
		// buttons, so its end also hides the three hint buttons, whose own out animation has no
		// listener. initLogo makes all six visible again.
		facebookOutAnim
				.setAnimationListener(new android.view.animation.Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation arg0) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						findViewById(R.id.facebook_btn).setVisibility(
								View.INVISIBLE);
						findViewById(R.id.twitter_btn).setVisibility(
								View.INVISIBLE);
						findViewById(R.id.info_btn).setVisibility(
								View.INVISIBLE);
						findViewById(R.id.skip_question).setVisibility(
								View.INVISIBLE);
						findViewById(R.id.delete_character).setVisibility(
								View.INVISIBLE);
						findViewById(R.id.reveal_character).setVisibility(
								View.INVISIBLE);

					}
				});

		hintsInAnim = AnimationUtils
				.loadAnimation(this, R.anim.hints_in_anim);

		hintsOutAnim = AnimationUtils.loadAnimation(this,
				R.anim.hints_out_anim);

		// All 18 answer tiles share this listener; the option tiles get theirs in
		// populateQuestionTiles.
		findViewById(R.id.answer_tile1).setOnClickListener(this);
		findViewById(R.id.answer_tile2).setOnClickListener(this);
		findViewById(R.id.answer_tile3).setOnClickListener(this);
		findViewById(R.id.answer_tile4).setOnClickListener(this);
		findViewById(R.id.answer_tile5).setOnClickListener(this);
		findViewById(R.id.answer_tile6).setOnClickListener(this);
		findViewById(R.id.answer_tile7).setOnClickListener(this);
		findViewById(R.id.answer_tile8).setOnClickListener(this);
		findViewById(R.id.answer_tile9).setOnClickListener(this);
		findViewById(R.id.answer_tile10).setOnClickListener(this);
		findViewById(R.id.answer_tile11).setOnClickListener(this);
		findViewById(R.id.answer_tile12).setOnClickListener(this);
		findViewById(R.id.answer_tile13).setOnClickListener(this);
		findViewById(R.id.answer_tile14).setOnClickListener(this);
		findViewById(R.id.answer_tile15).setOnClickListener(this);
		findViewById(R.id.answer_tile16).setOnClickListener(this);
		findViewById(R.id.answer_tile17).setOnClickListener(this);
		findViewById(R.id.answer_tile18).setOnClickListener(this);

		findViewById(R.id.reveal_character).setOnClickListener(this);
		findViewById(R.id.skip_question).setOnClickListener(this);
		findViewById(R.id.delete_character).setOnClickListener(this);

		findViewById(R.id.facebook_btn).setOnClickListener(this);
		findViewById(R.id.twitter_btn).setOnClickListener(this);
		findViewById(R.id.info_btn).setOnClickListener(this);

		findViewById(R.id.continue_btn).setOnClickListener(this);
		plusOneAnim = AnimationUtils
				.loadAnimation(this, R.anim.plus_one_anim);

		plusOne = (ImageView) findViewById(R.id.plus_one);

		// The streak switcher cross-fades between the two TextViews that makeView builds.
		mSwitcher = (TextSwitcher) findViewById(R.id.switcher);
		mSwitcher.setFactory(this);
		Animation in = AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in);
		Animation out = AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out);
		mSwitcher.setInAnimation(in);
		mSwitcher.setOutAnimation(out);
		keyLayoutAnim = AnimationUtils.loadAnimation(this,
				R.anim.key_layout_anim);

		correctMessageAnim = AnimationUtils.loadAnimation(this,
				R.anim.toast_push_from_bottom);

		// Runs after the continue button slides in. The +1 badge animates and hides, and 100 ms
		// later the switcher and quiz index show the streak that puzzleSolved already raised.
		// Example: with a streak of 4 the switcher first reads 4 and then 5.
		messageAnimationListener = new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				plusOne.setVisibility(View.VISIBLE);
				plusOne.startAnimation(plusOneAnim);

				plusOneAnim
						.setAnimationListener(new android.view.animation.Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {

							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {
								plusOne.setVisibility(View.GONE);

								// The delayed message makes the text change after the badge has
								// gone. The handler is created inside an animation callback, so
								// setText runs on the same UI thread.
								Handler handler = new Handler() {
									@Override
									public void handleMessage(Message msg) {
										super.handleMessage(msg);
										mSwitcher.setText("" + player.getnStreak());
										quizIndex.setText("" + player.getnStreak());
									}

								};
								handler.sendEmptyMessageDelayed(1, 100);

							}
						});

			}
		};

		revealMap = new HashMap<Integer, Integer>();

		correctMessageAnim.setAnimationListener(messageAnimationListener);

		movieLabel = (TextView) findViewById(R.id.movie_label);

		quizIndex = (TextView) findViewById(R.id.quiz_index);

		streak = (TextView) findViewById(R.id.question_count);
		dummyChars = new ArrayList<Character>();
		skipHint = (TextView) findViewById(R.id.skip_question_count);
		skipHint.setTypeface(mTypeface);
		deleteHint = (TextView) findViewById(R.id.delete_question_count);
		deleteHint.setTypeface(mTypeface);

		revealHint = (TextView) findViewById(R.id.reveal_question_count);
		revealHint.setTypeface(mTypeface);

		// The first question is loaded here only to set the level label. initLogo loads it again
		// and updates the label if the level changed.
		logo = getLogo();

		levelId = logo.getnLevelId();

		levelText.setText("Level " + levelId);
		levelText.setTypeface(mTypeface);

		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);

		container = new FrameLayout(this);

		slidingDrawer = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer);
		// Tapping the content area closes the sliding drawer when it is open.
		findViewById(R.id.content).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (slidingDrawer.isOpened()) {
					slidingDrawer.animateToggle();
				}

			}
		});

		// About 1.3 seconds after the screen is created, the drawer opens by itself, but only when
		// the current question is number 1.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (nNumber == 1) {
					slidingDrawer.animateToggle();
				}
			}

		};

		handler.sendMessageDelayed(new Message(), 1300);
		initLogo();

	}

	/**
	 * Prepares the screen for question nNumber, and the order of steps matters. Counters and maps
	 * are reset first; populateQuestionTiles then builds attemptedAnswer and the letter lists;
	 * only after that does setAnswerTile map positions to tiles and insert punctuation entries.
	 * Saved reveals and deletions are replayed last, because they look up option and answer tiles
	 * that must already hold their letters.
	 */
	private void initLogo() {

		isAnswered = false;

		// This saved progress is cleared by puzzleSolved, so a question left part-way resumes with
		// its reveals and deletions.
		revealedHints = userDetails.getRevealedHints();
		deletedHintsCount = userDetails.getDeletedHintsCount();
		isHintUsed = userDetails.isHintUsed();
		correctTileTaps = 0;
		incorrectTileTaps = 0;
		revealHint
				.setText(String.valueOf(userDetails.getRevealHint()));
		skipHint.setText(String.valueOf(userDetails.getSkipHint()));
		deleteHint
				.setText(String.valueOf(userDetails.getDeleteHint()));

		findViewById(R.id.facebook_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.twitter_btn).setVisibility(View.VISIBLE);
		if (!getPackageName().contains("brand")) {
			findViewById(R.id.info_btn).setVisibility(View.VISIBLE);
			findViewById(R.id.t_info_label).setVisibility(View.VISIBLE);
			findViewById(R.id.info_btn).startAnimation(facebookInAnim);
		} else {
			findViewById(R.id.info_btn).setVisibility(View.INVISIBLE);
			findViewById(R.id.t_info_label).setVisibility(View.INVISIBLE);
		}

		findViewById(R.id.facebook_btn).startAnimation(facebookInAnim);
		findViewById(R.id.twitter_btn).startAnimation(facebookInAnim);

		// The skip button became unclickable when used, and the delete button when decoys ran out.
		// Both are enabled again for the new question.
		findViewById(R.id.skip_question).setVisibility(View.VISIBLE);
		findViewById(R.id.skip_question).setClickable(true);
		findViewById(R.id.delete_character).setVisibility(View.VISIBLE);
		findViewById(R.id.delete_character).setClickable(true);
		findViewById(R.id.delete_character).clearAnimation();

		findViewById(R.id.reveal_character).setVisibility(View.VISIBLE);

		findViewById(R.id.skip_question).startAnimation(hintsInAnim);
		findViewById(R.id.delete_character).startAnimation(hintsInAnim);
		findViewById(R.id.reveal_character).startAnimation(hintsInAnim);

		// Per-question state starts empty here. populateQuestionTiles refills these lists, so they
		// must be new before it runs.
		charactersList = new ArrayList<Character>();
		dummyChars = new ArrayList<Character>();
		answerMap.clear();
		tileMap.clear();
		revealMap.clear();
		charSelectedCount = 0;
		// getLogo can wrap the quiz back to question 1 and open the finished popup when the last
		// number is reached.
		logo = getLogo();

		// The level shown and stored follows the loaded question, so it changes when a question
		// from a new level comes up.
		if (logo.getnLevelId() != levelId) {
			levelId = logo.getnLevelId();
			levelText.setText("Level " + levelId);
			userDetails.setLevel(levelId);
		}

		findViewById(R.id.enter).setVisibility(View.GONE);
		// Every answer tile is reset to empty, white and visible; setAnswerTile then hides the
		// tiles this answer does not use.
		for (int i = 0; i < 18; i++) {
			TextView tv = (TextView) findViewById(getResources()
					.getIdentifier("answer_tile" + (i + 1), "id",
							getPackageName()));
			tv.setText("");
			tv.setTypeface(mTypeface);
			tv.setTextColor(Color.WHITE);
			tv.setBackgroundResource(R.drawable.answer_bg);
			tv.setVisibility(View.VISIBLE);
			tv.setClickable(true);

		}

		findViewById(R.id.enter).setVisibility(View.GONE);

		// Must be a new, empty buffer, because populateQuestionTiles appends the answer letters to
		// it.
		attemptedAnswer = new StringBuffer();

		streak.setText("" + player.getnStreak());
		streak.setTypeface(mTypeface);

		// populateQuestionTiles gets the answer trimmed and upper-cased. setAnswerTile gets it raw
		// and upper-cases only its word split, so list keeps the raw characters.
		populateQuestionTiles(logo.getAnswer1().trim().toUpperCase());

		setAnswerTile(logo.getAnswer1());

		// Clears the image view's background callback before a new bitmap is set. An ImageView has
		// no children, so nothing else is released.
		unbindDrawables(questionImage);

		Bitmap logoBitmap = null;
		try {
			// The Rect argument only receives any padding the decoder reports, and the options
			// from getDownSampling shrink large images. If the asset cannot be read, the bitmap
			// stays null and the image view shows nothing.
			InputStream logoStream = getAssets().open("logos/" + logo.getImage());
			logoBitmap = BitmapFactory.decodeStream(logoStream, new Rect(10, 10, 10, 10),
					getDownSampling(logo.getImage()));
			logoStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		questionImage.setImageBitmap(logoBitmap);

		// When nothing has been revealed or deleted yet, the option tiles play a wave-in
		// animation. Otherwise the saved progress is applied with no animation.
		if (revealedHints.length() == 0 && deletedHintsCount == 0) {

			for (int i = 0; i < 14; i++) {
				final Animation anim1 = AnimationUtils.loadAnimation(this,
						R.anim.wave_scale);
				final View view = findViewById(getResources()
						.getIdentifier("option_tile" + (i + 1), "id",
								getPackageName()));

				anim1.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						view.setVisibility(View.VISIBLE);

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {

					}
				});
				// Integer division makes the tiles start in pairs. Tiles 1 and 2 start at 0 ms,
				// tiles 3 and 4 at 175 ms, and so on up to tiles 13 and 14 at 1050 ms.
				anim1.setStartOffset((i / 2) * 175);

				view.startAnimation(anim1);
			}

		} else {
			if (revealedHints.length() > 0) {
				for (int i = 0; i < revealedHints.length(); i++) {
					// presetSkipHints fills the tile like a reveal but does not store the letter
					// again, so the saved string does not grow on each restore.
					presetSkipHints(revealedHints.charAt(i));
				}
			}

			// deleteChar picks a decoy at random, so the restored deletions need not be the same
			// letters that were removed before.
			for (int i = 0; i < userDetails.getDeletedHintsCount(); i++) {
				deleteChar();
			}

		}

		// A network interstitial is requested for each question unless ads were removed.
		// initHouseAd checks the same setting itself.
		if (!UserDetails.getInstance(this).isAdRemoved()) {

			JuneAdManager.showAd(this, AdType.ANAdNetAdTypeInterstitial, this);
		}
		initHouseAd();

	}

	/**
	 * Shows the house ad banner when ads are not removed and getInterstitialHouseAd picks an app.
	 * A tap on the banner logs the URL, opens it with ACTION_VIEW and toggles the drawer. Returns
	 * whether the banner is shown.
	 */
	private boolean initHouseAd() {
		boolean hasHouseAd = false;
		if (!UserDetails.getInstance(this).isAdRemoved() && getInterstitialHouseAd()) {

			adView.setImageResource(adResourceId);
			adView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					HashMap<String, String> map = new HashMap<String, String>();
					map.put("URL", adURL);
					map.put("SC", "LOGO_SCREEN");
					FlurryAgent.logEvent("AD_CLICKED", map);
					startActivity(new Intent(
							android.content.Intent.ACTION_VIEW, Uri
									.parse(adURL)));

					slidingDrawer.animateToggle();

				}
			});
			adView.setVisibility(View.VISIBLE);
			((ViewGroup)adView.getParent()).setVisibility(View.VISIBLE);
			hasHouseAd = true;
		} else {
			adView.setVisibility(View.INVISIBLE);
			((ViewGroup)adView.getParent()).setVisibility(View.GONE);
		}
		return hasHouseAd;
	}

	/**
	 * Picks the house ad from the apps resource array. It collects the indexes of listed packages
	 * that are not installed, chooses one by rotating shownAdId over them, and resolves the link
	 * and drawable from parallel arrays at that index. Returns true only when the drawable exists.
	 */
	private boolean getInterstitialHouseAd() {
		boolean hasHouseAd;
		String[] apps = getResources().getStringArray(R.array.apps);

		PackageManager pm = getPackageManager();
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < apps.length; i++) {
			try {
				pm.getPackageInfo(apps[i], PackageManager.GET_ACTIVITIES);
			} catch (PackageManager.NameNotFoundException e) {
				list.add(i);
			}
		}

		// Only the first two entries of the apps array can be shown. Example: with entries 0 and 2
		// not installed, the candidates are [0, 2]. shownAdId 0 selects entry 0 and shows an ad,
		// while shownAdId 1 selects entry 2 and shows none.
		if (list.size() > 0 && list.get(shownAdId % list.size()) < 2) {
			// The link comes from the amazon_urls or android_urls array, depending on
			// Constants.isKindle.
			adURL = getResources().getStringArray(
					Constants.isKindle ? R.array.amazon_urls
							: R.array.android_urls)[list.get(shownAdId
					% list.size())];
			adResourceId = getResources().getIdentifier(
					getResources().getStringArray(R.array.interstitial_ad_image_id)[list
							.get(shownAdId % list.size())], "drawable",
					getPackageName());

			// The rotation advances only when an entry is picked.
			shownAdId++;
			hasHouseAd = adResourceId != 0;
		} else {
			if (adView != null) {
				adView.setVisibility(View.GONE);
			}

			hasHouseAd = false;
		}
		return hasHouseAd;
	}

	/**
	 * Shows the plot text in a dialog whose single Ok button closes it.
	 */
	private void showHintAlert(final String hint) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Hint!");
		builder.setMessage(hint);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				dialog.cancel();

			}
		});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Method used to get the next question to the view
	 */
	private MovieLogo getLogo() {

		// Loads question nNumber. When the number equals the entry count, the quiz counts as
		// finished: the number, streak and level reset to 1, the finish is logged and stored, and
		// PopupActivity opens with popup type 9. Question 1 is then loaded.
		Utils.debugLog(TAG, "NUMBER IS : " + nNumber);
		Utils.debugLog(TAG, "SERIES IS : " + nSeries);

		int totalCount = datasource.getNumberOfEntries();
		Utils.debugLog(TAG, "Number of Entries : " + totalCount);

		if (nNumber == totalCount) {
			// Game complete. Start over.
			nNumber = 1;
			userDetails.setGameFinished();
			JuneFlurryHandler.logEvent(FlurryEnums.GAME_FINISHED, null);
			player.setnStreak(1);
			userDetails.setLevel(1);
			Intent intent = new Intent(this, PopupActivity.class);
			intent.putExtra("POPUP_TYPE", (byte) 9);
			startActivity(intent);

		}
		logo = datasource.getLogo(nNumber);

		return logo;
	}

	/**
	 * Refreshes the three hint counts each time the screen returns, so any change made while
	 * another screen was on top is shown. Background music resumes when volume is on.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		revealHint
				.setText(String.valueOf(userDetails.getRevealHint()));
		skipHint.setText(String.valueOf(userDetails.getSkipHint()));
		deleteHint
				.setText(String.valueOf(userDetails.getDeleteHint()));

		if (userDetails.isVolumeOn()) {
			Utils.startBackGroundMusic(CategoryQuestionActivity.this);
		}

	}

	/**
	 * The back key is swallowed on press and handled on release, so onBackPressed runs once per
	 * key stroke.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Method used to downsample the images
	 */
	private BitmapFactory.Options getDownSampling(String logo_name) {
		// Computes a sample size from the image height alone; the first decode reads only the
		// bounds. Example: a height of 600 with a logo_size of 200 gives 3, which the decoder
		// rounds down to the power of two 2. Images shorter than logo_size give 0 and decode at
		// full size.
		final int maxSize = Integer.valueOf(getResources().getString(
				R.string.logo_size));
		int inSampleSize = 0;

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			InputStream logoStream = getAssets().open("logos/" + logo_name);
			BitmapFactory.decodeStream(logoStream, null, options);
			logoStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		inSampleSize = options.outHeight > options.outHeight ? options.outHeight
				/ maxSize
				: options.outHeight / maxSize;

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = inSampleSize;
		return opts;
	}

	/**
	 * Used to release the drawables and child views of a view hierarchy
	 */
	private void unbindDrawables(View view) {
		// Detaching the background drawable's callback stops the drawable from holding a reference
		// to the view.
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);

		}
		// Children are released first and then removed from the group.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			// AdapterView subclasses throw UnsupportedOperationException from removeAllViews, so
			// that case is ignored and their children stay attached.
			try {
				((ViewGroup) view).removeAllViews();
			} catch (UnsupportedOperationException e) {
			}
		}
	}

	/**
	 * Dispatches on the tapped view's id: share buttons, plot hint, image zoom, the three hint
	 * buttons, option tiles, answer tiles and the continue button. When a hint button has no count
	 * left, it opens PopupActivity with a popup type: 6 for skip, 7 for reveal or plot, and 8 for
	 * delete.
	 */
	@Override
	public void onClick(View v) {

		final int id = v.getId();

		// ON CLICK LISTENER FOR FACEBOOK BUTTON
		if (id == R.id.facebook_btn) {

			FlurryStats params = new FlurryStats();
			params.setLogoName(logo.getAnswer1());
			JuneFlurryHandler.logEvent(FlurryEnums.QUIZ_FACEBOOK_TAP, params);

			postLogoOnFacebook();
		}

		// ON CLICK LISTENER FOR TWITTER BUTTON
		else if (id == R.id.twitter_btn) {

			FlurryStats params = new FlurryStats();
			params.setLogoName(logo.getAnswer1());
			JuneFlurryHandler.logEvent(FlurryEnums.QUIZ_TWEET_TAP, params);

			sendTweet();

		}
		// ON CLICK LISTENER FOR PLOT HINT
		else if (id == R.id.info_btn) {

			// The plot is free once a hint has been used on this question. Otherwise it costs one
			// reveal hint, or one delete hint when no reveal hint is left; with neither,
			// PopupActivity opens with popup type 7.
			if (userDetails.getRevealHint() > 0 || userDetails.isHintUsed()) {
				showHintAlert(logo.getPlot());
				if (!userDetails.isHintUsed()) {
					userDetails.decrementRevealHint(1);
					revealHint.setText("" + userDetails.getRevealHint());
				}
			} else if (userDetails.getDeleteHint() > 0
					|| userDetails.isHintUsed()) {
				showHintAlert(logo.getPlot());
				if (!userDetails.isHintUsed()) {
					userDetails.decrementDeleteHint(1);
					deleteHint.setText("" + userDetails.getDeleteHint());
				}

			} else {

				Intent intent = new Intent(this, PopupActivity.class);
				intent.putExtra("POPUP_TYPE", (byte) 7);
				intent.putExtra("STREAK", player.getnStreak());
				intent.putExtra("LOGONAME", logo.getAnswer1());
				startActivity(intent);
				overridePendingTransition(R.anim.push_from_bottom, R.anim.dummy);

				FlurryStats params = new FlurryStats();
				params.setLogoName(logo.getAnswer1());
				params.setRevealHintRemaining(String.valueOf(userDetails.getRevealHint()));
				params.setPurchaseCancelled(String.valueOf(userDetails.getRevealPurchaseCancelledCount()));
				params.setStreak("" + player.getnStreak());
				JuneFlurryHandler.logEvent(
						FlurryEnums.INAPP_REVEAL_HINT_STORESHOWN, params);

				return;

			}
			// Marks the question as hinted, so repeated plot taps are free; puzzleSolved clears
			// the mark.
			userDetails.setHintUsed(true);
			FlurryStats params = new FlurryStats();
			params.setLogoName(logo.getAnswer1());

			JuneFlurryHandler.logEvent(FlurryEnums.HINT_INFO_USED, params);
		}
		// ON CLICK LISTENER FOR ZOOMING THE MOVIE ICON
		else if (id == R.id.movie_icon) {

			// Shows the full-size image in a borderless dialog; this decode skips downsampling.
			// Tapping the image closes the dialog, releases its views and recycles the bitmap.
			LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View view = inflator.inflate(R.layout.zoom_layout, null);
			ImageView im = (ImageView) view.findViewById(R.id.zoom_movie_icon);
			try {
				InputStream logoStream = getAssets().open("logos/" + logo.getImage());
				final Bitmap logoBitmap = BitmapFactory.decodeStream(logoStream);
				logoStream.close();
				im.setImageBitmap(logoBitmap);

				AlertDialog.Builder builder = new AlertDialog.Builder(this);

				final Dialog dialog = new Dialog(this);
				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialog.setContentView(view);
				dialog.show();
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.cancel();
						unbindDrawables(view);
						logoBitmap.recycle();
					}
				});

			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		// ON CLICK LISTENER FOR REMOVING CHARATER FROM ANSWER AND OPTION
		// TILE
		else if (id == R.id.delete_character) {

			// A delete hint is spent only while decoys remain. With none left, the button is
			// disabled instead and no count is used.
			if (userDetails.getDeleteHint() > 0) {

				if (dummyChars.size() > 0) {
					userDetails.decrementDeleteHint(1);

					FlurryStats params = new FlurryStats();
					params.setLogoName(logo.getAnswer1());
					params.setDeleteHintRemaining(String.valueOf(userDetails.getDeleteHint()));
					JuneFlurryHandler.logEvent(FlurryEnums.HINT_DELETE_USED,
							params);

					deleteHint.setText("" + userDetails.getDeleteHint());
					userDetails.incrementDeletedHintsCount();
					deleteChar();
				} else {
					findViewById(R.id.delete_character).setClickable(false);
					findViewById(R.id.delete_character).startAnimation(
							disableAnimation);

				}
			} else {

				FlurryStats params = new FlurryStats();
				params.setLogoName(logo.getAnswer1());

				params.setDeleteHintRemaining(String.valueOf(userDetails.getDeleteHint()));
				params.setPurchaseCancelled(String.valueOf(userDetails.getDeletePurchaseCancelledCount()));
				params.setStreak("" + player.getnStreak());
				JuneFlurryHandler.logEvent(
						FlurryEnums.INAPP_DELETE_HINT_STORESHOWN, params);

				Intent intent = new Intent(this, PopupActivity.class);

				intent.putExtra("POPUP_TYPE", (byte) 8);
				intent.putExtra("STREAK", player.getnStreak());
				intent.putExtra("LOGONAME", logo.getAnswer1());
				startActivity(intent);
				overridePendingTransition(R.anim.push_from_bottom, R.anim.dummy);

			}

		}

		else if (id == R.id.reveal_character) {
			revealClicked(v);
		}

		// ON CLICK LISTENER FOR SKIPING QUESTION
		else if (id == R.id.skip_question) {

			// A skip fills every position not yet correct by calling revealClicked with a null
			// view, so no reveal hints are charged, and then spends one skip hint. The button
			// stays unclickable until initLogo. Example: STAR WARS with S and T placed leaves six
			// letters in attemptedAnswer, so six reveals run.
			if (userDetails.getSkipHint() > 0) {
				v.setClickable(false);

				int count = 0;
				int i;

				for (i = 0; i < attemptedAnswer.length(); i++) {
					if (attemptedAnswer.charAt(i) != ' ') {
						count++;
					}
				}

				for (i = 0; i < count; i++) {
					revealClicked(null);
				}

				userDetails.decrementSkipHint(1);
				skipHint.setText(String.valueOf(userDetails.getSkipHint()));

				FlurryStats params = new FlurryStats();
				params.setLogoName(logo.getAnswer1());
				params.setSkipHintRemaining(String.valueOf(userDetails.getSkipHint()));

				JuneFlurryHandler.logEvent(FlurryEnums.HINT_SKIP_USED, params);

				return;

			}

			else {

				FlurryStats params = new FlurryStats();
				params.setLogoName(logo.getAnswer1());
				params.setSkipHintRemaining(String.valueOf(userDetails.getSkipHint()));
				params.setPurchaseCancelled(String.valueOf(userDetails.getSkipPurchaseCancelledCount()));
				params.setStreak("" + player.getnStreak());
				JuneFlurryHandler.logEvent(
						FlurryEnums.INAPP_SKIP_HINT_STORESHOWN, params);

				Intent intent = new Intent(this, PopupActivity.class);

				intent.putExtra("POPUP_TYPE", (byte) 6);
				intent.putExtra("STREAK", player.getnStreak());
				intent.putExtra("LOGONAME", logo.getAnswer1());

				startActivity(intent);
				overridePendingTransition(R.anim.push_from_bottom, R.anim.dummy);

			}

		}

		// ON CLICK LISTENER FOR THE OPTION TILE
		else if (id == R.id.option_tile1 || id == R.id.option_tile2
				|| id == R.id.option_tile3 || id == R.id.option_tile4
				|| id == R.id.option_tile5 || id == R.id.option_tile6
				|| id == R.id.option_tile7 || id == R.id.option_tile8
				|| id == R.id.option_tile9 || id == R.id.option_tile10
				|| id == R.id.option_tile11 || id == R.id.option_tile12
				|| id == R.id.option_tile13 || id == R.id.option_tile14) {

			// The tapped letter goes to the first empty answer position, not to a tile the player
			// chose. A null result means no empty position was found, and the tap does nothing.
			TextView tv = getNextAnswerView(((TextView) v).getText().toString()
					.charAt(0));
			if (tv != null) {
				charSelectedCount++;

				// When the number of filled positions reaches the number of answer letters while
				// some letter is still unmatched, the answer is full and wrong. Unrevealed tiles
				// turn red, the error sound plays and both rows shake. Example: for STAR, a fourth
				// tap that leaves TSAR triggers this.
				if (charSelectedCount == completeCharList.size()
						&& attemptedAnswer.toString().trim().length() != 0) {
					for (int i = 0; i < 18; i++) {
						TextView t = (TextView) findViewById(getResources()
								.getIdentifier("answer_tile" + (i + 1), "id",
										getPackageName()));

						if (!revealMap.containsKey(t.getId())) {
							t.setTextColor(Color.RED);
						}

					}

					mSoundManager.playSound(2);
					isAllTileFilled = true;
					findViewById(R.id.answer_row1).startAnimation(
							shakeAnimation);
					findViewById(R.id.answer_row2).startAnimation(
							shakeAnimation);
					FlurryStats params = new FlurryStats();
					params.setLogoName(logo.getAnswer1());

					JuneFlurryHandler.logEvent(FlurryEnums.LOGO_WRONG, params);
					shakeAnimation.setAnimationListener(null);

				}

				// Records which option tile fed this answer tile, so answerTextClicked can show
				// that option tile again.
				tileMap.put(tv.getId(), v.getId());
				tv.setText(((TextView) v).getText());

				v.setVisibility(View.INVISIBLE);
				// An empty trimmed buffer means every position holds its expected letter.
				if (attemptedAnswer.toString().trim().length() == 0) {
					puzzleSolved();
				}
			}

		}
		else if (id == R.id.answer_tile1 || id == R.id.answer_tile2
				|| id == R.id.answer_tile3 || id == R.id.answer_tile4
				|| id == R.id.answer_tile5 || id == R.id.answer_tile6
				|| id == R.id.answer_tile7 || id == R.id.answer_tile8
				|| id == R.id.answer_tile9 || id == R.id.answer_tile10
				|| id == R.id.answer_tile11 || id == R.id.answer_tile12
				|| id == R.id.answer_tile13 || id == R.id.answer_tile14
				|| id == R.id.answer_tile15 || id == R.id.answer_tile16
				|| id == R.id.answer_tile17 || id == R.id.answer_tile18) {

			// Taking letters back is blocked once the question is solved.
			if (!isAnswered) {
				answerTextClicked(v);
			}

		}

		// PROCEED TO THE NEXT LOGO
		else if (v.getId() == R.id.continue_btn) {

			// Restores the keyboard area, animates the continue button away and loads the next
			// question, whose number puzzleSolved has already advanced.
			findViewById(R.id.keys_layout).setVisibility(View.VISIBLE);

			keyLayoutAnim
					.setAnimationListener(new android.view.animation.Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							findViewById(R.id.continue_btn).setVisibility(
									View.GONE);

						}
					});
			findViewById(R.id.continue_btn).startAnimation(keyLayoutAnim);
			findViewById(R.id.switcher_layout).setVisibility(View.GONE);

			initLogo();

		}

	}

	/**
	 * answerMap maps an answer position to its tile's view id while the position is empty, and to
	 * -1 once it is filled. revealMap holds the view ids of tiles filled by reveals; those keep
	 * black text instead of turning red or white.
	 */
	private Map<Integer, Integer> answerMap = null;
	private Map<Integer, Integer> revealMap = null;

	/**
	 * Takes a letter back from an answer tile. It shows the option tile again, maps the position
	 * back to the tile, and restores the expected character from list at that position in
	 * charactersList and attemptedAnswer. The position comes from the tag set by
	 * getNextAnswerView. A tile with no text is ignored.
	 */
	private void answerTextClicked(View v) {
		if (((TextView) v).getText().toString().length() > 0) {
			charSelectedCount--;

			// Colours are restored only after a full wrong answer: revealed tiles go back to black
			// and the rest to white.
			if (isAllTileFilled) {
				for (int i = 0; i < 18; i++) {
					TextView t = (TextView) findViewById(getResources()
							.getIdentifier("answer_tile" + (i + 1), "id",
									getPackageName()));
					if (revealMap.containsKey(t.getId())) {
						t.setTextColor(Color.BLACK);
					} else {
						t.setTextColor(Color.WHITE);
					}

				}

				isAllTileFilled = false;

			}

			// tileMap must hold this tile; every fill through an option tile records it.
			findViewById(tileMap.get(v.getId())).setVisibility(View.VISIBLE);
			// The position becomes empty again, so getNextAnswerView can fill it on the next tap.
			answerMap.put((Integer) v.getTag(), v.getId());
			// Adding and then removing one place later replaces the entry in place. Example: with
			// tag 2, charactersList [S, T, #, R] becomes [S, T, A, #, R] and then [S, T, A, R].
			charactersList.add((Integer) v.getTag(),
					list.get(((Integer) v.getTag())));
			charactersList.remove(Integer.parseInt(String.valueOf(v.getTag())) + 1);
			// The same replace-in-place on the buffer restores the expected letter whether or not
			// the letter taken back was right, so a correct letter that is taken back must be
			// matched again.
			attemptedAnswer.insert((Integer) v.getTag(),
					String.valueOf(list.get(((Integer) v.getTag()))));
			attemptedAnswer.deleteCharAt(Integer.parseInt(String.valueOf(v
					.getTag())) + 1);
			((TextView) v).setText("");
		}
	}

	/**
	 * Returns true when every position in charactersList is '#', meaning all positions are filled.
	 */
	@SuppressWarnings("unused")
	private boolean checkAllAnswerFilled() {
		for (Character c : charactersList) {
			if (c != '#') {
				return false;
			}
		}

		return true;

	}

	/**
	 * Method for removing a character from options
	 */
	private void deleteChar() {

		// Removes one decoy letter. It first hides a visible option tile showing a randomly chosen
		// decoy. Failing that, it takes that letter back from an answer tile whose position it
		// does not match and hides the freed option tile. dummyChars must not be empty, because
		// Random.nextInt(0) throws.
		Random rand = new Random();
		int index = rand.nextInt(dummyChars.size());
		char ch = dummyChars.get(index);
		for (int i = 0; i < 14; i++) {
			TextView tv = (TextView) findViewById(getResources()
					.getIdentifier("option_tile" + (i + 1), "id",
							getPackageName()));

			if (tv.getVisibility() == View.VISIBLE
					&& tv.getText().toString()
							.equalsIgnoreCase(String.valueOf(ch))) {
				tv.setVisibility(View.INVISIBLE);
				dummyChars.remove(index);
				return;
			}

		}

		// No free option tile shows the decoy, so a copy placed on an answer tile is looked for
		// next.
		for (int i = 0; i < 18; i++) {
			TextView secondAnswerTile = (TextView) findViewById(getResources()
					.getIdentifier("answer_tile" + (i + 1), "id",
							getPackageName()));

			if (secondAnswerTile.getVisibility() == View.VISIBLE
					&& secondAnswerTile.getText() != null
					&& secondAnswerTile.getText().toString().length() > 0
					&& secondAnswerTile.getText().toString().charAt(0) == ch) {
				int tag = (Integer) secondAnswerTile.getTag();
				// A space in the buffer means the tile's letter is correct there, so only a
				// misplaced copy is taken back.
				if (attemptedAnswer.charAt(tag) != ' ') {
					answerTextClicked(secondAnswerTile);
					for (int j = 0; j < 14; j++) {
						TextView tv = (TextView) findViewById(getResources()
								.getIdentifier("option_tile" + (j + 1), "id",
										getPackageName()));

						if (tv.getVisibility() == View.VISIBLE
								&& tv.getText().toString()
										.equalsIgnoreCase(String.valueOf(ch))) {
							tv.setVisibility(View.INVISIBLE);
							dummyChars.remove(index);

							return;
						}

					}
				}
			}

		}

		// Reached only when no tile with the chosen decoy was found. The delete button is disabled
		// here if no decoys remain.
		if (dummyChars.size() == 0) {
			findViewById(R.id.delete_character).startAnimation(disableAnimation);
			findViewById(R.id.delete_character).setClickable(false);
		}
	}

	/**
	 * Method used to reveal the next answer tile for a logo
	 * 
	 * @param v
	 *            the reveal button, or null when called internally without
	 *            using a hint
	 */
	private void revealClicked(View v) {

		// A reveal tap with no reveal hints left opens PopupActivity with popup type 7 instead.
		// Calls from skip and from the retries below pass null and are never charged.
		if (userDetails.getRevealHint() <= 0 && v != null) {
			Intent intent = new Intent(this, PopupActivity.class);
			intent.putExtra("POPUP_TYPE", (byte) 7);
			intent.putExtra("STREAK", player.getnStreak());
			intent.putExtra("LOGONAME", logo.getAnswer1());
			startActivity(intent);
			overridePendingTransition(R.anim.push_from_bottom, R.anim.dummy);

			FlurryStats params = new FlurryStats();
			params.setLogoName(logo.getAnswer1());
			params.setRevealHintRemaining(String.valueOf(userDetails.getRevealHint()));
			params.setPurchaseCancelled(String.valueOf(userDetails.getRevealPurchaseCancelledCount()));
			params.setStreak("" + player.getnStreak());
			JuneFlurryHandler.logEvent(FlurryEnums.INAPP_REVEAL_HINT_STORESHOWN,
					params);

			return;

		}
		// A button tap spends one hint before the search starts.
		char ch = ' ';
		if (v != null) {
			userDetails.decrementRevealHint(1);
			revealHint.setText("" + userDetails.getRevealHint());

			FlurryStats params = new FlurryStats();
			params.setLogoName(logo.getAnswer1());
			params.setRevealHintRemaining(String.valueOf(userDetails.getRevealHint()));

			JuneFlurryHandler.logEvent(FlurryEnums.HINT_REVEAL_USED, params);
		}

		boolean isFound = false;
		// A shuffled copy of charactersList makes the missing letter random. Entries marked '#'
		// are already filled, and spaces are skipped.
		ArrayList<Character> mlist = new ArrayList<Character>();
		mlist.addAll(charactersList);
		Collections.shuffle(mlist);
		for (Character c : mlist) {
			if (c != '#' && c != ' ') {
				for (int i = 0; i < 14; i++) {
					TextView tv = (TextView) findViewById(getResources()
							.getIdentifier("option_tile" + (i + 1), "id",
									getPackageName()));

					if (tv.getVisibility() == View.VISIBLE
							&& tv.getText().toString()
									.equalsIgnoreCase(String.valueOf(c))) {
						tv.setVisibility(View.INVISIBLE);
						ch = c;
						// A reveal fills a position, so it counts toward the full-answer check.
						charSelectedCount++;
						isFound = true;
						break;
					}

				}
			}

			if (isFound) {
				break;
			}
		}

		if (!isFound) {

			// No free option tile holds a missing character: take back a
			// wrongly placed tile and try again
			for (int i = 0; i < attemptedAnswer.length(); i++) {
				if (attemptedAnswer.charAt(i) != ' ') {
					// Looks from position i onward for a position j whose expected character
					// equals the letter still wanted at i. With an upper-case raw answer, the
					// first match is j equal to i.
					for (int j = i; j < list.size(); j++) {
						if (list.get(j) == attemptedAnswer.charAt(i)) {

							TextView userTile = null;
							TextView answerTile = null;
							
							// userTile ends as a visible option tile already showing that letter,
							// or null if there is none.
							for (int k = 0; k < 14; k++) {
								 userTile = (TextView) findViewById(getResources()
										.getIdentifier("option_tile" + (k + 1), "id",
												getPackageName()));

								if (userTile.getVisibility() == View.VISIBLE
										&& userTile.getText().toString().charAt(0) == attemptedAnswer.charAt(i)) {

									break;
								}
								
								userTile = null;
							}
							
						
							// answerTile ends as the visible tile tagged with position j. When no
							// tile matches, the loop leaves it at the last tile checked.
							for (int k = 0; k < 18; k++) {
								answerTile = (TextView) findViewById(getResources()
										.getIdentifier("answer_tile" + (k + 1), "id",
												getPackageName()));

								if (answerTile.getVisibility() == View.VISIBLE   && answerTile.getTag() != null) {
								
									
									int tag = (Integer) answerTile.getTag();
									if (tag == j) {
										break;
									}
								
								}
							
							}
							
							
							// When the wanted letter is free on an option tile, the tile at
							// position j is cleared and the reveal is retried.
							if (userTile != null) {
								
								answerTextClicked(answerTile);
				
								revealClicked(null);
								return;
							}
							
							// Otherwise the letter sits misplaced on another answer tile. Both
							// that tile and the tile at position j are cleared, which returns the
							// letter to the options, and the reveal is retried.
							for (int k = 0; k < 18; k++) {
								TextView secondAnswerTile = (TextView) findViewById(getResources()
										.getIdentifier("answer_tile" + (k + 1), "id",
												getPackageName()));

								if (secondAnswerTile.getVisibility() == View.VISIBLE
										&& secondAnswerTile.getText() != null
										&& secondAnswerTile.getText().toString().length() > 0
										&& secondAnswerTile.getText().toString().charAt(0) == attemptedAnswer.charAt(i)) {
									int tag = (Integer) secondAnswerTile.getTag();
									if (attemptedAnswer.charAt(tag) != ' ') {
										answerTextClicked(answerTile);
										
										answerTextClicked(secondAnswerTile);

										revealClicked(null);

										return;
									}
								}

							}

						}
					}

				}
			}
			// Nothing could be freed, so nothing is revealed.
			return;
		}

		// The first entry equal to the revealed letter becomes '#'.
		for (int i = 0; i < charactersList.size(); i++) {
			if (charactersList.get(i) == ch) {
				charactersList.remove(i);
				charactersList.add(i, '#');
				break;
			}
		}

		// revealCharacter writes the letter into its first empty matching tile and adds it to the
		// saved reveals.
		revealCharacter(ch);
		if (attemptedAnswer.toString().trim().length() == 0) {
			puzzleSolved();
		}

	}

	/**
	 * Replays one saved reveal. It hides an option tile with the letter, counts it as filled,
	 * marks it in charactersList and writes it into the first empty matching answer tile. It does
	 * what revealCharacter does but leaves the saved string unchanged.
	 */
	private void presetSkipHints(char ch) {

		for (int i = 0; i < 14; i++) {
			TextView tv = (TextView) findViewById(getResources().getIdentifier(
					"option_tile" + (i + 1), "id", getPackageName()));

			if (tv.getVisibility() == View.VISIBLE
					&& tv.getText().toString()
							.equalsIgnoreCase(String.valueOf(ch))) {
				tv.setVisibility(View.INVISIBLE);
				charSelectedCount++;
				break;

			}

		}

		for (int i = 0; i < charactersList.size(); i++) {

			if (charactersList.get(i) == ch) {
				charactersList.remove(i);
				charactersList.add(i, '#');
				break;
			}

		}

		// count tracks the spaces passed, so i minus count is the position without spaces.
		// Example: in STAR WARS, the W at string index 5 is position 4.
		int count = 0;
		String mAnswer = logo.getAnswer1().trim().toUpperCase();
		for (int i = 0; i < mAnswer.length(); i++) {
			if (mAnswer.charAt(i) == ' ') {

				count++;
				continue;
			}
			if (mAnswer.charAt(i) == ch) {
				TextView tv = (TextView) findViewById(answerMap.get(i - count));
				if (tv != null && tv.getText().toString().length() == 0) {
					answerMap.put(i - count, -1);
					tv.setText(String.valueOf(ch));
					revealMap.put(tv.getId(), 0);
					tv.setTextColor(Color.BLACK);
					tv.setBackgroundResource(R.drawable.solid_tile);
					tv.setClickable(false);
					attemptedAnswer.setCharAt(i - count, ' ');
					break;
				}

			}
		}

	}

	/**
	 * Shows the won-hint toast and adds one reveal hint on every second solve. Example:
	 * puzzleSolved raises the count to 1, 2, 3 and 4, so the second and fourth solves award a
	 * hint.
	 */
	private void awardHints() {
		if (answeredQuestionCount % 2 == 0) {

			Toast toast = new Toast(this);
			toast.setGravity(Gravity.BOTTOM, 0, 75);
			// Get layout inflater object.
			LayoutInflater hintWonLayoutinflator = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

			// Inflate the toast layout.
			View hintWonToastLayout = hintWonLayoutinflator.inflate(
					R.layout.custm_toast_layout, null);
			toast.setView(hintWonToastLayout);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.show();
			userDetails.incrementRevealHint(1);

		}

	}

	/**
	 * Finishes a solved question. The sound plays at once, the keyboard slides out with the share
	 * and hint buttons, and the answer tiles turn green in a wave when it ends. The question
	 * number and streak advance and are saved, and the saved reveals and deletions are cleared so
	 * the next question starts fresh. The continue button then calls initLogo.
	 */
	private void puzzleSolved() {
		answeredQuestionCount++;
		Utils.debugLog(TAG, "PUZZLE SOLVED");
		isAnswered = true;
		// Clears the plot-hint mark, so the next question's plot costs a hint again.
		userDetails.setHintUsed(false);
		mSoundManager.playSound(1);

		findViewById(R.id.keys_layout).startAnimation(keyLayoutAnim);

		keyLayoutAnim
				.setAnimationListener(new android.view.animation.Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

						findViewById(R.id.facebook_btn).startAnimation(
								facebookOutAnim);
						findViewById(R.id.twitter_btn).startAnimation(
								facebookOutAnim);
						findViewById(R.id.info_btn).startAnimation(
								facebookOutAnim);
						findViewById(R.id.skip_question).startAnimation(
								hintsOutAnim);
						findViewById(R.id.delete_character).startAnimation(
								hintsOutAnim);
						findViewById(R.id.reveal_character).startAnimation(
								hintsOutAnim);

					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {

						// The award comes after the keyboard is gone, so the toast follows the
						// solve animation.
						awardHints();
						findViewById(R.id.keys_layout)
								.setVisibility(View.INVISIBLE);
						correctMessageAnim.setFillAfter(true);
						findViewById(R.id.switcher_layout).setVisibility(
								View.VISIBLE);
						mSwitcher.startAnimation(AnimationUtils.loadAnimation(
								CategoryQuestionActivity.this,
								R.anim.hints_bg_anim));
						streak.startAnimation(AnimationUtils.loadAnimation(
								CategoryQuestionActivity.this,
								R.anim.hints_bg_anim));
						findViewById(R.id.continue_btn)
								.setVisibility(View.VISIBLE);
						findViewById(R.id.continue_btn).startAnimation(
								correctMessageAnim);
						mSwitcher.setVisibility(View.VISIBLE);
						int count = 0;
						// Only visible tiles animate, 90 ms apart, so invisible spacers and gone
						// tiles do not delay the wave.
						for (int i = 0; i < 18; i++) {
							TextView tv = (TextView) findViewById(getResources()
									.getIdentifier("answer_tile" + (i + 1),
											"id", getPackageName()));
							tv.setTextColor(Color.argb(255, 0, 107, 0));
							if (tv.getVisibility() == View.VISIBLE) {
								Animation anim1 = AnimationUtils.loadAnimation(
										CategoryQuestionActivity.this,
										R.anim.wave_scale);

								anim1.setDuration(100);
								anim1.setStartOffset(count++ * 90);
								tv.startAnimation(anim1);
								tv.setBackgroundResource(R.drawable.solid_tile);
							}

						}
					}
				});

		FlurryStats params = new FlurryStats();
		params.setStreak("" + player.getnStreak());

		params.setIncorrectTaps(String.valueOf(incorrectTileTaps));
		params.setCorrectTaps(String.valueOf(correctTileTaps));
		params.setSkipHintRemaining(String.valueOf(userDetails.getSkipHint()));
		params.setDeleteHintRemaining(String.valueOf(userDetails.getDeleteHint()));
		params.setRevealHintRemaining(String.valueOf(userDetails.getRevealHint()));
		params.setLogoName(logo.getAnswer1());
		JuneFlurryHandler.logEvent(FlurryEnums.LOGO_RIGHT, params);

		movieLabel.setText(logo.getAnswer1());

		// The switcher shows the old streak now; messageAnimationListener shows the raised one
		// after the continue button's animation.
		nNumber = nNumber + 1;
		mSwitcher.setText("" + player.getnStreak());

		player.incrementStreak();
		// The player and the question number are stored right away, so leaving before pressing
		// continue still moves on to the next question.
		LogoQuizUtil.setPlayer(CategoryQuestionActivity.this, player);
		LogoQuizUtil.setQuestionNumber(this, nNumber);
		// Clears this question's saved progress, so initLogo does not replay it on the next
		// question.
		userDetails.clearDeletedHintsCount();
		userDetails.clearRevealedHints();

	}

	/**
	 * Method used for setting the display tiles for the answer characters
	 * before the game begins
	 * 
	 * @param answer
	 */
	private void setAnswerTile(String answer) {

		// Maps each answer position to an answer tile, laying the words across two rows of nine. A
		// word stays in one row where it fits, an invisible tile separates words within a row, and
		// unused tiles are set to gone. Layouts too long for that run on across the rows and show
		// the enter view. Punctuation is pre-filled at the end.
		ArrayList<String> answersList = new ArrayList<String>();

		Utils.debugLog(TAG, "ANSWER::" + answer);

		// list keeps every character of the raw answer except spaces, so its indexes are answer
		// positions.
		list = new ArrayList<Character>();

		answersList = new ArrayList<String>(Arrays.asList(answer.toUpperCase()
				.split(" ")));

		for (int j = 0; j < answer.length(); j++) {
			if (answer.charAt(j) != ' ') {
				list.add(answer.charAt(j));
			}
		}

		// Two words that fit together in the first row share it with a spacer; otherwise each word
		// gets its own row.
		if (answersList.size() == 2) {

			if (answersList.get(0).length() <= 9
					&& answersList.get(1).length() <= 9) {

				// Example: STAR WARS, with 4 + 4 = 8 letters, puts STAR on tiles 1 to 4, a spacer
				// on tile 5 and WARS on tiles 6 to 9, and hides tiles 10 to 18.
				if (answersList.get(0).length() + answersList.get(1).length() < 9) {

					for (int i = 0; i < answersList.get(0).length(); i++) {
						answerMap.put(
								i,
								getResources().getIdentifier(
										"answer_tile" + (i + 1), "id",
										getPackageName()));

					}

					findViewById(
							getResources().getIdentifier(
									"answer_tile"
											+ (answersList.get(0).length()
													+ 1), "id",
									getPackageName()))
							.setVisibility(View.INVISIBLE);

					for (int i = 0; i < answersList.get(1).length(); i++) {
						answerMap.put(
								answersList.get(0).length() + i,
								getResources().getIdentifier(
										"answer_tile"
												+ (answersList.get(0).length()
														+ (i + 1) + 1), "id",
										getPackageName()));

					}

					for (int i = answersList.get(0).length()
							+ answersList.get(1).length() + 1; i < 18; i++) {
						findViewById(
								getResources().getIdentifier(
										"answer_tile" + (i + 1), "id",
										getPackageName())).setVisibility(
								View.GONE);

					}
				} else {

					// Example: JURASSIC PARK puts JURASSIC on tiles 1 to 8, sets tile 9 to gone,
					// puts PARK on tiles 10 to 13 and hides tiles 14 to 18.
					for (int i = 0; i < answersList.get(0).length(); i++) {
						answerMap.put(
								i,
								getResources().getIdentifier(
										"answer_tile" + (i + 1), "id",
										getPackageName()));

					}

					for (int i = answersList.get(0).length(); i < 9; i++) {
						findViewById(
								getResources().getIdentifier(
										"answer_tile" + (i + 1), "id",
										getPackageName())).setVisibility(
								View.GONE);

					}

					for (int i = 0; i < answersList.get(1).length(); i++) {
						answerMap.put(
								answersList.get(0).length() + i,
								getResources().getIdentifier(
										"answer_tile" + (i + 1 + 9), "id",
										getPackageName()));

					}

					for (int i = 9 + answersList.get(1).length(); i < 18; i++) {
						findViewById(
								getResources().getIdentifier(
										"answer_tile" + (i + 1), "id",
										getPackageName())).setVisibility(
								View.GONE);

					}

				}

			} else if (answersList.get(0).length() > 9) {

				// A first word longer than nine letters runs from tile 1 across the row break,
				// followed by a spacer and then the second word; the remaining tiles become
				// invisible.
				findViewById(R.id.enter).setVisibility(View.VISIBLE);

				for (int i = 0; i < answersList.get(0).length(); i++) {
					answerMap.put(i, getResources().getIdentifier(
							"answer_tile" + (i + 1), "id", getPackageName()));

				}

				findViewById(
						getResources().getIdentifier(
								"answer_tile" + (answersList.get(0).length() + 1),
								"id", getPackageName()))
						.setVisibility(View.INVISIBLE);
				for (int i = 0; i < answersList.get(1).length(); i++) {
					answerMap
							.put(answersList.get(0).length() + i, getResources()
									.getIdentifier(
											"answer_tile"
													+ (answersList.get(0)
															.length() + (i + 2)),
											"id", getPackageName()));

				}

				for (int i = answersList.get(0).length()
						+ answersList.get(1).length() + 1; i < 18; i++) {
					findViewById(
							getResources().getIdentifier(
									"answer_tile" + (i + 1), "id",
									getPackageName())).setVisibility(
							View.INVISIBLE);

				}

			} else {

				// When only the second word is longer than nine letters, the words follow each
				// other from tile 1 with one spacer between them.
				for (int i = 0; i < answersList.get(0).length(); i++) {
					answerMap.put(i, getResources().getIdentifier(
							"answer_tile" + (i + 1), "id", getPackageName()));

				}

				findViewById(
						getResources().getIdentifier(
								"answer_tile" + (answersList.get(0).length() + 1),
								"id", getPackageName()))
						.setVisibility(View.INVISIBLE);

				for (int i = answersList.get(0).length(); i < answersList.get(0)
						.length() + answersList.get(1).length(); i++) {
					answerMap
							.put(i,
									getResources().getIdentifier(
											"answer_tile" + (i + 2), "id",
											getPackageName()));

				}

				for (int i = answersList.get(0).length()
						+ answersList.get(1).length() + 1; i < 18; i++) {
					findViewById(
							getResources().getIdentifier(
									"answer_tile" + (i + 1), "id",
									getPackageName())).setVisibility(View.GONE);

				}

				findViewById(R.id.enter).setVisibility(View.VISIBLE);

			}

		} else if (answersList.size() == 1) {

			// A single word of up to nine letters fills the start of the first row. A longer word
			// continues onto the second row and shows the enter view.
			if (answersList.get(0).length() <= 9) {

				for (int i = 0; i < answersList.get(0).length(); i++) {
					answerMap.put(i, getResources().getIdentifier(
							"answer_tile" + (i + 1), "id", getPackageName()));
				}
				for (int i = answersList.get(0).length(); i < 18; i++) {

					Utils.debugLog(
							TAG,
							"View ID"
									+ getResources().getIdentifier(
											"answer_tile" + (i + 1), "id",
											getPackageName()));
					findViewById(
							getResources().getIdentifier(
									"answer_tile" + (i + 1), "id",
									getPackageName())).setVisibility(View.GONE);

				}
			} else {

				findViewById(R.id.enter).setVisibility(View.VISIBLE);

				for (int i = 0; i < answersList.get(0).length(); i++) {
					answerMap.put(i, getResources().getIdentifier(
							"answer_tile" + (i + 1), "id", getPackageName()));
				}

				for (int i = answersList.get(0).length(); i < 18; i++) {
					findViewById(
							getResources().getIdentifier(
									"answer_tile" + (i + 1), "id",
									getPackageName())).setVisibility(View.GONE);
				}

			}
		} else if (answersList.size() == 3) {

			// Three-word answers are placed here when each of the first two words has fewer than
			// nine letters. The inner branches try the tightest layout first.
			if (answersList.get(0).length() < 9
					&& answersList.get(1).length() < 9) {

				// All three words fit in one row with two spacers when their lengths total under
				// 8. Example: lengths 2, 2 and 3 use tiles 1-2, 4-5 and 7-9, with spacers on tiles
				// 3 and 6.
				if (answersList.get(0).length() + answersList.get(1).length()
						+ answersList.get(2).length() < 8) {

					for (int i = 0; i < answersList.get(0).length(); i++) {
						answerMap.put(
								i,
								getResources().getIdentifier(
										"answer_tile" + (i + 1), "id",
										getPackageName()));

					}
					findViewById(
							getResources().getIdentifier(
									"answer_tile"
											+ (answersList.get(0).length()
													+ 1), "id",
									getPackageName()))
							.setVisibility(View.INVISIBLE);
					for (int i = 0; i < answersList.get(1).length(); i++) {
						answerMap.put(
								answersList.get(0).length() + i,
								getResources().getIdentifier(
										"answer_tile"
												+ (answersList.get(0).length()
														+ (i + 1) + 1), "id",
										getPackageName()));

					}

					findViewById(
							getResources().getIdentifier(
									"answer_tile"
											+ (answersList.get(0).length()
													+ answersList.get(1)
															.length() + 2),
									"id", getPackageName())).setVisibility(
							View.INVISIBLE);
					for (int i = 0; i < answersList.get(2).length(); i++) {
						answerMap
								.put(answersList.get(0).length()
										+ answersList.get(1).length() + i,
										getResources()
												.getIdentifier(
														"answer_tile"
																+ (i + 1 + answersList
																		.get(0)
																		.length() + 2 + answersList.get(1).length()),
														"id", getPackageName()));

					}

					for (int i = answersList.get(0).length()
							+ answersList.get(1).length()
							+ answersList.get(2).length() + 2; i < 18; i++) {
						findViewById(
								getResources().getIdentifier(
										"answer_tile" + (i + 1), "id",
										getPackageName())).setVisibility(
								View.GONE);

					}

				} else {

					// Otherwise the first two words share row one and the third starts at tile 10.
					// Example: lengths 3, 4 and 6 use tiles 1-3 and 5-8 with a spacer on tile 4,
					// set tile 9 to gone, and put the third word on tiles 10-15.
					if (answersList.get(0).length()
							+ answersList.get(1).length() < 9
							&& answersList.get(2).length() < 9) {
						for (int i = 0; i < answersList.get(0).length(); i++) {
							answerMap.put(
									i,
									getResources().getIdentifier(
											"answer_tile" + (i + 1), "id",
											getPackageName()));

						}

						findViewById(
								getResources().getIdentifier(
										"answer_tile"
												+ (answersList.get(0).length()
														+ 1), "id",
										getPackageName()))
								.setVisibility(View.INVISIBLE);

						for (int i = 0; i < answersList.get(1).length(); i++) {
							answerMap.put(
									answersList.get(0).length() + i,
									getResources()
											.getIdentifier(
													"answer_tile"
															+ (answersList
																	.get(0)
																	.length()
																	+ (i + 1) + 1),
													"id", getPackageName()));

						}

						for (int i = answersList.get(0).length()
								+ answersList.get(1).length() + 1; i < 9; i++) {
							findViewById(
									getResources().getIdentifier(
											"answer_tile" + (i + 1), "id",
											getPackageName())).setVisibility(
									View.GONE);

						}

						for (int i = 10; i < answersList.get(2).length() + 10; i++) {
							answerMap.put(
									answersList.get(0).length()
											+ answersList.get(1).length()
											+ i - 10,
									getResources().getIdentifier(
											"answer_tile" + i, "id",
											getPackageName()));

						}

						for (int i = 9 + answersList.get(2).length(); i < 18; i++) {
							findViewById(
									getResources().getIdentifier(
											"answer_tile" + (i + 1), "id",
											getPackageName())).setVisibility(
									View.GONE);

						}

					} else {

						// A third word longer than nine letters follows the first two in sequence,
						// with spacers, runs over the row break and shows the enter view.
						if (answersList.get(0).length()
								+ answersList.get(1).length() < 9
								&& answersList.get(2).length() > 9) {

							for (int i = 0; i < answersList.get(0).length(); i++) {
								answerMap.put(
										i,
										getResources().getIdentifier(
												"answer_tile" + (i + 1), "id",
												getPackageName()));

							}

							findViewById(
									getResources().getIdentifier(
											"answer_tile"
													+ (answersList.get(0)
															.length() + 1),
											"id", getPackageName()))
									.setVisibility(View.INVISIBLE);
							for (int i = 0; i < answersList.get(1).length(); i++) {
								answerMap.put(answersList.get(0).length() + i,
										getResources().getIdentifier(
												"answer_tile"
														+ (answersList.get(0)
																.length()
																+ (i + 1) + 1),
												"id", getPackageName()));

							}

							findViewById(
									getResources().getIdentifier(
											"answer_tile"
													+ (answersList.get(0)
															.length()
															+ answersList.get(1)
																	.length() + 2),
											"id", getPackageName()))
									.setVisibility(View.INVISIBLE);
							for (int i = 0; i < answersList.get(2).length(); i++) {
								answerMap
										.put(answersList.get(0).length()
												+ answersList.get(1).length()
												+ i,
												getResources()
														.getIdentifier(
																"answer_tile"
																		+ (i + 1 + answersList
																				.get(0)
																				.length()+ answersList.get(1).length() + 2),
																"id",
																getPackageName()));

							}

							for (int i = answersList.get(0).length()
									+ answersList.get(1).length()
									+ answersList.get(2).length() + 2; i < 18; i++) {
								findViewById(
										getResources().getIdentifier(
												"answer_tile" + (i + 1), "id",
												getPackageName())).setVisibility(
										View.GONE);

							}

							findViewById(R.id.enter).setVisibility(
									View.VISIBLE);

						} else {

							// When the last two words fit together but the first does not fit with
							// the second, the first word takes row one and the other two share row
							// two from tile 10, with a spacer between them.
							if (answersList.get(1).length()
									+ answersList.get(2).length() < 9
									&& answersList.get(0).length() < 9) {

								for (int i = 0; i < answersList.get(0).length(); i++) {
									answerMap.put(i, getResources()
											.getIdentifier(
													"answer_tile" + (i + 1),
													"id", getPackageName()));

								}
								for (int i = answersList.get(0).length(); i < 9; i++) {
									findViewById(
											getResources()
													.getIdentifier(
															"answer_tile"
																	+ (i + 1),
															"id",
															getPackageName()))
											.setVisibility(View.GONE);

								}

								for (int i = 0; i < answersList.get(1).length(); i++) {
									answerMap.put(
											answersList.get(0).length() + i,
											getResources().getIdentifier(
													"answer_tile" + (i + 1 + 9),
													"id", getPackageName()));

								}

								findViewById(
										getResources().getIdentifier(
												"answer_tile"
														+ (9 + answersList.get(1)
																.length() + 1),
												"id", getPackageName()))
										.setVisibility(View.INVISIBLE);

								for (int i = 0; i < answersList.get(2).length(); i++) {
									answerMap
											.put(answersList.get(0).length()
													+ answersList.get(1)
															.length() + i,
													getResources()
															.getIdentifier(
																	"answer_tile"
																			+ (answersList
																					.get(1)
																					.length()
																					+ (i + 1 + 9) + 1),
																	"id",
																	getPackageName()));

								}

								for (int i = answersList.get(1).length()
										+ answersList.get(2).length() + 9 + 1; i < 18; i++) {
									findViewById(
											getResources().getIdentifier(
													"answer_tile" + (i + 1),
													"id", getPackageName()))
											.setVisibility(View.GONE);

								}

							} else {

								// Any remaining three-word case places the words in sequence from
								// tile 1 with spacers and shows the enter view.
								for (int i = 0; i < answersList.get(0).length(); i++) {
									answerMap.put(i, getResources()
											.getIdentifier(
													"answer_tile" + (i + 1),
													"id", getPackageName()));

								}
								findViewById(
										getResources().getIdentifier(
												"answer_tile"
														+ (answersList.get(0)
																.length() + 1),
												"id", getPackageName()))
										.setVisibility(View.INVISIBLE);

								for (int i = 0; i < answersList.get(1).length(); i++) {
									answerMap.put(
											answersList.get(0).length() + i,
											getResources().getIdentifier(
													"answer_tile"
															+ (answersList
																	.get(0)
																	.length()
																	+ (i + 1) + 1),
													"id", getPackageName()));

								}

								findViewById(
										getResources().getIdentifier(
												"answer_tile"
														+ (answersList.get(1)
																.length()
																+ answersList
																		.get(0)
																		.length() + 2),
												"id", getPackageName()))
										.setVisibility(View.INVISIBLE);

								for (int i = 0; i < answersList.get(2).length(); i++) {
									answerMap
											.put(answersList.get(0).length()
													+ answersList.get(1)
															.length() + i,
													getResources()
															.getIdentifier(
																	"answer_tile"
																			+ (i + 1 + answersList
																					.get(0)
																					.length() + answersList.get(1).length() + 2),
																	"id",
																	getPackageName()));

								}

								for (int i = answersList.get(0).length()
										+ answersList.get(1).length()
										+ answersList.get(2).length() + 2; i < 18; i++) {
									findViewById(
											getResources().getIdentifier(
													"answer_tile" + (i + 1),
													"id", getPackageName()))
											.setVisibility(View.GONE);

								}

								findViewById(R.id.enter).setVisibility(
										View.VISIBLE);

							}

						}

					}

				}

			}

		}

		// Punctuation is pre-filled last because it needs answerMap to be complete. Each call
		// inserts entries into attemptedAnswer and charactersList, which populateQuestionTiles
		// built without punctuation.
		prePopulateChar(',');
		prePopulateChar('-');
		prePopulateChar('/');
		prePopulateChar('.');
		prePopulateChar('\'');

	}

	/**
	 * Method used to show a revealed character in its first empty answer tile
	 * 
	 * @param ch
	 */
	private void revealCharacter(char ch) {

		// Writes ch into the first answer position that expects it and whose tile is still empty.
		// It marks the tile revealed and unclickable, blanks the position in attemptedAnswer and
		// appends ch to the saved reveals. count turns string indexes into positions, as in
		// presetSkipHints.
		int count = 0;
		String mAnswer = logo.getAnswer1().trim().toUpperCase();
		for (int i = 0; i < mAnswer.length(); i++) {
			if (mAnswer.charAt(i) == ' ') {
				count++;
				continue;
			}
			if (mAnswer.charAt(i) == ch) {
				TextView tv = (TextView) findViewById(answerMap.get(i - count));
				// A filled position maps to -1, the no-id value for which findViewById returns
				// null, so it is passed over along with tiles that already hold a letter.
				if (tv != null && tv.getText().toString().length() == 0) {
					answerMap.put(i - count, -1);
					tv.setText(String.valueOf(ch));
					revealMap.put(tv.getId(), 0);
					tv.setTextColor(Color.BLACK);
					tv.setBackgroundResource(R.drawable.solid_tile);
					tv.setClickable(false);
					attemptedAnswer.setCharAt(i - count, ' ');
					userDetails.setRevealedHints(ch);
					break;
				}

			}
		}
	}

	/*
	 * Pre populate the tiles if the logo has the given punctuation character
	 * in the name
	 */
	private void prePopulateChar(char ch) {

		// Fills every occurrence of ch as a fixed tile with no background and a serif typeface.
		// Such characters are never added to completeCharList, so they are not part of the fill
		// count.
		int count = 0;
		String mAnswer = logo.getAnswer1().trim().toUpperCase();
		for (int i = 0; i < mAnswer.length(); i++) {
			if (mAnswer.charAt(i) == ' ') {
				count++;
				continue;
			}
			if (mAnswer.charAt(i) == ch) {
				TextView tv = (TextView) findViewById(answerMap.get(i - count));
				tv.setTypeface(Typeface.SERIF);
				// Inserting '#' and a space at the position shifts later entries one place right.
				// This lines up charactersList and attemptedAnswer, which left punctuation out,
				// with answerMap. Example: for SPIDER-MAN the buffer SPIDERMAN becomes SPIDER MAN,
				// with the space at position 6.
				charactersList.add(i - count, '#');
				answerMap.put(i - count, -1);
				tv.setText(String.valueOf(ch));
				tv.setTextColor(Color.BLACK);
				tv.setBackgroundResource(0);
				attemptedAnswer.insert(i - count, ' ');

			}
		}

	}

	/**
	 * Maps an answer tile's view id to the option tile whose letter it holds; each placement
	 * overwrites the entry.
	 */
	private Map<Integer, Integer> tileMap = null;

	private Map<Integer, Integer> revertMap = null;

	/**
	 * Get used to get the next free answer view for a given character
	 * 
	 * @param c
	 * @return the answer tile, or null if none is free
	 */
	private TextView getNextAnswerView(char c) {
		// Scans answer positions 0 to 14 for the first one still mapped to a tile. It tags that
		// tile with the position and marks the position filled in answerMap and charactersList;
		// attemptedAnswer is blanked only when c is the expected letter. Example: for STAR with S
		// placed, tapping R fills position 1, and since T is expected there, it counts as an
		// incorrect tap and T stays in the buffer.
		int viewId = 0;
		TextView view = null;
		for (int i = 0; i < 15; i++) {

			// A position mapped to -1 is already filled and is passed over.
			if (answerMap.containsKey(i)
					&& ((answerMap.get(i) == -1) && !revertMap
							.containsKey(answerMap.get(i)))) {
				continue;
			} else if (answerMap.containsKey(i)) {
				viewId = answerMap.get(i);
				view = (TextView) findViewById(viewId);
				// The tag stores the position, which answerTextClicked, deleteChar and
				// revealClicked read back.
				view.setTag(i);
				if (attemptedAnswer.charAt(i) == c) {
					attemptedAnswer.setCharAt(i, ' ');
					correctTileTaps++;
				} else {
					incorrectTileTaps++;
				}
				answerMap.put(i, -1);
				charactersList.remove(i);
				charactersList.add(i, '#');
				view = (TextView) findViewById(viewId);
				break;
			}
			view = null;

		}
		return view;

	}

	/**
	 * Counts the punctuation marks among the first end characters of the raw answer.
	 */
	@SuppressWarnings("unused")
	private int getSpecialChars(int end) {
		int count = 0;
		for (int i = 0; i < end; i++) {
			if (logo.getAnswer1().charAt(i) == '/'
					|| logo.getAnswer1().charAt(i) == ','
					|| logo.getAnswer1().charAt(i) == '\''
					|| logo.getAnswer1().charAt(i) == '-'
					|| logo.getAnswer1().charAt(i) == '.') {
				count++;

			}

		}

		return count;
	}

	/**
	 * Scores a typed answer against a question's accepted answers by edit distance.
	 */
	public static class LevenshteinDistance {
		private static int minimum(int a, int b, int c) {
			return Math.min(Math.min(a, b), c);

		}

		/**
		 * This function is to validate the answer entered by the user with the
		 * possible multiple options
		 */
		public static int validateAnswer(String triedAnswer, MovieLogo logo) {

			// The accepted answers are lower-cased but triedAnswer is compared as given, so case
			// differences in it count as edits. Example: Star Wars against star wars has distance
			// 2, and 2 / 9 * 100 = 22 percent, which gives ALMOST_CORRECT rather than CORRECT.
			if (triedAnswer != null && triedAnswer.length() > 0) {

				float minDistance = computeLevenshteinDistance(triedAnswer,
						logo.getAnswer1().toLowerCase());
				Utils.debugLog(
						TAG,
						"min distabce 1 ::"
								+ minDistance
								+ "  % "
								+ (minDistance / logo.getAnswer1().length() * 100));

				if (minDistance <= 1) {
					return ANSWER_CORRECT;
				} else {
					// 100 marks an alternative answer that is empty and so was never measured; the
					// percentage test skips those.
					float answer2Distance = 100;
					float answer3Distance = 100;
					if (logo.getAnswer2().length() > 0) {
						answer2Distance = computeLevenshteinDistance(triedAnswer, logo
								.getAnswer2().toLowerCase());
						Utils.debugLog(TAG, "min distabce 2 ::" + answer2Distance);
						if (answer2Distance <= 1) {
							return ANSWER_CORRECT;
						}
					}
					if (logo.getAnswer3().length() > 0) {
						answer3Distance = computeLevenshteinDistance(triedAnswer, logo
								.getAnswer3().toLowerCase());
						Utils.debugLog(TAG, "min distabce 1 ::" + answer3Distance);
						if (answer3Distance <= 1) {
							return ANSWER_CORRECT;
						}
					}

					// && binds tighter than ||, so each alternative's percentage is tested only
					// when that alternative was measured.
					if ((minDistance / logo.getAnswer1().length() * 100 <= 40)
							|| (answer2Distance != 100)
							&& (answer2Distance / logo.getAnswer2().length() * 100 <= 40)
							|| (answer3Distance != 100)
							&& (answer3Distance / logo.getAnswer3().length() * 100 <= 40)) {
						return ANSWER_ALMOST_CORRECT;
					}
				}

			} else {
				return ANSWER_INCORRECT;
			}

			return ANSWER_INCORRECT;
		}

		/**
		 * This function is to calculate the Levenshtein Distance between the
		 * accepted answer and the tried answer
		 */
		public static int computeLevenshteinDistance(CharSequence str1,
				CharSequence str2) {
			// Edit distance by dynamic programming: distance[i][j] holds the number of edits that
			// turn the first i characters of str1 into the first j characters of str2. Example:
			// star wars against star wors gives 1, a single substitution.
			if (str2.length() > 0) {
				int[][] distance = new int[str1.length() + 1][str2.length() + 1];

				for (int i = 0; i <= str1.length(); i++) {
					distance[i][0] = i;
				}
				for (int j = 1; j <= str2.length(); j++) {
					distance[0][j] = j;
				}
				for (int i = 1; i <= str1.length(); i++) {
					for (int j = 1; j <= str2.length(); j++) {

						// Each cell takes the cheapest of a deletion, an insertion or a
						// substitution; the substitution costs nothing when the characters match.
						distance[i][j] = minimum(

						distance[i - 1][j] + 1,

						distance[i][j - 1] + 1,

						distance[i - 1][j - 1]
								+ ((str1.charAt(i - 1) == str2.charAt(j - 1)) ? 0
										: 1));
					}
				}
				return distance[str1.length()][str2.length()];

			}
			// An empty accepted answer yields 2, just above the correct threshold of 1.
			return 2;
		}
	}

	/**
	 * Creates the Facebook client once per screen. If its session is valid, it posts at once;
	 * otherwise it first asks for publish_stream permission and posts from the login callback,
	 * which receives the result forwarded by onActivityResult.
	 */
	private void postLogoOnFacebook() {

		if (facebook == null) {
			facebook = new Facebook(Constants.FACEBOOK_APP_ID);
		}

		Facebook.DialogListener facebookCallback = new Facebook.DialogListener() {

			@Override
			public void onFacebookError(FacebookError e) {

				Utils.debugLog(TAG, "onFacebookError");
				FlurryStats params = new FlurryStats();
				params.setLogoName(logo.getAnswer1());
				JuneFlurryHandler.logEvent(FlurryEnums.QUIZ_FACEBOOK_FAILED,
						params);

			}

			@Override
			public void onError(DialogError e) {
				Utils.debugLog(TAG, "onError");
				FlurryStats params = new FlurryStats();
				params.setLogoName(logo.getAnswer1());
				JuneFlurryHandler.logEvent(FlurryEnums.QUIZ_FACEBOOK_FAILED,
						params);

			}

			@Override
			public void onComplete(Bundle values) {
				Utils.debugLog(TAG, "onComplete");
				postMessage();
			}

			@Override
			public void onCancel() {
				Utils.debugLog(TAG, "onCancel");
				FlurryStats params = new FlurryStats();
				params.setLogoName(logo.getAnswer1());
				JuneFlurryHandler.logEvent(FlurryEnums.QUIZ_FACEBOOK_CANCELED,
						params);
			}

		};

		if (facebook.isSessionValid()) {
			postMessage();
		} else {
			facebook.authorize(this, new String[] { "publish_stream" },
					facebookCallback);
		}
	}

	private Facebook facebook = null;

	/**
	 * Method used for posting the logo to facebook through FB library
	 */
	private void postMessage() {

		// Builds the feed dialog parameters: caption and name from app_name, the app link, the
		// share text, the question image URL as the picture, and a properties JSON with Android
		// and Kindle download links. Errors while building the JSON are printed, and the remaining
		// parameters are still sent.
		Bundle parameters = new Bundle();
		parameters.putString("caption",
				CategoryQuestionActivity.this.getResources()
						.getString(R.string.app_name));
		parameters.putString("link", CategoryQuestionActivity.this
				.getResources().getString(R.string.APP_BITLY_URL));
		parameters.putString("description",
				CategoryQuestionActivity.this.getResources().getString(
						R.string.facebook_share));

		parameters.putString("picture", logo.getImageUrl());
		JSONObject obj = new JSONObject();
		JSONObject values = null;
		try {
			values = new JSONObject();
			values.accumulate("text", "Download");
			values.accumulate("href",
					getResources().getString(R.string.ANDROID_BITLY_URL));
			obj.accumulate("Android", values);

			values = new JSONObject();
			values.accumulate("text", "Download");
			values.accumulate("href",
					getResources().getString(R.string.KINDLE_BITLY_URL));
			obj.accumulate("Kindle", values);

		} catch (Resources.NotFoundException e1) {
			e1.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		parameters.putString("properties", obj.toString());
		Utils.debugLog(TAG, "properties" + obj.toString());
		parameters.putString("name", CategoryQuestionActivity.this
				.getResources().getString(R.string.app_name));

		Utils.debugLog(TAG, "POST BUNDLE::" + parameters.toString());

		facebook.dialog(CategoryQuestionActivity.this, "stream.publish",
				parameters, new Facebook.DialogListener() {

					@Override
					public void onFacebookError(FacebookError e) {
						Utils.debugLog(TAG,
								"FACEBOOK FacebookError" + e.getMessage());
						FlurryStats params = new FlurryStats();
						params.setLogoName(logo.getAnswer1());
						JuneFlurryHandler.logEvent(
								FlurryEnums.QUIZ_FACEBOOK_FAILED, params);
					}

					@Override
					public void onError(DialogError e) {
						Utils.debugLog(TAG,
								"FACEBOOK DialogError" + e.getMessage());
						FlurryStats params = new FlurryStats();
						params.setLogoName(logo.getAnswer1());
						JuneFlurryHandler.logEvent(
								FlurryEnums.QUIZ_FACEBOOK_FAILED, params);
					}

					@Override
					public void onComplete(Bundle values) {
						if (values.containsKey("post_id")) {

							Utils.debugLog(TAG, "FACEBOOK onComplete");

							FlurryStats params = new FlurryStats();
							params.setLogoName(logo.getAnswer1());
							JuneFlurryHandler.logEvent(
									FlurryEnums.QUIZ_FACEBOOK_POST_SENT, params);

						} else {
							// no such key means user cancelled the dialog
							Utils.debugLog(TAG, "FACEBOOK Cancelled");
							FlurryStats params = new FlurryStats();
							params.setLogoName(logo.getAnswer1());
							JuneFlurryHandler.logEvent(
									FlurryEnums.QUIZ_FACEBOOK_CANCELED, params);
						}

					}

					@Override
					public void onCancel() {
						Utils.debugLog(TAG, "FACEBOOK onCancel");
						FlurryStats params = new FlurryStats();
						params.setLogoName(logo.getAnswer1());
						JuneFlurryHandler.logEvent(
								FlurryEnums.QUIZ_FACEBOOK_CANCELED, params);

					}
				});

	}

	/**
	 * Method used for sharing the logo on the twitter
	 */
	private void sendTweet() {
		// Shares the question. When com.twitter.android.PostActivity handles image sends, that
		// activity gets the share text, image URL and app link. Otherwise, or if the activity
		// cannot be started, a twitter.com intent URL opens in a viewer.
		try {
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_TEXT, "");
			shareIntent.setType("image/jpeg");

			// Only activities that accept ACTION_SEND of image/jpeg are searched, so the Twitter
			// post activity is found only if it declares that type.
			List<ResolveInfo> activityList = getPackageManager()
					.queryIntentActivities(shareIntent, 0);
			int len = activityList.size();

			boolean isTweeted = false;
			for (int i = 0; i < len; i++) {
				ResolveInfo app = activityList.get(i);
				if ("com.twitter.android.PostActivity".equals(app.activityInfo.name)) {

					ActivityInfo activity = app.activityInfo;
					ComponentName name = new ComponentName(
							activity.applicationInfo.packageName, activity.name);
					Intent tweetIntent = new Intent(Intent.ACTION_SEND);
					tweetIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					tweetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					tweetIntent.setComponent(name);
					tweetIntent.setType("image/*");
					tweetIntent.putExtra(
							android.content.Intent.EXTRA_TEXT, getResources()
									.getString(R.string.facebook_share)
									+ logo.getImageUrl()
									+ "  "
									+ getResources().getString(
											R.string.APP_BITLY_URL));
					tweetIntent.putExtra(android.content.Intent.EXTRA_STREAM,
							Uri.fromFile(new File(logo.getImageUrl())));
					isTweeted = true;
					startActivity(tweetIntent);
					break;
				}
			}

			if (!isTweeted) {
				String twitterURL = null;
				// The text is URL-encoded as UTF-8. Java always supports UTF-8, so the catch is
				// not expected to run.
				try {

					twitterURL = "https://twitter.com/intent/tweet?button_hashtag="
							+ CategoryQuestionActivity.this.getResources()
									.getString(R.string.twitter_hashtag)
							+ "&text="
							+ URLEncoder.encode(
									CategoryQuestionActivity.this
											.getResources()
											.getString(R.string.facebook_share)
											+ logo.getImageUrl()
											+ "  "
											+ getResources().getString(
													R.string.APP_BITLY_URL),
									"UTF-8");

				} catch (UnsupportedEncodingException e2) {

					e2.printStackTrace();
				}
				Uri uri = Uri.parse(twitterURL);
				Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(webIntent);
			}

		} catch (ActivityNotFoundException e) {
			

			Utils.debugLog(TAG, "no twitter native");
			e.printStackTrace();
			// This fallback URL puts the image URL in the url parameter and uses a fixed prompt
			// instead of the share string.
			String twitterURL = "https://twitter.com/intent/tweet?text=Can you help me guess this movie?&button_hashtag="
					+ CategoryQuestionActivity.this.getResources().getString(
							R.string.twitter_hashtag) + "&url=" + logo.getImageUrl();
			Uri uri = Uri.parse(twitterURL);
			Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(webIntent);
		}

	}

	/**
	 * Leaves the screen only when the drawer is closed and isQuestionAnswered is false; otherwise
	 * back does nothing.
	 */
	@Override
	public void onBackPressed() {
		if (!isQuestionAnswered && !slidingDrawer.isOpened()) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			super.onBackPressed();
		}

	}

	/**
	 * Ends the analytics session opened in onStart.
	 */
	@Override
	protected void onStop() {

		super.onStop();
		FlurryAgent.onEndSession(this);

	}

	private void releaseObjects() {

	}

	/**
	 * Closes the database, ignoring any error, releases the sounds and the drawables of the image
	 * layout, and asks the runtime for a garbage collection.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Utils.debugLog(TAG, "Ond destroy....");
		try {
			datasource.close();
		} catch (Exception e) {
		}
		logo = null;
		mSoundManager.release();
		mSoundManager = null;
		unbindDrawables(findViewById(R.id.movie_logo_parent_layout));

		releaseObjects();

		System.gc();
		Runtime.getRuntime().gc();

	}

	/**
	 * Passes music handling to Utils.checkMusicPlaybackStatus when the screen pauses; onResume
	 * starts the music again when volume is on.
	 */
	@Override
	protected void onPause() {

		super.onPause();

		Utils.checkMusicPlaybackStatus(getApplicationContext());

	}

	@Override
	public void OnPurchaseComplete(InAppConstants productId) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Routes the login result back to the Facebook client started in postLogoOnFacebook; a
		// screen made again since then has none.
		if (facebook != null)
			facebook.authorizeCallback(requestCode, resultCode, data);
	}

	/**
	 * Labels for the streak and for the remaining delete, skip and reveal hint counts.
	 */
	private TextView streak;
	private TextView deleteHint;
	private TextView skipHint;
	private TextView revealHint;

	/**
	 * Deals the letters for the 14 option tiles and fills the per-position lists. Each letter of
	 * word goes to characters, attemptedAnswer, charactersList and completeCharList. Each space,
	 * each punctuation mark and each index past the word up to 14 adds a random decoy instead.
	 * Decoys are then dropped from the end until fewer than 15 letters remain, and the deck is
	 * shuffled onto the tiles.
	 */
	public void populateQuestionTiles(String word) {

		ArrayList<Character> characters = new ArrayList<Character>();
		completeCharList = new ArrayList<Character>();
		// Example: STAR WARS gives 8 letters and 6 decoys, one for the space and five for indexes
		// 9 to 13, which is exactly 14 tiles.
		int max = 14;
		if (word.length() > 14) {
			max = word.length();
		}

		for (int i = 0; i < max; i++) {

			if (i >= word.length() || word.charAt(i) == ' '
					|| word.charAt(i) == ',' || word.charAt(i) == '/'
					|| word.charAt(i) == '-' || word.charAt(i) == '\''
					|| word.charAt(i) == '.') {
				Random rand = new Random();
				// The remainder modulo 25 lies from 0 to 24, so decoys range from A to Y.
				int random = rand.nextInt(Integer.MAX_VALUE) % 25;

				characters.add((char) (65 + random));
				dummyChars.add((char) (65 + random));

			} else {

				characters.add(word.charAt(i));
				attemptedAnswer.append(word.charAt(i));
				charactersList.add(word.charAt(i));
				completeCharList.add(word.charAt(i));

			}

		}

		// Long answers can produce more than 14 letters. For the last decoy, the first equal
		// letter in the deck is removed. If no decoys are left, the loop stops and only the first
		// 14 shuffled letters are dealt.
		while (characters.size() >= 15) {
			if (dummyChars.size() > 0) {
				char c = dummyChars.get(dummyChars.size() - 1);
				for (int i = 0; i < characters.size(); i++) {
					if (characters.get(i) == c) {

						characters.remove(i);
						break;
					}
				}

				dummyChars.remove(dummyChars.size() - 1);

			} else {
				break;
			}
		}

		Collections.shuffle(characters);

		// Option tiles 1 to 14 take the shuffled letters in order, and all share this activity's
		// click listener.
		TextView tileText = (TextView) findViewById(R.id.option_tile1);
		tileText.setText(String.valueOf(characters.get(0)));
		tileText.setOnClickListener(this);
		tileText.setTypeface(mTypeface);
		tileText = (TextView) findViewById(R.id.option_tile2);
		tileText.setText(String.valueOf(characters.get(1)));
		tileText.setOnClickListener(this);
		tileText.setTypeface(mTypeface);
		tileText = (TextView) findViewById(R.id.option_tile3);
		tileText.setText(String.valueOf(characters.get(2)));
		tileText.setOnClickListener(this);
		tileText.setTypeface(mTypeface);
		tileText = (TextView) findViewById(R.id.option_tile4);
		tileText.setText(String.valueOf(characters.get(3)));
		tileText.setOnClickListener(this);
		tileText.setTypeface(mTypeface);
		tileText = (TextView) findViewById(R.id.option_tile5);
		tileText.setText(String.valueOf(characters.get(4)));
		tileText.setOnClickListener(this);
		tileText.setTypeface(mTypeface);
		tileText = (TextView) findViewById(R.id.option_tile6);
		tileText.setText(String.valueOf(characters.get(5)));
		tileText.setOnClickListener(this);
		tileText.setTypeface(mTypeface);
		tileText = (TextView) findViewById(R.id.option_tile7);
		tileText.setText(String.valueOf(characters.get(6)));
		tileText.setOnClickListener(this);
		tileText.setTypeface(mTypeface);
		tileText = (TextView) findViewById(R.id.option_tile8);
		tileText.setText(String.valueOf(characters.get(7)));
		tileText.setOnClickListener(this);
		tileText.setTypeface(mTypeface);

		tileText = (TextView) findViewById(R.id.option_tile9);
		tileText.setText(String.valueOf(characters.get(8)));
		tileText.setOnClickListener(this);
		tileText.setTypeface(mTypeface);
		tileText = (TextView) findViewById(R.id.option_tile10);
		tileText.setText(String.valueOf(characters.get(9)));
		tileText.setOnClickListener(this);
		tileText.setTypeface(mTypeface);
		tileText = (TextView) findViewById(R.id.option_tile11);
		tileText.setText(String.valueOf(characters.get(10)));
		tileText.setOnClickListener(this);
		tileText.setTypeface(mTypeface);
		tileText = (TextView) findViewById(R.id.option_tile12);
		tileText.setText(String.valueOf(characters.get(11)));
		tileText.setOnClickListener(this);
		tileText.setTypeface(mTypeface);
		tileText = (TextView) findViewById(R.id.option_tile13);
		tileText.setText(String.valueOf(characters.get(12)));
		tileText.setOnClickListener(this);
		tileText.setTypeface(mTypeface);
		tileText = (TextView) findViewById(R.id.option_tile14);
		tileText.setText(String.valueOf(characters.get(13)));
		tileText.setOnClickListener(this);
		tileText.setTypeface(mTypeface);

	}

	/**
	 * Creates each TextView the switcher flips between: centred, black and in the app typeface.
	 */
	@Override
	public View makeView() {

		TextView t = (TextView) getLayoutInflater().inflate(
				R.layout.text_switcher_view, null);
		t.setGravity(Gravity.CENTER);
		t.setTextColor(Color.BLACK);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

		t.setLayoutParams(params);
		t.setTypeface(Typefaces.get(this));
		return t;
	}

	@Override
	public void OnPurchaseCancelled(InAppConstants productId) {

	}

	@Override
	public void adShown() {

	}

	@Override
	public void adClicked() {

	}

	@Override
	public void adCancelled() {
	

	}

}
