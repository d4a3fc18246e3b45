/*
 * Checks the question data source against the database shipped with the app, which is opened again
 * before each test. Where a test needs extra rows, or a state the source has no getter for, it
 * reads or writes the tables directly through the helper's database handle. Level state is
 * compared as one line of text built by describe, so a single assertion pins the lock flag, the
 * answered and total counts, and the unlock offset of every level, in the order getlevels returns
 * them.
 */
package com.solrirel.guessthemovie.higuessthemovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrirel.guessthemovie.higuessthemovie.category.Level;
import com.solrirel.guessthemovie.higuessthemovie.category.UserDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuestionsDataSourceTest extends AppTestSupport {

	private QuestionsDataSource data;
	private SQLiteDatabase db;

	@Before
	public void openShippedDatabase() {
		data = new QuestionsDataSource(app, false);
		data.open();
		// The handle is taken after open, so rows inserted here and rows read by the data source
		// are in the same database.
		db = DBHelper.getStaticDb();
	}

	/**
	 * Collects the first column of every row as integers, in the query's order; a query with no
	 * rows gives an empty list.
	 */
	private List<Integer> ints(String sql) {
		List<Integer> values = new ArrayList<Integer>();
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			values.add(cursor.getInt(0));
		}
		cursor.close();
		return values;
	}

	private static String describe(List<Level> levels) {
		StringBuilder text = new StringBuilder();
		for (Level level : levels) {
			// Each level becomes "id open|locked answered/total +offset; ", so level 2 with none
			// of its 4 logos answered reads "2 open 0/4 +0; ".
			text.append(level.getId()).append(level.isLocked() ? " locked " : " open ").append(level.getAnsweredLogos())
					.append('/').append(level.getTotalLogos()).append(" +").append(level.getUnlockOffset()).append("; ");
		}
		return text.toString();
	}

	/** Adds logos to a level, as a larger data set would have them. */
	private void addLogos(int level, int from, int count) {
		// Inserts count unanswered rows with ids from through from+count-1, all in the given
		// level; the ids must not clash with existing ones.
		for (int id = from; id < from + count; id++) {
			db.execSQL("INSERT INTO tLogos VALUES (?, ?, 'X', 'plot', 'x.png', '', 0, 1, ?, ?)",
					new Object[] { id, level, id, id });
		}
	}

	@Test
	public void theShippedDataHoldsEveryLevelAndWalksWithoutGaps() {
		assertEquals(10, data.getNumberOfEntries().intValue());
		for (int number = 1; number <= 10; number++) {
			assertTrue(data.getLogo(number).getImage().endsWith(".png"));
		}
		assertEquals("TOY STORY", data.getLogo(2).getAnswer1());
		// Level 3 shows Integer.MAX_VALUE as its offset while the last level is not made
		// available.
		assertEquals("8 open 0/1 +-16; 1 open 0/3 +-14; 2 open 0/4 +0; 3 locked 0/2 +2147483647; ",
				describe(data.getlevels()));
	}

	@Test
	public void levelsUnlockOnceHalfTheLogosAreAnswered() {
		// Forty more logos give level 2 a total of 44, and it turns locked with an offset of 8.
		addLogos(2, 11, 40);
		assertEquals("8 open 0/1 +-16; 1 open 0/3 +-14; 2 locked 0/44 +8; 3 locked 0/2 +2147483647; ",
				describe(data.getlevels()));
		UserDetails.getInstance(app).setLastLevelAvailable(true);
		assertEquals("8 open 0/1 +-16; 1 open 0/3 +-14; 2 locked 0/44 +8; 3 locked 0/2 +48; ",
				describe(data.getlevels()));

		// Logos 1 and 2 lie in level 1 and logos 4 to 7 in level 2. The six answers lower level
		// 2's offset from 8 to 2, so the offset counts the answers still needed.
		for (int id : new int[] { 1, 2, 4, 5, 6, 7 }) {
			data.updateLogoStatusById(id);
		}
		assertEquals("8 open 0/1 +-16; 1 open 2/3 +-16; 2 locked 4/44 +2; 3 locked 0/2 +42; ",
				describe(data.getlevels()));
		// Answers in the free level 8 do not count towards unlocking.
		data.updateLogoStatusById(8);
		assertEquals("8 open 1/1 +-16; 1 open 2/3 +-16; 2 locked 4/44 +2; 3 locked 0/2 +41; ",
				describe(data.getlevels()));

		// Two more level-2 answers bring its offset to 0 and it opens; logo 9 is the first answer
		// in level 3.
		data.updateLogoStatusById(11);
		data.updateLogoStatusById(12);
		data.updateLogoStatusById(9);
		assertEquals("8 open 1/1 +-16; 1 open 2/3 +-16; 2 open 6/44 +0; 3 locked 1/2 +39; ",
				describe(data.getlevels()));
		data.unLockLevel(3);
		assertFalse(data.getlevels().get(3).isLocked());
	}

	@Test
	public void resetProgressLocksAllButLevelsOneAndEight() {
		// unlockAllLogos(2) marks every shipped logo of level 2 as answered, which the query below
		// shows as ids 4 to 7.
		data.unLockLevel(2);
		data.unlockAllLogos(2);
		data.updateLogoStatusById(1);
		assertEquals(Arrays.asList(1, 4, 5, 6, 7), ints("SELECT iLogoId FROM tLogos WHERE nStatus = 1 ORDER BY iLogoId"));
		assertEquals(Arrays.asList(1, 2, 8), ints("SELECT iLevelId FROM tLevel WHERE bStatus = 1 ORDER BY iLevelId"));
		data.unLockLevel(3);

		// Reset clears every answered flag and leaves only levels 1 and 8 unlocked, even after
		// level 3 was opened by hand.
		data.resetProgress();
		assertTrue(ints("SELECT iLogoId FROM tLogos WHERE nStatus = 1").isEmpty());
		assertEquals(Arrays.asList(1, 8), ints("SELECT iLevelId FROM tLevel WHERE bStatus = 1 ORDER BY iLevelId"));
	}

	@Test
	public void savedLogoStatusIsPutBack() {
		data.updateLogoStatusById(3);
		data.updateLogoStatusById(8);
		ArrayList<Integer> answered = data.getCurrentLogoStatus();
		assertEquals(Arrays.asList(3, 8), answered);

		data.resetProgress();
		// Restoring an empty list after a reset keeps every logo unanswered, and restoring the
		// saved list puts back exactly those ids.
		data.setUpdateResult(new ArrayList<Integer>(), null);
		assertTrue(data.getCurrentLogoStatus().isEmpty());
		data.setUpdateResult(answered, null);
		assertEquals(answered, data.getCurrentLogoStatus());
	}

	@Test
	public void categoriesAndQuestions() {
		data.updateCategoryLockStatus(2);
		assertEquals(Arrays.asList(1, 1), ints("SELECT bStatus FROM tCategory ORDER BY nSequenceId"));

		Question question = data.getQuestionFromDataSource(3, 2);
		assertEquals("up.png", question.getsQuestionFileName());
		String[] options = { question.getsOption1(), question.getsOption2(), question.getsOption3(),
				question.getsOption4() };
		// nAnswer is a one-based index into the four options.
		assertEquals("Up", options[question.getnAnswer() - 1]);
		assertEquals("jaws.png", data.getQuestionFromDataSource(1, 99).getsQuestionFileName());
		assertEquals("up.png", data.getImageFileName(2));
	}
}
