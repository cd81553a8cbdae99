/*
 * Drives the ah counter screen as a user would: it taps the three counter buttons, saves, resets
 * and presses back, then checks the button labels, the latest toast and what the data source
 * holds. Each test gets a fresh activity from setUp. records() opens its own data source on that
 * activity, so stored rows are read back apart from anything the screen shows.
 */
package edu.norvafen.cs.alhuseinm.speakapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AhCounterActivityTest {

	private AhCounterActivity counter;

	@Before
	public void setUp() {
		counter = Robolectric.setupActivity(AhCounterActivity.class);
	}

	/**
	 * Each click is handled synchronously, so a label can be read straight after the loop.
	 */
	private void tap(int id, int times) {
		for (int i = 0; i < times; i++) {
			counter.findViewById(id).performClick();
		}
	}

	private String label(int id) {
		return ((TextView) counter.findViewById(id)).getText().toString();
	}

	/**
	 * A separate source is opened and closed here, so the test sees only what the screen committed
	 * to the database.
	 */
	private List<AhCounterRecord> records() {
		AhCounterDataSource source = new AhCounterDataSource(counter);
		source.open();
		List<AhCounterRecord> all = source.getAllRecords();
		source.close();
		return all;
	}

	@Test
	public void countingASpeechIsSavedAndTheCountersReset() {
		((EditText) counter.findViewById(R.id.txtAhSpeakerName)).setText("Ann");
		tap(R.id.btnAhEmCounter, 3);
		tap(R.id.btnFillerCounter, 2);
		tap(R.id.btnRepeatedCounter, 1);
		assertEquals("3", label(R.id.btnAhEmCounter));
		tap(R.id.btnAhSave, 1);

		// The database starts empty in each test, so the saved speech is the first record.
		AhCounterRecord saved = records().get(0);
		assertEquals("Ann", saved.getSpeakerName());
		// The three counts are joined in ah, filler, repeated order, so a swap of any two fails
		// this one assertion.
		assertEquals("3 2 1", saved.getAhCount() + " " + saved.getFillerCount() + " " + saved.getRepeatedCount());
		assertEquals("The Ah Counter record for Ann has been saved.", ShadowToast.getTextOfLatestToast());
		assertEquals("0 0 0", label(R.id.btnAhEmCounter) + " " + label(R.id.btnFillerCounter) + " " + label(R.id.btnRepeatedCounter));
		assertEquals("", label(R.id.txtAhSpeakerName));
	}

	@Test
	public void saveWithoutANameShowsAToastAndStoresNothing() {
		tap(R.id.btnAhEmCounter, 1);
		tap(R.id.btnAhSave, 1);
		// Only the start of the message is compared, so wording after the first sentence may
		// change.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The speaker name is missing."));
		assertTrue(records().isEmpty());
		assertEquals("1", label(R.id.btnAhEmCounter));
	}

	@Test
	public void resetAndBackAskFirstUnlessNothingIsCounted() {
		tap(R.id.btnFillerCounter, 2);
		// Reset asks first: the filler count still reads 2 until the dialog's positive button is
		// pressed.
		tap(R.id.btnAhReset, 1);
		assertEquals("2", label(R.id.btnFillerCounter));
		Screens.confirm();
		assertEquals("0", label(R.id.btnFillerCounter));

		// After the confirmed reset nothing is counted, so back finishes at once without a dialog.
		counter.onBackPressed();
		assertTrue(counter.isFinishing());

		// A second screen with one repeated tap shows the other case: back waits for confirmation.
		AhCounterActivity counting = Robolectric.setupActivity(AhCounterActivity.class);
		counting.findViewById(R.id.btnRepeatedCounter).performClick();
		counting.onBackPressed();
		assertFalse(counting.isFinishing());
		Screens.confirm();
		assertTrue(counting.isFinishing());
	}
}
