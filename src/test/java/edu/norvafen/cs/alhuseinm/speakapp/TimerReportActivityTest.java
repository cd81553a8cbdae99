/*
 * Seeds two timer records, opens the report screen and checks the row fields, including the colour
 * of the qualified text: green for qualified and red for disqualified. It then deletes one record
 * by clicking its row and all records with the delete-all button, confirming each time. Finally it
 * checks that a recreated screen and the database both hold nothing.
 */
package edu.norvafen.cs.alhuseinm.speakapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class TimerReportActivityTest {

	@Test
	public void recordsAreListedAndDeletedOneOrAllAfterConfirming() {
		// Any AsyncTask started from here runs its background work inline on the calling thread,
		// so loading needs no real thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		TimerDataSource source = new TimerDataSource(RuntimeEnvironment.getApplication());
		source.open();
		source.createRecord("Ann", "1/2/26 3:04 PM", "(5-7)", "06:10", "qualified");
		source.createRecord("Bob", "1/2/26 3:20 PM", "(1-2)", "03:00", "disqualified");
		source.close();

		ActivityController<TimerReportActivity> screen = Robolectric.buildActivity(TimerReportActivity.class).setup();
		TimerReportActivity report = screen.get();
		// Idling the main looper runs posted work, such as AsyncTask results, before the list is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = report.getListView();
		assertEquals(2, list.getAdapter().getCount());
		// Rows follow insertion order here, so row 0 is the first record created.
		assertEquals("Ann", Screens.rowText(list, 0, R.id.txtTimerReportSpeakerName));
		assertEquals("06:10", Screens.rowText(list, 0, R.id.txtTimerReportActualTime));
		assertEquals("(5-7)", Screens.rowText(list, 0, R.id.txtTimerAllowedTime));
		TextView qualified = Screens.rowView(list, 0, R.id.txtTimerReportQualified);
		// The expected colours are the platform's Color.GREEN and Color.RED, not the timer
		// screen's colour resources.
		assertEquals(Color.GREEN, qualified.getCurrentTextColor());
		TextView disqualified = Screens.rowView(list, 1, R.id.txtTimerReportQualified);
		assertEquals("disqualified", disqualified.getText().toString());
		assertEquals(Color.RED, disqualified.getCurrentTextColor());

		View row = list.getAdapter().getView(0, null, list);
		// Clicking the first row and then confirming deletes that record; the list is fetched
		// again because the deletion may give it a new adapter.
		list.performItemClick(row, 0, list.getAdapter().getItemId(0));
		Screens.confirm();
		list = report.getListView();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Bob", Screens.rowText(list, 0, R.id.txtTimerReportSpeakerName));

		// Delete-all also asks first, and only confirming it empties the list.
		report.findViewById(R.id.btnTimerReportDeleteAll).performClick();
		Screens.confirm();
		assertEquals(0, report.getListView().getAdapter().getCount());
		// recreated, as on rotation, the screen shows no deleted record
		screen.recreate();
		assertEquals(0, screen.get().getListView().getAdapter().getCount());
		// The source was closed after seeding, so it is reopened to check that the table itself is
		// empty.
		source.open();
		assertTrue(source.getAllRecords().isEmpty());
	}
}
