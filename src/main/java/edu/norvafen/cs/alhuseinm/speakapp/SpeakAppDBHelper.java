/*
 * Defines the SQLite schema for the ah and timer report tables and publishes the table and column
 * names that the content provider uses. SQLiteOpenHelper calls onCreate when the database file
 * does not exist yet, and onUpgrade when the stored version is lower than DATABASE_VERSION. Apart
 * from the autoincrement _id, every column is text not null, so counts and times are stored as
 * text and each insert must supply all five data columns.
 */
package edu.norvafen.cs.alhuseinm.speakapp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SpeakAppDBHelper extends SQLiteOpenHelper {

	// database
	private static final String DATABASE_NAME = "speakapp.db";
	/**
	 * Raising this number makes the next open run onUpgrade, which discards all stored reports.
	 */
	private static final int DATABASE_VERSION = 7;

	public static final String TABLE_AH_REPORT = "Ah";

	/**
	 * Both tables use "_id" as the key; Android's CursorAdapter requires a column with that name.
	 */
	public static final String COLUMN_AH_ID = "_id";
	public static final String COLUMN_AH_SPEAKER_NAME = "ah_speaker_name";
	public static final String COLUMN_AH_RECORD_TIME = "ah_record_time";
	public static final String COLUMN_AH_COUNT = "ah_count";
	public static final String COLUMN_FILLER_COUNT = "filler_count";
	public static final String COLUMN_REPEATED_COUNT = "repeated_count";

	public static final String TABLE_TIMER_REPORT = "Timer";

	public static final String COLUMN_TIMER_ID = "_id";
	public static final String COLUMN_TIMER_SPEAKER_NAME = "timer_speaker_name";
	public static final String COLUMN_TIMER_RECORD_TIME = "timer_record_time";
	public static final String COLUMN_TIMER_SPEECH_ALLOWED_TIME = "timer_speech_allowed_time";
	public static final String COLUMN_SPEECH_ACTUAL_TIME = "timer_speech_actual_time";
	public static final String COLUMN_QUALIFIED = "timer_qualified";

	// Database creation statements
	private static final String DATABASE_CREATE_AH = "create table " + TABLE_AH_REPORT + "(" + COLUMN_AH_ID + " integer primary key autoincrement, " + COLUMN_AH_SPEAKER_NAME + " text not null, " + COLUMN_AH_RECORD_TIME + " text not null, " + COLUMN_AH_COUNT
			+ " text not null, " + COLUMN_FILLER_COUNT + " text not null," + COLUMN_REPEATED_COUNT + " text not null);";

	/**
	 * The two create strings must stay in step with the column constants, which are the names the
	 * provider and its clients use.
	 */
	private static final String DATABASE_CREATE_TIMER = "create table " + TABLE_TIMER_REPORT + "(" + COLUMN_TIMER_ID + " integer primary key autoincrement, " + COLUMN_TIMER_SPEAKER_NAME + " text not null, " + COLUMN_TIMER_RECORD_TIME
			+ " text not null, " + COLUMN_TIMER_SPEECH_ALLOWED_TIME + " text not null, " + COLUMN_SPEECH_ACTUAL_TIME + " text not null," + COLUMN_QUALIFIED + " text not null);";

	public SpeakAppDBHelper(Context context) {
		// A null cursor factory uses the default cursor.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// Runs only once per database file, creating both tables in the same call.
		database.execSQL(DATABASE_CREATE_AH);
		database.execSQL(DATABASE_CREATE_TIMER);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops both tables regardless of oldVersion, then rebuilds the current schema through
		// onCreate, so no data survives an upgrade.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_AH_REPORT);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_TIMER_REPORT);
		onCreate(db);
	}
}
