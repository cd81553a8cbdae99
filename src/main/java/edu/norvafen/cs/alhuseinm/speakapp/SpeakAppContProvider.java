/*
 * Exposes the ah and timer report tables through content URIs under one authority. A static
 * UriMatcher turns each URI into a code: the bare path means the whole table, and the path plus a
 * numeric segment means one row. Each operation switches on that code to choose the table and, for
 * row URIs, adds an "_id=" filter. Any unmatched URI throws IllegalArgumentException. Writes
 * notify observers of the URI, and query cursors register on it, so open cursors learn about
 * changes. Every operation gets the database from the helper created in onCreate.
 */
package edu.norvafen.cs.alhuseinm.speakapp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

public class SpeakAppContProvider extends ContentProvider {

	// database
	private SpeakAppDBHelper hlpDatabase;

	// Used for the UriMatcher
	private static final int SPEAKAPP_AH = 10;
	/**
	 * Each URI kind needs a distinct code, since the switch statements tell the cases apart by
	 * these values alone.
	 */
	private static final int SPEAKAPP_AH_ID = 20;
	private static final int SPEAKAPP_TIMER = 30;
	private static final int SPEAKAPP_TIMER_ID = 40;

	private static final String AUTHORITY = "edu.norvafen.cs.alhuseinm.speakapp";

