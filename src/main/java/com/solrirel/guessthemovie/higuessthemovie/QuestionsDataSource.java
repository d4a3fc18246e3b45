/*
 * Wraps the game's SQLite database of quiz questions, movie logos, categories and levels, and maps
 * query rows to Question, CategoryLogo, MovieLogo and Level objects. The constructor makes sure
 * the database file exists through DBHelper. open() must then be called, because the database
 * field stays null until it takes the shared instance from DBHelper, and every query reads that
 * field. Progress is kept in status columns: nStatus = 1 marks a logo answered and bStatus = 1
 * marks a level or category unlocked. getlevels combines these counts into per-level unlock
 * offsets, and resetProgress clears them.
 */
package com.solrirel.guessthemovie.higuessthemovie;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;

import com.solrirel.guessthemovie.higuessthemovie.category.CategoryLogo;
import com.solrirel.guessthemovie.higuessthemovie.category.Level;
import com.solrirel.guessthemovie.higuessthemovie.category.MovieLogo;
import com.solrirel.guessthemovie.higuessthemovie.category.UserDetails;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;

public class QuestionsDataSource{

	private static final String COLUMN_CATEGORY_ID = "_id";
	private static final String COLUMN_ICATEGORY_ID = "iCategoryId";
	private static final String COLUMN_CATEGORY_NAME = "sCategoryName";
	
	private static final String COLUMN_LOGOS_CATEGORY_ID = "nCategoryId";
	private static final String COLUMN_LOGOS_STATUS = "nStatus";
	
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_QUESTION = "sQuestion";
	public static final String COLUMN_NSERIES1 = "nSeries1";
	public static final String COLUMN_NSERIES2 = "nSeries2";
	public static final String COLUMN_NSERIES3 = "nSeries3";
	public static final String COLUMN_NSERIES4 = "nSeries4";
	public static final String COLUMN_NSERIES5 = "nSeries5";
	
	
	public static final String COLUMN_OPTION1 = "sOpt1";
	public static final String COLUMN_OPTION2 = "sOpt2";
	public static final String COLUMN_OPTION3 = "sOpt3";
	public static final String COLUMN_OPTION4 = "sOpt4";	
	public static final String COLUMN_ANSWER = "nAns";
	public static final String COLUMN_ANSWER_IMAGE = "sAnsImgage";
	public static final String COLUMN_QS_TYPE = "nQsType";
	
	public static final String TABLE_CATEGORY = "tCategory";
	private static final String TABLE_LOGOS = "tLogos";
	public static final String TABLE_QUIZ = "tQuestions";
	private static final String TABLE_LEVEL = "tLevel";

	private static final String TAG = QuestionsDataSource.class.toString();

	private SQLiteDatabase database;
	private final String VERSION_NAME = "VERSION_NAME";

	private String[] allColumns = { COLUMN_ID,"sOpt1" };
	private Context mContext = null;

	/**
	 * Collects iLevelId of every tLevel row with bStatus = 1, in query order; an empty list means
	 * no level is unlocked.
	 */
	private ArrayList<Integer> getAllUnLockedLevels(){
		String mSql = "select iLevelId from tLevel where bStatus = 1;";
		Cursor mCur = database.rawQuery(mSql, null);
		ArrayList<Integer> mList = new ArrayList<>();
		if(mCur.moveToFirst()){
			do{
				mList.add(mCur.getInt(0));
			}while(mCur.moveToNext());
		}
		return mList;
	}
	
	/**
	 * Looks up sqlite_master for a table named tCategory; any matching row means it exists, and a
	 * null cursor counts as missing.
	 */
	private boolean checkIfCategoryTableExist(){
		String mSql = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'tCategory'";
		Cursor mCur = database.rawQuery(mSql, null);
		if (mCur != null) {
        	if(mCur.getCount() > 0){
        		mCur.close();
      		  return true;
        	}
        	
            mCur.close();
        }
		return false;
	}
	
