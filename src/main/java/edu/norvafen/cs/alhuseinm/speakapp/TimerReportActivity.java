/*
 * Lists stored timer records from a content provider and lets the user delete one record or all of
 * them. onCreate opens a data source that onDestroy closes. fillAdapter then starts loader 0 and
 * attaches an empty cursor adapter. onCreateLoader queries the timer URI, and onLoadFinished swaps
 * the resulting cursor into that adapter. Each delete passes through a confirmation dialog, goes
 * to the content resolver and calls fillAdapter again, while a static view binder colours the
 * qualified column.
 */
package edu.norvafen.cs.alhuseinm.speakapp;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class TimerReportActivity extends ListActivity implements View.OnClickListener,
		LoaderManager.LoaderCallbacks<Cursor> {

	private Button btnDeleteAll;
	/**
	 * Opened in onCreate and closed in onDestroy; nothing else here reads it, since the list rows
	 * arrive through the loader.
	 */
	private TimerDataSource cdsSource;
	private SimpleCursorAdapter scaAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle("Timer Report");
		this.setContentView(R.layout.timer_report_layout);

		btnDeleteAll = (Button) findViewById(R.id.btnTimerReportDeleteAll);
		btnDeleteAll.setOnClickListener(this);

		cdsSource = new TimerDataSource(this);
		cdsSource.open();

		fillAdapter();
	}

	// Close the connection that onCreate opened
	@Override
	protected void onDestroy() {
		cdsSource.close();
		super.onDestroy();
	}

	// Fill cursor adapter from Content Provider
	private void fillAdapter() {
		// Start the loader
		getLoaderManager().initLoader(0, null, this);

		// Map columns names from database to view columns names
		String[] strSources = new String[] { SpeakAppDBHelper.COLUMN_TIMER_SPEAKER_NAME,
				SpeakAppDBHelper.COLUMN_TIMER_RECORD_TIME, SpeakAppDBHelper.COLUMN_SPEECH_ACTUAL_TIME,
				SpeakAppDBHelper.COLUMN_TIMER_SPEECH_ALLOWED_TIME, SpeakAppDBHelper.COLUMN_QUALIFIED };

		// The adapter starts with a null cursor, so the list stays empty until onLoadFinished
		// supplies rows; each source column maps by position to the view id at the same index.
		scaAdapter = new SimpleCursorAdapter(this, R.layout.timer_report_row,
				null, strSources,
				new int[] { R.id.txtTimerReportSpeakerName,
						R.id.txtTimerReportRecordTime,
						R.id.txtTimerReportActualTime, R.id.txtTimerAllowedTime,
						R.id.txtTimerReportQualified }, 0);
		setListAdapter(scaAdapter);
		scaAdapter.setViewBinder(VIEW_BINDER); // Set the value binder
	}

	// for customize binding
	final static SimpleCursorAdapter.ViewBinder VIEW_BINDER = new SimpleCursorAdapter.ViewBinder() {
		@Override
		public boolean setViewValue(View view, Cursor cursor, int columnIndex) {

			boolean bound = false;
			// Only the qualified text view gets custom binding; returning false for every other
			// view lets SimpleCursorAdapter bind it as plain text.
			if (view.getId() == R.id.txtTimerReportQualified) {

				String strQualifiedValue = cursor.getString(cursor
						.getColumnIndex(SpeakAppDBHelper.COLUMN_QUALIFIED));

				((TextView) view).setText(strQualifiedValue);
				// This is an exact, case-sensitive match: "qualified" shows green, and any other
				// text, such as "Qualified", shows red.
				if (strQualifiedValue.equals("qualified")) {
					((TextView) view).setTextColor(Color.GREEN);
				} else {
					((TextView) view).setTextColor(Color.RED);
				}
				bound = true;
			}
			return bound;
		}
	};

	@Override
	// On click button event handler
	public void onClick(View src) {
		switch (src.getId()) {
		// Confirm deletion alert
		case R.id.btnTimerReportDeleteAll:
			AlertDialog.Builder bld = new AlertDialog.Builder(this);
			bld.setMessage("Are you sure you want to delete all records?");
			// Not cancelable, so the back key or an outside touch cannot dismiss it; only Delete
			// or Cancel closes the dialog.
			bld.setCancelable(false);
			bld.setPositiveButton("Delete",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Delete all records through the content provider, whose
							// change notice makes the loader reload the list. A null where
							// clause removes every row of the Timer table.
							getContentResolver().delete(
									SpeakAppContProvider.CONTENT_URI_TIMER, null, null);
							// initLoader with the same id 0 reuses the existing loader instead of
							// starting a new one, and a new adapter replaces the one built
							// earlier.
							fillAdapter();
							dialog.dismiss();
						}
					});
			bld.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			AlertDialog ald = bld.create();
			ald.show();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, final int position,
			final long id) {
		// Display alert for confirm delete
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage("Are you sure you want to delete this record?");
		// Not cancelable, so the user must choose Delete or Cancel before returning to the list.
		bld.setCancelable(false);
		bld.setPositiveButton("Delete",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Create URI from listed selected ID
						Uri uri = Uri.parse(SpeakAppContProvider.CONTENT_URI_TIMER
								+ "/" + id);
						// The id is the row id the adapter reports for the tapped item; for id 7
						// the URI becomes the timer content URI followed by "/7", addressing that
						// single row.
						getContentResolver().delete(uri, null, null);
						fillAdapter();
						dialog.dismiss();
					}
				});
		bld.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		AlertDialog ald = bld.create();
		ald.show();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// The id column is fetched but not shown; the other five columns match the adapter's
		// source columns by name, so their order here does not matter.
		String[] strProjections = new String[] { SpeakAppDBHelper.COLUMN_TIMER_ID,
				SpeakAppDBHelper.COLUMN_TIMER_SPEAKER_NAME, SpeakAppDBHelper.COLUMN_TIMER_RECORD_TIME,
				SpeakAppDBHelper.COLUMN_TIMER_SPEECH_ALLOWED_TIME, SpeakAppDBHelper.COLUMN_SPEECH_ACTUAL_TIME,
				SpeakAppDBHelper.COLUMN_QUALIFIED };
		CursorLoader cursorLoader = new CursorLoader(this,
				SpeakAppContProvider.CONTENT_URI_TIMER, strProjections, null, null,
				null);
		return cursorLoader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// swapCursor does not close the previous cursor; the loader that produced it handles that
		// cursor's lifetime.
		scaAdapter.swapCursor(data);

	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// data is not available anymore, delete reference
		scaAdapter.swapCursor(null);

	}
}
