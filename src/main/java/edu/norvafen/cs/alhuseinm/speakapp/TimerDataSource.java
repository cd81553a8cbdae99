/*
 * Reads and writes rows of the timer table through a SQLiteDatabase obtained from
 * SpeakAppDBHelper. Callers must call open before createRecord, deleteRecord or getAllRecords,
 * since those use the database field it sets, and call close when done. Rows become TimerRecord
 * objects through cursorToRecord, which reads columns by position in strColumns.
 */
package edu.norvafen.cs.alhuseinm.speakapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/* 
 * Data access for the records stored in the Timer table.
 */

public class TimerDataSource {

	private SQLiteDatabase sqdDatabase;
	private SpeakAppDBHelper hlpDatabase;
	private String[] strColumns = {SpeakAppDBHelper.COLUMN_TIMER_ID, SpeakAppDBHelper.COLUMN_TIMER_SPEAKER_NAME, SpeakAppDBHelper.COLUMN_TIMER_RECORD_TIME, SpeakAppDBHelper.COLUMN_TIMER_SPEECH_ALLOWED_TIME, SpeakAppDBHelper.COLUMN_SPEECH_ACTUAL_TIME, SpeakAppDBHelper.COLUMN_QUALIFIED};

	public TimerDataSource(Context context) {
		hlpDatabase = new SpeakAppDBHelper(context);
	}

	public void open() throws SQLException {
		sqdDatabase = hlpDatabase.getWritableDatabase();
	}

	/**
	 * Closing the helper closes the database it handed out in open.
	 */
	public void close() {
		hlpDatabase.close();
	}

	public TimerRecord createRecord(String speakerName, String recordTime, String allowedTime, String actualTime, String qualified) {
		ContentValues values = new ContentValues();
		values.put(SpeakAppDBHelper.COLUMN_TIMER_SPEAKER_NAME, speakerName);
		values.put(SpeakAppDBHelper.COLUMN_TIMER_RECORD_TIME, recordTime);
		values.put(SpeakAppDBHelper.COLUMN_TIMER_SPEECH_ALLOWED_TIME, allowedTime);
		values.put(SpeakAppDBHelper.COLUMN_SPEECH_ACTUAL_TIME, actualTime);
		values.put(SpeakAppDBHelper.COLUMN_QUALIFIED, qualified);
		
		// insert returns the new row's id, which the query below uses to read the stored row back,
		// so the returned record carries its assigned id.
		long insertId = sqdDatabase.insert(SpeakAppDBHelper.TABLE_TIMER_REPORT, null, values);

		Cursor cursor = sqdDatabase.query(SpeakAppDBHelper.TABLE_TIMER_REPORT, strColumns, SpeakAppDBHelper.COLUMN_TIMER_ID + " = " + insertId, null, null, null, null);
		cursor.moveToFirst();
		TimerRecord newRecord = cursorToRecord(cursor);
		cursor.close();
		return newRecord;
	}

	/**
	 * Deletes by id alone; the other fields of record are not consulted.
	 */
	public void deleteRecord(TimerRecord record) {
		long id = record.getId();
		System.out.println("Record deleted with id: " + id);
		sqdDatabase.delete(SpeakAppDBHelper.TABLE_TIMER_REPORT, SpeakAppDBHelper.COLUMN_TIMER_ID + " = " + id, null);
	}

	public List<TimerRecord> getAllRecords() {
		List<TimerRecord> records = new ArrayList<TimerRecord>();

		// No selection or ordering, so every row is returned in whatever order SQLite yields.
		Cursor cursor = sqdDatabase.query(SpeakAppDBHelper.TABLE_TIMER_REPORT, strColumns, null, null, null, null, null);

		// On an empty table moveToFirst fails and isAfterLast is true, so the loop is skipped and
		// an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			TimerRecord record = cursorToRecord(cursor);
			records.add(record);
			cursor.moveToNext();
		}
		cursor.close();
		return records;
	}

	// Column indices follow the order of strColumns
	private TimerRecord cursorToRecord(Cursor cursor) {
		TimerRecord record = new TimerRecord();
		record.setId(cursor.getLong(0));
		record.setSpeakerName(cursor.getString(1));
		record.setRecordTime(cursor.getString(2));
		record.setAllowedTime(cursor.getString(3));
		record.setActualTime(cursor.getString(4));
		record.setQualified(cursor.getString(5));
		return record;
	}
}
