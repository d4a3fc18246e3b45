/*
 * Covers rules that need no screen: which keys the analytics handler sends for each event code,
 * how it fails when a field the code needs is absent, the three-way grading of typed answers, and
 * the shuffling of a question's options. Logged events are read back through events() as "CODE
 * {KEY=value, ...}" text with the keys in alphabetical order.
 */
package com.solrirel.guessthemovie.higuessthemovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solrirel.guessthemovie.higuessthemovie.category.CategoryQuestionActivity.LevenshteinDistance;
import com.solrirel.guessthemovie.higuessthemovie.category.MovieLogo;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppTestSupport {

	/**
	 * Fills every field, so each event code can take the fields it needs and the expected text
	 * shows which keys it picked.
	 */
	private static FlurryStats allStats() {
		FlurryStats stats = new FlurryStats();
		stats.setLogoName("JAWS");
		stats.setStreak("4");
		stats.setIncorrectTaps("1");
		stats.setCorrectTaps("5");
		stats.setSkipHintRemaining("2");
		stats.setDeleteHintRemaining("3");
		stats.setRevealHintRemaining("6");
		stats.setPurchaseCancelled("0");
		stats.setPurchaseDone("1");
		stats.setInAppPackageName("HINT_SKIP_$0.99");
		return stats;
	}

	@Test
	public void flurryHandlerSendsTheKeysOfEachCase() {
		// Each code sends only its own subset of keys. LOGO_RIGHT sends the hint counts, taps,
		// streak and logo name, while HINT_DELETE_USED sends only the delete count and the logo.
		JuneFlurryHandler.logEvent(FlurryEnums.LOGO_RIGHT, allStats());
		JuneFlurryHandler.logEvent(FlurryEnums.HINT_DELETE_USED, allStats());
		JuneFlurryHandler.logEvent(FlurryEnums.INAPP_REVEAL_HINT_PKGTAP, allStats());
		JuneFlurryHandler.logEvent(FlurryEnums.INAPP_SKIP_HINT_STORECANCEL, allStats());
		// A code that reads no fields logs its bare name and accepts null stats.
		JuneFlurryHandler.logEvent(FlurryEnums.SETTINGS_SOUND_ON, null);
		assertEquals(Arrays.asList(
				"LOGO_RIGHT {HD=3, HR=6, HS=2, LG=JAWS, NC=5, NI=1, ST=4}",
				"HINT_DELETE_USED {HD=3, LG=JAWS}",
				"INAPP_REVEAL_HINT_PKGTAP {HR=6, IP=HINT_SKIP_$0.99, LG=JAWS, PC=0, ST=4}",
				"INAPP_SKIP_HINT_STORECANCEL {HS=2, LG=JAWS, PC=0, PD=1, ST=4}",
				"SETTINGS_SOUND_ON"), events());
	}

	@Test
	public void flurryHandlerThrowsWhenItsCaseMissesAField() {
		FlurryStats noTaps = allStats();
		noTaps.setCorrectTaps(null);
		FlurryStats noPackage = allStats();
		noPackage.setInAppPackageName(null);
		FlurryStats noPurchaseDone = allStats();
		noPurchaseDone.setPurchaseDone(null);
		expectNullPointer(FlurryEnums.LOGO_RIGHT, noTaps);
		expectNullPointer(FlurryEnums.INAPP_DELETE_HINT_PURCHASED, noPackage);
		expectNullPointer(FlurryEnums.INAPP_REVEAL_HINT_STORECANCEL, noPurchaseDone);
		expectNullPointer(FlurryEnums.LOGO_WRONG, new FlurryStats());
		// A code that reads any field fails on null stats instead of logging, and no partial event
		// is recorded.
		expectNullPointer(FlurryEnums.HINT_INFO_USED, null);
		assertTrue(events().isEmpty());
	}

	/**
	 * Fails the test if the call returns normally; only a NullPointerException counts as the
	 * expected outcome.
	 */
	private static void expectNullPointer(FlurryEnums code, FlurryStats stats) {
		try {
			JuneFlurryHandler.logEvent(code, stats);
			fail(code + " was logged without its fields");
		} catch (NullPointerException expected) {
		}
	}

	@Test
	public void validateAnswerTellsCorrectAlmostAndIncorrectApart() {
		MovieLogo logo = new MovieLogo();
		logo.setAnswer1("The Lion King");
		logo.setAnswer2("Lion King");
		logo.setAnswer3("");
		// A result of 0 means correct, 1 almost and 2 incorrect. Case is ignored, and one dropped
		// letter ("the lion kin", "lion kng") still counts as correct.
		assertEquals(0, LevenshteinDistance.validateAnswer("the lion king", logo));
		assertEquals(0, LevenshteinDistance.validateAnswer("the lion kin", logo));
		assertEquals(0, LevenshteinDistance.validateAnswer("lion kng", logo));
		// Two edits away from an answer ("lian" and "kong") grade as almost.
		assertEquals(1, LevenshteinDistance.validateAnswer("the lian kong", logo));
		assertEquals(1, LevenshteinDistance.validateAnswer("lyon kong", logo));
		assertEquals(2, LevenshteinDistance.validateAnswer("toy story", logo));
		// Empty input grades as incorrect even though the third answer is empty.
		assertEquals(2, LevenshteinDistance.validateAnswer("", logo));
		logo.setAnswer3("King of Beasts");
		// Once the third answer is set it is graded too: "king of beast" drops one letter from it.
		assertEquals(0, LevenshteinDistance.validateAnswer("king of beast", logo));
		assertEquals(1, LevenshteinDistance.validateAnswer("kong uf beats", logo));
	}

	@Test
	public void randomizedAnswersKeepPointingAtTheCorrectOption() {
		for (int answer = 1; answer <= 4; answer++) {
			// Twenty-five runs for each answer position make it likely that several different
			// orders are tried.
			for (int run = 0; run < 25; run++) {
				String[] options = { "Jaws", "Up", "Alien", "Rocky" };
				Question question = new Question(1, 1, 1, 1, 1, 1, "q.png", options[0], options[1], options[2],
						options[3], answer, "a.png", 1);
				question.randomizeAnswers();
				String[] shuffled = { question.getsOption1(), question.getsOption2(), question.getsOption3(),
						question.getsOption4() };
				// After the shuffle, nAnswer must still point at the option that was correct
				// before it.
				assertEquals(options[answer - 1], shuffled[question.getnAnswer() - 1]);
				Arrays.sort(shuffled);
				String[] sorted = options.clone();
				Arrays.sort(sorted);
				// Once sorted, the shuffled options equal the originals, so no option was lost or
				// duplicated.
				assertEquals(Arrays.asList(sorted), Arrays.asList(shuffled));
			}
		}
	}
}
