/*
 * Seeds two ah counter records through the data source, opens the report screen and checks each
 * labelled field of a row. It then deletes one record by clicking its row and all records with the
 * delete-all button, confirming each time. Finally it checks that a recreated screen and the
 * database both hold nothing.
 */
package edu.norvafen.cs.alhuseinm.speakapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AhCounterReportActivityTest {

	@Test
	public void recordsAreListedWithLabelsAndDeletedOneOrAllAfterConfirming() {
		// Any AsyncTask started from here runs its background work inline on the calling thread,
		// so loading needs no real thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		AhCounterDataSource source = new AhCounterDataSource(RuntimeEnvironment.getApplication());
		source.open();
		source.createRecord("Ann", "1/2/26 3:04 PM", "3", "2", "1");
		source.createRecord("Bob", "1/2/26 3:20 PM", "0", "4", "5");
		source.close();

		ActivityController<AhCounterReportActivity> screen = Robolectric.buildActivity(AhCounterReportActivity.class).setup();
		AhCounterReportActivity report = screen.get();
		// Idling the main looper runs posted work, such as AsyncTask results, before the list is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = report.getListView();
		assertEquals(2, list.getAdapter().getCount());
		// Rows follow insertion order here, and each count is shown with its label, so a stored
		// "3" appears as "Ah/Em: 3".
		assertEquals("Ann", Screens.rowText(list, 0, R.id.txtAhReportSpeakerName));
		assertEquals("1/2/26 3:04 PM", Screens.rowText(list, 0, R.id.txtAhReportRecordTime));
		assertEquals("Ah/Em: 3", Screens.rowText(list, 0, R.id.txtAhReportAhCount));
		assertEquals("Filler: 2", Screens.rowText(list, 0, R.id.txtAhReportFillerCount));
		assertEquals("Repeated: 1", Screens.rowText(list, 0, R.id.txtAhReportRepeatedCount));

		// Clicking the first row and then confirming deletes that record; the list is fetched
		// again before it is checked.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
		Screens.confirm();
		list = report.getListView();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Bob", Screens.rowText(list, 0, R.id.txtAhReportSpeakerName));

		report.findViewById(R.id.btnAhReportDeleteAll).performClick();
		Screens.confirm();
		assertEquals(0, report.getListView().getAdapter().getCount());
		// recreated, as on rotation, the screen shows no deleted record
		screen.recreate();
		assertEquals(0, screen.get().getListView().getAdapter().getCount());
		// The source was closed after seeding, so it is reopened to check the table itself.
		source.open();
		assertTrue(source.getAllRecords().isEmpty());
	}
}