	/**
	 * The database is only created if the package lookup succeeds, because both calls sit in the
	 * same inner try. If createDatabaseIfNotExists throws IOException, mContext stays null, and
	 * getlevels later passes it to UserDetails.
	 */
	public QuestionsDataSource(Context context, boolean createNew) {
		try {
			SharedPreferences mPref = context.getSharedPreferences("USER_PROFILE", Context.MODE_PRIVATE);
			String appName = "Unkown Version";
			try {
				String pkgName = context.getPackageName();
				appName = context.getPackageManager().getPackageInfo(pkgName, 0).versionName;
				String mOldAppName = mPref.getString(VERSION_NAME, "None");
				DBHelper.createDatabaseIfNotExists(context, createNew);
			} catch (PackageManager.NameNotFoundException ex) {
				ex.printStackTrace();
			}
			mContext = context;
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Nothing is opened here: the shared database from DBHelper is stored, and all query methods
	 * use it.
	 */
	public void open() throws SQLiteDiskIOException {
		database = DBHelper.getStaticDb();
	}

	/**
	 * Any exception is printed and swallowed, including the one thrown when open() was never
	 * called and database is null.
	 */
	public void close() {
		try {
			database.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public boolean isOpen(){
		return database.isOpen();
	}

	/**
	 * nSeries picks which series column to match, 1 to 5; any other value uses nSeries1. For
	 * example, nSeries 3 and nNumber 12 select the row where nSeries3 = 12. If no row matches, the
	 * question whose nSeries1 = 1 is returned instead.
	 */
	public Question getQuestionFromDataSource(Integer nSeries, Integer nNumber) {
		Question question = null;
		String columnName = "";
		switch (nSeries) {
			case 1:
				columnName = COLUMN_NSERIES1;
				break;
			case 2:
				columnName = COLUMN_NSERIES2;
				break;
			case 3:
				columnName = COLUMN_NSERIES3;
				break;
			case 4:
				columnName = COLUMN_NSERIES4;
				break;
			case 5:
				columnName = COLUMN_NSERIES5;
				break;
			default:
				columnName = COLUMN_NSERIES1;
		}
		Cursor cursor = database.query(TABLE_QUIZ, null, columnName + "=" + "?", new String[] { nNumber.toString() }, null, null, null);
		if (cursor.moveToFirst()) {
			question = cursorToQuestion(cursor);
			cursor.close();
		} else {
			cursor.close();
			// fall back to the first question of the first series
			Integer number = 1;
			cursor = database.query(TABLE_QUIZ, null, COLUMN_NSERIES1 + "=" + "?", new String[] { number.toString() }, null, null, null);
			// A row with nSeries1 = 1 must exist; on an empty cursor the read in cursorToQuestion
			// throws.
			cursor.moveToFirst();
			question = cursorToQuestion(cursor);
		}
		// Only the fallback cursor is still open at this point; the first branch has already
		// closed its cursor.
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return question;
	}

	/**
	 * The queries pass a null projection, so the columns arrive in table order and are read by
	 * position. Index 0 is the id, 1 to 5 the series numbers, 6 the question file, 7 to 10 the
	 * options, 11 the answer, 12 the answer image and 13 the type. randomizeAnswers is called on
	 * each question before it is returned.
	 */
	private Question cursorToQuestion(Cursor cursor) {
		Question question = new Question();
		question.setnId(cursor.getInt(0));
		question.setnSeries1(cursor.getInt(1));
		question.setnSeries2(cursor.getInt(2));
		question.setnSeries3(cursor.getInt(3));
		question.setnSeries4(cursor.getInt(4));
		question.setnSeries5(cursor.getInt(5));
		question.setsQuestionFileName(cursor.getString(6));
		question.setsOption1(cursor.getString(7));
		question.setsOption2(cursor.getString(8));
		question.setsOption3(cursor.getString(9));
		question.setsOption4(cursor.getString(10));
		question.setnAnswer(cursor.getInt(11));
		question.setsAnswerFileName(cursor.getString(12));
		question.setnQuestionType(cursor.getInt(13));
		question.randomizeAnswers();
		return question;
	}

	/**
	 * The lookup matches id against nSeries1, not _id, and returns the sQuestion column. It needs
	 * a matching row, since the result of moveToFirst is not checked.
	 */
	public String getImageFileName(Integer id) {
		Cursor cursor = database.query(TABLE_QUIZ, new String[] { COLUMN_QUESTION }, COLUMN_NSERIES1 + "=?", new String[] { id.toString() }, null, null, null);
		cursor.moveToFirst();
		String imageFileName = cursor.getString(0);
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return imageFileName;
	}

	/**
	 * Counts the rows in tLogos, not tQuestions.
	 */
	public Integer getNumberOfEntries() {
		String sQuery = "SELECT COUNT(*) FROM " +  TABLE_LOGOS;
		Cursor cursor = database.rawQuery(sQuery, null);
		cursor.moveToFirst();
		Integer count = cursor.getInt(0);
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return count;
	}
	
	/**
	 * Returns the number of logos with nStatus = 1 for one level and category, not a percentage.
	 * It returns -1 only if the cursor has no row.
	 */
	private int getCategoryCompletionList(int categoryId, int level) {
		int completedPercentage = -1;
		String sql = "select Count(" + QuestionsDataSource.TABLE_LOGOS + "." + QuestionsDataSource.COLUMN_LOGOS_STATUS + ")";
		sql += " from " + QuestionsDataSource.TABLE_LOGOS + " where nStatus = 1 AND nLevelId = " + level + " AND nCategoryId = " + categoryId + ";";
		Cursor cursor = database.rawQuery(sql, null);
		if(cursor.moveToFirst()){
			completedPercentage = cursor.getInt(0);
		}else{
			cursor.close();
		}
		return completedPercentage;
	}
	
	/**
	 * The level is fixed at 1 and logos come back in nSequenceId order. Columns 0, 2 to 6 and 9
	 * are read by position, and the string columns are trimmed.
	 */
	public ArrayList<CategoryLogo> getCategoryLogos(int categoryId){
		int level = 1;
		ArrayList<CategoryLogo> logos =	new ArrayList<CategoryLogo>();
		Cursor cursor = database.query(TABLE_LOGOS, null, COLUMN_LOGOS_CATEGORY_ID + " = '" + categoryId + "' And nLevelId = " + level, null, null, null, "nSequenceId" );
		if(cursor.moveToFirst()){
			do{
				CategoryLogo logo = new CategoryLogo(cursor.getInt(0),cursor.getString(2).trim(), cursor.getString(3).trim()
						, cursor.getString(4).trim(), cursor.getString(5).trim(), cursor.getString(6).trim(), cursor.getInt(9));
				logos.add(logo);
			}while(cursor.moveToNext());
		}
		cursor.close();
		return logos;
		
	}
	
	public void updateLogoStatusById(int logoId){
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_LOGOS_STATUS, 1);
		database.update(TABLE_LOGOS, cv, "iLogoId = " + logoId, null);
	}
	
	/**
	 * categoryId is matched against the category's nSequenceId column, not its _id.
	 */
	public void updateCategoryLockStatus(int categoryId){
		ContentValues cv = new ContentValues();
		cv.put("bStatus",1);
		database.update(TABLE_CATEGORY, cv, "nSequenceId = '" + categoryId + "'", null);
	}
	
	public void unLockLevel(int levelId){
		ContentValues cv = new ContentValues();
		cv.put("bStatus",1);
		database.update(TABLE_LEVEL, cv, "iLevelId =" + levelId, null);
	}
	
	/**
	 * Returns the _id of every logo currently marked answered.
	 */
	public ArrayList<Integer> getCurrentLogoStatus(){
		String sql = "select _id from " + TABLE_LOGOS + " where nStatus = 1;";
		Cursor cur = database.rawQuery(sql, null);
		ArrayList<Integer> updateIDs = new ArrayList<>();
		if(cur.moveToFirst()){
			do{
				updateIDs.add(cur.getInt(0));
			}while(cur.moveToNext());
		}
		cur.close();
		return updateIDs;
	}

	/**
	 * A null or empty logoIds skips the update, so an empty "()" list is never built. Each id is
	 * followed by a comma and the last comma becomes ')': for example, [4, 7, 9] gives "(4,7,9,",
	 * which becomes "(4,7,9)". Each level id is then unlocked with its own update.
	 */
	public void setUpdateResult(ArrayList<Integer> logoIds, ArrayList<Integer> levelIds) {
		
		if(logoIds != null && logoIds.size()>0){
			ContentValues cv = new ContentValues();
			cv.put(COLUMN_LOGOS_STATUS, 1);
			StringBuffer sb = new StringBuffer("(");
			for(Integer id : logoIds){
				sb.append(id + ",");
			}
			sb.setCharAt(sb.length()-1, ')');
			database.execSQL("update " + TABLE_LOGOS + " set nStatus = 1 where iLogoId in " + sb.toString() + ";");
		}
		if(levelIds != null){
			for(Integer id : levelIds){
				unLockLevel(id);
			}
		}
		
	}

	/**
	 * Marks every logo of the level answered inside one transaction, and logs how many rows
	 * changed.
	 */
	public void unlockAllLogos(int level) {
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_LOGOS_STATUS, 1);
		database.beginTransaction();
		int count = database.update(TABLE_LOGOS, cv, "nLevelId = " + level, null);
		com.solrirel.guessthemovie.higuessthemovie.multiplayergame.network.utility.Utils.debugLog(TAG,"Updated rows Count" + count);
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	/**
	 * Three cursors are walked in parallel. levelCur lists levels by nSortOrder. logoCur holds the
	 * total logo count per level in the same order. completedCur holds answered counts, but only
	 * for levels that have answered logos, so it can have fewer rows. At least one tLevel row is
	 * needed, since the last element of the list is read unconditionally.
	 */
	public ArrayList<Level> getlevels() {
		String sql = "select iLevelId,sLevelName,bStatus,nSortOrder from " + TABLE_LEVEL + " order by nSortOrder Asc;";
		Cursor levelCur = database.rawQuery(sql, null);

		sql = "select count(nStatus),nLevelId,nSortOrder from  tLogos,tLevel where tLogos.nLevelId = tLevel.iLevelId group by nLevelId " +
				" order by nSortOrder Asc;";
		Cursor logoCur = database.rawQuery(sql, null);
		logoCur.moveToFirst();

		sql = "select count(nStatus),nStatus,nLevelId,nSortOrder from  tLogos,tLevel where tLogos.nLevelId = tLevel.iLevelId " +
				" group by nLevelId ,nStatus  having nStatus = 1 order by nSortOrder Asc;";
		Cursor completedCur = database.rawQuery(sql, null);

		ArrayList<Level> levels = new ArrayList<>();
		int totalLogos = 0 , totalCompletedLogos = 0 , tempOffset = 0;
		// tempOffset adds the answered counts of levels 8 and 13 when they are the first rows of
		// completedCur: level 8 first, optionally followed by 13, or level 13 first.
		if(completedCur.moveToFirst()){
			// answered logos of levels 8 and 13 add to the starting offset
			if(completedCur.getInt(2) == 8){
				tempOffset += completedCur.getInt(0);
				if(completedCur.moveToNext()){
					if(completedCur.getInt(2) == 13)    tempOffset += completedCur.getInt(0);
				}
				completedCur.moveToFirst();
			}else if(completedCur.getInt(2) == 13){
				tempOffset += completedCur.getInt(0);
			}
		}
		// Places completedCur before its first row so that the loop's first moveToNext lands on
		// row 0.
		completedCur.moveToPrevious();
		if (levelCur.moveToFirst()) {
			do {
				Level level = new Level();
				level.setId(levelCur.getInt(0));
				level.setName(levelCur.getString(1));
				level.setLocked(levelCur.getInt(2) == 0);
				level.setnSortOrder(levelCur.getInt(3));
				// totalLogos is a running sum over the levels processed so far, so each offset
				// depends on all earlier levels.
				if(logoCur.getInt(1) == level.getId()) {
					totalLogos += logoCur.getInt(0); //make sure same level
				}
				level.setTotalLogos(logoCur.getInt(0));
				
				// completedCur advances only when its next row belongs to the current level;
				// otherwise it is stepped back so that the row is tried against the next level.
				if(completedCur.moveToNext()){
					if(completedCur.getInt(2) == level.getId()) {
						totalCompletedLogos += completedCur.getInt(0);
						level.setAnsweredLogos(completedCur.getInt(0));
					}else{
						completedCur.moveToPrevious();// offset movetonext
					}
				}
				// Example: after two levels with 40 logos in total, 12 answered and tempOffset 5,
				// the offset is 20 - 12 + 5 - 16 = -3. A value of zero or less makes the level
				// eligible to unlock in the loop below.
				level.setUnlockOffset(totalLogos/2 - totalCompletedLogos + tempOffset - 8 - 8);
				levels.add(level);
			} while (levelCur.moveToNext() && logoCur.moveToNext());
		}
		Level lastLevel = levels.get(levels.size()-1);
		if(lastLevel.isLocked() && UserDetails.getInstance(mContext).isLastLevelAvailable()) {
			// The last level's offset is the number of unanswered logos in all other levels:
			// overall remaining minus the last level's own remaining. Otherwise Integer.MAX_VALUE
			// keeps it from ever reaching zero.
			lastLevel.setUnlockOffset((totalLogos - totalCompletedLogos) - lastLevel.getTotalLogos() + lastLevel.getAnsweredLogos());
		}else{
			lastLevel.setUnlockOffset(Integer.MAX_VALUE);
		}
		// A locked level whose offset has reached zero or less is unlocked if its sort order is
		// below 11, or if the last level is available. Its offset is set to 0 in either case.
		for(Level lev : levels){
			if(lev.isLocked() && lev.getUnlockOffset()<=0){
				if(lev.getnSortOrder()<11 || UserDetails.getInstance(mContext).isLastLevelAvailable()) {
					lev.setLocked(false);
				}
				lev.setUnlockOffset(0);
			}
		}
		levelCur.close();
		logoCur.close();
		completedCur.close();
		return levels;
	}
	
	/**
	 * Logos come back in iLogoId order, with columns 3 to 15 read by position. String columns are
	 * trimmed, except the image URL at 15.
	 */
	public ArrayList<MovieLogo> getAllLevelLogos(int level){
		ArrayList<MovieLogo> logos = new ArrayList<>();
		Cursor cur = database.query(TABLE_LOGOS, null, "nLevelId = " + level, null, null, null, "iLogoId" );
		if(cur.moveToFirst()){
			do{
				MovieLogo logo = new MovieLogo();
				logo.setLogoId(cur.getInt(0));
				logo.setPlot(cur.getString(3).trim());
				logo.setnYear(cur.getInt(4));
				logo.setDirector(cur.getString(5).trim());
				logo.setActors(cur.getString(6).trim());
				logo.setAnswer1(cur.getString(7).trim());
				logo.setAnswer2(cur.getString(8).trim());
				logo.setAnswer3(cur.getString(9).trim());
				logo.setHint(cur.getString(10).trim());
				logo.setImage(cur.getString(11).trim());
				logo.setnStatus(cur.getInt(12));
				logo.setsWebsite(cur.getString(13).trim());
				logo.setnAvailableToBuy(cur.getInt(14));
				logo.setImageUrl(cur.getString(15));
				logos.add(logo);
			}while(cur.moveToNext());
		}
		cur.close();
		return logos;
	}

	/**
	 * Level rows 1 and 8 keep their current bStatus; categories are not changed.
	 */
	public void resetProgress() {
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_LOGOS_STATUS, 0);
		database.update(TABLE_LOGOS, cv, null, null);
		cv.clear();
		cv.put("bStatus",0);
//		only the below two levels are unlocked at the begining
		database.update(TABLE_LEVEL, cv, "iLevelId NOT IN (1,8)", null);
	}

	class LevelComparator implements Comparator<Level> {
		@Override
		public int compare(Level lhs, Level rhs) {
			// Returns -1 when rhs has the larger sort order and 0 otherwise, never a positive
			// value.
			return rhs.getnSortOrder() > lhs.getnSortOrder() ? -1 : 0;
		}
	}

	/**
	 * Returns null when no logo has this iLogoId. Columns are read by position as 1 level id, 2
	 * answer (upper-cased), 3 plot, 4 image and 5 image URL.
	 */
	public MovieLogo getLogo(Integer index) {
		MovieLogo logo = null;
		Cursor cur = database.query(TABLE_LOGOS, null, "iLogoId = " + index, null, null, null, null );
		if(cur.moveToFirst()){
			logo = new MovieLogo();
			logo.setLogoId(cur.getInt(0));
			logo.setPlot(cur.getString(3).trim());
			logo.setnLevelId(cur.getInt(1));
			logo.setAnswer1(cur.getString(2).trim().toUpperCase());
			logo.setImage(cur.getString(4));
			logo.setImageUrl(cur.getString(5));
		}
		cur.close();
		return logo;
	}

}
