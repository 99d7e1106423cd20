package com.pelsatra.superwhatsappstatus;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The status database. Its statuses come once from the assets Englishstatus.txt and
 * Hindistatus.txt (one "cat_id TAB status" per line) and are then kept, favourites and recent
 * statuses included.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "statusdb";
	private static final String[] STATUS_TABLES = {"Englishstatus", "Hindistatus"};
	private final Context myContext;

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.myContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String table : STATUS_TABLES) {
			db.execSQL("CREATE TABLE " + table + " (status_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ " cat_id INTEGER, status TEXT, fav INTEGER DEFAULT 0)");
		}
		db.execSQL("CREATE TABLE Recentstatus (status_id INTEGER PRIMARY KEY AUTOINCREMENT, status TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Fills the status tables the first time; later calls leave them as they are. A failed read
	 * rolls back, so the next call tries again.
	 */
	public void createDataBase() throws IOException {
		SQLiteDatabase db = getWritableDatabase();
		if (DatabaseUtils.queryNumEntries(db, STATUS_TABLES[0]) > 0) {
			return;
		}
		db.beginTransaction();
		try {
			for (String table : STATUS_TABLES) {
				BufferedReader in = new BufferedReader(new InputStreamReader(
						myContext.getAssets().open(table + ".txt"), "UTF-8"));
				try {
					for (String line = in.readLine(); line != null; line = in.readLine()) {
						String[] parts = line.split("\t", 2);
						ContentValues cv = new ContentValues();
						cv.put("cat_id", Integer.parseInt(parts[0]));
						cv.put("status", parts[1]);
						db.insert(table, null, cv);
					}
				} finally {
					in.close();
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void openDataBase() throws SQLException {
		getWritableDatabase();
	}
}
