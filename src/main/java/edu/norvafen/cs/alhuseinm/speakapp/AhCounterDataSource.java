/*
 * Wraps the SQLite Ah Counter table: the constructor builds the database helper, open obtains a
 * writable database, and createRecord, deleteRecord and getAllRecords then work on it until close.
 * Each row is turned into an AhCounterRecord by cursorToRecord, which reads columns by position in
 * the order of strColumns.
 */
package edu.norvafen.cs.alhuseinm.speakapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

//Maintains the database support classes.
public class AhCounterDataSource {

  private SQLiteDatabase sqdDatabase;
  private SpeakAppDBHelper hlpDatabase;
  /**
   * This order fixes the indexes cursorToRecord reads (0 id, 1 speaker name, 2 record time, 3 ah
   * count, 4 filler count, 5 repeated count), so reordering it means changing those reads too.
   */
  private String[] strColumns = {SpeakAppDBHelper.COLUMN_AH_ID, SpeakAppDBHelper.COLUMN_AH_SPEAKER_NAME, SpeakAppDBHelper.COLUMN_AH_RECORD_TIME, SpeakAppDBHelper.COLUMN_AH_COUNT, SpeakAppDBHelper.COLUMN_FILLER_COUNT, SpeakAppDBHelper.COLUMN_REPEATED_COUNT};

  // Constructor
  public AhCounterDataSource(Context context) {
    hlpDatabase = new SpeakAppDBHelper(context);
  }

  /**
   * Must be called before createRecord, deleteRecord or getAllRecords, since sqdDatabase stays
   * null until this runs.
   */
  public void open() throws SQLException {
    sqdDatabase = hlpDatabase.getWritableDatabase();
  }

  public void close() {
    hlpDatabase.close();
  }

  /**
   * Counts arrive as text and are stored as given; the new row is then read back by the id insert
   * returned, so the result carries the id the database assigned.
   */
  public AhCounterRecord createRecord(String recordSpeakerName, String recordTime, String ahCount, String fillerCount, String repeatedCount) {
    
	ContentValues values = new ContentValues();
        
	    values.put(SpeakAppDBHelper.COLUMN_AH_SPEAKER_NAME, recordSpeakerName);
	    values.put(SpeakAppDBHelper.COLUMN_AH_RECORD_TIME, recordTime);
	    values.put(SpeakAppDBHelper.COLUMN_AH_COUNT, ahCount);
	    values.put(SpeakAppDBHelper.COLUMN_FILLER_COUNT, fillerCount);
        values.put(SpeakAppDBHelper.COLUMN_REPEATED_COUNT, repeatedCount);
    
	    long insertId = sqdDatabase.insert(SpeakAppDBHelper.TABLE_AH_REPORT, null, values); 
    
	    Cursor cursor = sqdDatabase.query(SpeakAppDBHelper.TABLE_AH_REPORT,
        strColumns, SpeakAppDBHelper.COLUMN_AH_ID + " = " + insertId, null,
        null, null, null);
   
	    cursor.moveToFirst();
   
	    AhCounterRecord newRecord = cursorToRecord(cursor);
   
	    cursor.close();

	    return newRecord;
  }

  public void deleteRecord(AhCounterRecord record) {
    long id = record.getId();
    // Only the record's id is used to pick the row; its other fields are ignored.
    sqdDatabase.delete(SpeakAppDBHelper.TABLE_AH_REPORT, SpeakAppDBHelper.COLUMN_AH_ID + " = " + id, null);
  }

  public List<AhCounterRecord> getAllRecords() {
    List<AhCounterRecord> records = new ArrayList<AhCounterRecord>();

    // No selection or ordering, so every row comes back in whatever order SQLite returns.
    Cursor cursor = sqdDatabase.query(SpeakAppDBHelper.TABLE_AH_REPORT, strColumns, null, null, null, null, null);

    cursor.moveToFirst();
    
	// On an empty table moveToFirst leaves the cursor after the last row, so the loop is skipped
	// and an empty list is returned.
	while (!cursor.isAfterLast()) {
    	AhCounterRecord record = cursorToRecord(cursor);
      	records.add(record);
      	cursor.moveToNext();
    } 

	// Make sure to close the cursor
    cursor.close();
    return records;
  } 

  /**
   * Reads the cursor's current row by column position, so the cursor must have been queried with
   * strColumns.
   */
  private AhCounterRecord cursorToRecord(Cursor cursor) {
	  
    AhCounterRecord record = new AhCounterRecord();
    
	    record.setId(cursor.getLong(0));
	    record.setSpeakerName(cursor.getString(1));
	    record.setRecordTime(cursor.getString(2));
	    record.setAhCount(cursor.getString(3));
	    record.setFillerCount(cursor.getString(4));
	    record.setRepeatedCount(cursor.getString(5));
    
    return record;

  } //end of cursorToRecord method
  
} //end of AhCounterDataSource class