	private static final String BASE_PATH_AH = "ah";
	private static final String BASE_PATH_TIMER = "timer";
	/**
	 * Public so clients can build row URIs by appending an id, for example CONTENT_URI_AH plus
	 * "/7".
	 */
	public static final Uri CONTENT_URI_AH = Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH_AH);
	public static final Uri CONTENT_URI_TIMER = Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH_TIMER);

	private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		sURIMatcher.addURI(AUTHORITY, BASE_PATH_AH, SPEAKAPP_AH);
		// "#" matches only a numeric segment, so "ah/7" gives SPEAKAPP_AH_ID while "ah/x" matches
		// nothing and makes any operation throw.
		sURIMatcher.addURI(AUTHORITY, BASE_PATH_AH + "/#", SPEAKAPP_AH_ID);
		sURIMatcher.addURI(AUTHORITY, BASE_PATH_TIMER, SPEAKAPP_TIMER);
		sURIMatcher.addURI(AUTHORITY, BASE_PATH_TIMER + "/#", SPEAKAPP_TIMER_ID);
	}
	
	@Override
	public boolean onCreate() {
		// Only builds the helper; the database file is opened or created on the first
		// getWritableDatabase call.
		hlpDatabase = new SpeakAppDBHelper(getContext());
		return false;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// get uri type
		int nType = sURIMatcher.match(uri);
		Uri uriRow = null;

		SQLiteDatabase sqlDB = hlpDatabase.getWritableDatabase();
		long lNumId = 0;

		// Only the table URIs are accepted; a row URI such as "timer/3" reaches the default branch
		// and throws.
		switch (nType) {
		case SPEAKAPP_AH:
			// SQLiteDatabase.insert returns the new row id, or -1 if the insert fails, and that
			// value goes into the returned URI.
			lNumId = sqlDB.insert(SpeakAppDBHelper.TABLE_AH_REPORT, null, values);
			getContext().getContentResolver().notifyChange(uri, null);
			// With a new id of 12 this gives CONTENT_URI_AH followed by "/12".
			uriRow = Uri.parse(CONTENT_URI_AH + "/" + lNumId);
			break;
		case SPEAKAPP_TIMER:
			lNumId = sqlDB.insert(SpeakAppDBHelper.TABLE_TIMER_REPORT, null, values);
			getContext().getContentResolver().notifyChange(uri, null);
			uriRow = Uri.parse(CONTENT_URI_TIMER + "/" + lNumId);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}

		return uriRow;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder sqbBuilder = new SQLiteQueryBuilder();

		// get uri type
		int nType = sURIMatcher.match(uri);

		switch (nType) {
		case SPEAKAPP_AH_ID:
			sqbBuilder.setTables(SpeakAppDBHelper.TABLE_AH_REPORT);
			// restrict to the row whose id is the last path segment
			sqbBuilder.appendWhere(SpeakAppDBHelper.COLUMN_AH_ID + "=" + uri.getLastPathSegment());
			break;
		case SPEAKAPP_AH:
			sqbBuilder.setTables(SpeakAppDBHelper.TABLE_AH_REPORT);
			break;
		case SPEAKAPP_TIMER_ID:
			sqbBuilder.setTables(SpeakAppDBHelper.TABLE_TIMER_REPORT);
			// restrict to the row whose id is the last path segment
			sqbBuilder.appendWhere(SpeakAppDBHelper.COLUMN_TIMER_ID + "=" + uri.getLastPathSegment());
			break;
		case SPEAKAPP_TIMER:
			sqbBuilder.setTables(SpeakAppDBHelper.TABLE_TIMER_REPORT);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}

		SQLiteDatabase sqlDB = hlpDatabase.getWritableDatabase();

		// SQLiteQueryBuilder joins the appended id filter to the caller's selection with AND, so a
		// row URI never returns rows with another id.
		Cursor cur = sqbBuilder.query(sqlDB, projection, selection, selectionArgs, null, null, sortOrder);

		// Lets cursors from this query receive the notifyChange calls made by insert, update and
		// delete on the same URI.
		cur.setNotificationUri(getContext().getContentResolver(), uri);
		return cur;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int nType = sURIMatcher.match(uri);
		SQLiteDatabase sqlDB = hlpDatabase.getWritableDatabase();
		int nRowsUpdated = 0;
		String id = "";
		// Table URIs apply the caller's selection unchanged; a null selection updates every row in
		// the table.
		switch (nType) {
		case SPEAKAPP_AH:
			nRowsUpdated = sqlDB.update(SpeakAppDBHelper.TABLE_AH_REPORT, values, selection, selectionArgs);
			break;
		case SPEAKAPP_AH_ID:
			id = uri.getLastPathSegment();
			// With no caller selection, only the id filter applies. Otherwise both must hold, e.g.
			// "_id=3 and (speaker='x')".
			if (TextUtils.isEmpty(selection)) {
				nRowsUpdated = sqlDB.update(SpeakAppDBHelper.TABLE_AH_REPORT, values, SpeakAppDBHelper.COLUMN_AH_ID + "=" + id, null);
			} else {
				nRowsUpdated = sqlDB.update(SpeakAppDBHelper.TABLE_AH_REPORT, values, SpeakAppDBHelper.COLUMN_AH_ID + "=" + id + " and (" + selection + ")", selectionArgs);
			}
			break;
		case SPEAKAPP_TIMER:
			nRowsUpdated = sqlDB.update(SpeakAppDBHelper.TABLE_TIMER_REPORT, values, selection, selectionArgs);
			break;
		case SPEAKAPP_TIMER_ID:
			id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				nRowsUpdated = sqlDB.update(SpeakAppDBHelper.TABLE_TIMER_REPORT, values, SpeakAppDBHelper.COLUMN_TIMER_ID + "=" + id, null);
			} else {
				nRowsUpdated = sqlDB.update(SpeakAppDBHelper.TABLE_TIMER_REPORT, values, SpeakAppDBHelper.COLUMN_TIMER_ID + "=" + id + " and (" + selection + ")", selectionArgs);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		// Observers are notified even when no rows changed.
		getContext().getContentResolver().notifyChange(uri, null);
		return nRowsUpdated;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int nType = sURIMatcher.match(uri);
		SQLiteDatabase sqlDB = hlpDatabase.getWritableDatabase();
		int nRowsDeleted = 0;
		String id;
		// As in update, a table URI with a null selection deletes every row, while a row URI
		// limits the delete to that id, combined with any caller selection.
		switch (nType) {
		case SPEAKAPP_AH:
			nRowsDeleted = sqlDB.delete(SpeakAppDBHelper.TABLE_AH_REPORT, selection, selectionArgs);
			break;
		case SPEAKAPP_AH_ID:
			id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				nRowsDeleted = sqlDB.delete(SpeakAppDBHelper.TABLE_AH_REPORT, SpeakAppDBHelper.COLUMN_AH_ID + "=" + id, null);
			} else {
				nRowsDeleted = sqlDB.delete(SpeakAppDBHelper.TABLE_AH_REPORT, SpeakAppDBHelper.COLUMN_AH_ID + "=" + id + " and (" + selection + ")", selectionArgs);
			}
			break;
		case SPEAKAPP_TIMER:
			nRowsDeleted = sqlDB.delete(SpeakAppDBHelper.TABLE_TIMER_REPORT, selection, selectionArgs);
			break;
		case SPEAKAPP_TIMER_ID:
			id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				nRowsDeleted = sqlDB.delete(SpeakAppDBHelper.TABLE_TIMER_REPORT, SpeakAppDBHelper.COLUMN_TIMER_ID + "=" + id, null);
			} else {
				nRowsDeleted = sqlDB.delete(SpeakAppDBHelper.TABLE_TIMER_REPORT, SpeakAppDBHelper.COLUMN_TIMER_ID + "=" + id + " and (" + selection + ")", selectionArgs);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		// Notifies on the URI that was passed in, so observers of the table URI also hear about
		// single-row deletes.
		getContext().getContentResolver().notifyChange(uri, null);
		return nRowsDeleted;
	}

	@Override
	public String getType(Uri uri) {
		// No MIME type is reported for any URI.
		return null;
	}

}
