package com.solrirel.guessthemovie.higuessthemovie;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Builds the question database from the SQL script in the assets and keeps it open for the
 * screens.
 */
public class DBHelper {

	private static final String DB_NAME = "guessthemovie.db";
	private static final String SCRIPT = "questions.sql";

	private static String dbPath = null;
	private static SQLiteDatabase staticDb = null;

	/**
	 * Runs the script when the database file is missing, or always when recreate is true.
	 */
	public static synchronized void createDatabaseIfNotExists(Context context, boolean recreate) throws IOException {
		// dbPath is set even when the method returns early, so getStaticDb can open an existing
		// file.
		File file = context.getDatabasePath(DB_NAME);
		dbPath = file.getPath();
		if (file.exists() && !recreate) {
			return;
		}
		// The shared handle is closed first so that it never points at the file about to be
		// deleted.
		if (staticDb != null) {
			staticDb.close();
			staticDb = null;
		}
		file.getParentFile().mkdirs();
		// This also deletes the journal files, so the script always starts from an empty database.
		SQLiteDatabase.deleteDatabase(file);
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		// One transaction for all statements: if one throws, setTransactionSuccessful is skipped
		// and the statements before it are rolled back.
		db.beginTransaction();
		try {
			// A statement ends at a semicolon followed by a line break, so a semicolon inside a
			// line does not split. Blank pieces are skipped.
			for (String statement : readScript(context).split(";\\s*\n")) {
				if (statement.trim().length() > 0) {
					db.execSQL(statement);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * The open database, opened again when a screen has closed it.
	 */
	public static synchronized SQLiteDatabase getStaticDb() {
		// Needs createDatabaseIfNotExists to have run once, because that call sets dbPath.
		if (staticDb == null || !staticDb.isOpen()) {
			staticDb = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
		}
		return staticDb;
	}

	private static String readScript(Context context) throws IOException {
		InputStream in = context.getAssets().open(SCRIPT);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
