package com.solrirel.guessthemovie.higuessthemovie;

import android.widget.TextView;

import com.solrirel.guessthemovie.higuessthemovie.category.CategoryQuestionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on Robolectric, the host here, from the manifest's MAIN/LAUNCHER intent, and
 * prints what the quiz screen shows. Not a test: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp extends AppTestSupport {

	@Test
	public void start() {
		CategoryQuestionActivity quiz = startQuiz();
		// Lets the start-up tasks due in the first 1.5 s run before the screen is read.
		idle(1500);
		System.out.println("\n" + app.getString(R.string.app_name) + " (" + quiz.getClass().getSimpleName() + ")");
		System.out.println(((TextView) quiz.findViewById(R.id.level)).getText() + "   streak "
				+ ((TextView) quiz.findViewById(R.id.question_count)).getText());
		System.out.println("hints: skip " + ((TextView) quiz.findViewById(R.id.skip_question_count)).getText()
				+ ", reveal " + ((TextView) quiz.findViewById(R.id.reveal_question_count)).getText()
				+ ", remove " + ((TextView) quiz.findViewById(R.id.delete_question_count)).getText());
		// Spaces around "/" so the two rows read apart.
		System.out.println("answer tiles: " + answerRows(quiz).replace("/", " / "));
		// Puts a space between the letters: "ABC" becomes " A B C ", then trim gives "A B C".
		System.out.println("option tiles: " + options(quiz).replace("", " ").trim() + "\n");
	}
}
