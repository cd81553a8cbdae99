/*
 * Exercises both data sources directly, without a screen: each one creates two records, deletes
 * the first through the object createRecord returned and checks that only the second remains with
 * its fields intact. Each test opens its source before use and closes it at the end.
 */
package edu.norvafen.cs.alhuseinm.speakapp;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataSourcesTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void ahRecordsAreCreatedListedAndDeleted() {
		AhCounterDataSource source = new AhCounterDataSource(context);
		source.open();
		// The returned record already holds the stored fields; its toString joins speaker name and
		// record time with " : ".
		AhCounterRecord ann = source.createRecord("Ann", "1/2/26 3:04 PM", "3", "2", "1");
		source.createRecord("Bob", "1/2/26 3:20 PM", "0", "4", "5");
		assertEquals("Ann : 1/2/26 3:04 PM 3 2 1", ann + " " + ann.getAhCount() + " " + ann.getFillerCount() + " " + ann.getRepeatedCount());

		// Deletion uses the record object from createRecord, so that object must carry what the
		// delete needs to find its row.
		source.deleteRecord(ann);
		List<AhCounterRecord> left = source.getAllRecords();
		assertEquals(1, left.size());
		assertEquals("Bob : 1/2/26 3:20 PM 5", left.get(0) + " " + left.get(0).getRepeatedCount());
		source.close();
	}

	@Test
	public void timerRecordsAreCreatedListedAndDeleted() {
		TimerDataSource source = new TimerDataSource(context);
		source.open();
		TimerRecord ann = source.createRecord("Ann", "1/2/26 3:04 PM", "(5-7)", "06:10", "qualified");
		source.createRecord("Bob", "1/2/26 3:20 PM", "(1-2)", "03:00", "disqualified");
		assertEquals(2, source.getAllRecords().size());

		source.deleteRecord(ann);
		List<TimerRecord> left = source.getAllRecords();
		assertEquals(1, left.size());
		TimerRecord bob = left.get(0);
		// All five fields are joined in one string, so a swapped or empty column fails the
		// assertion.
		assertEquals("Bob 1/2/26 3:20 PM (1-2) 03:00 disqualified", bob.getSpeakerName() + " " + bob.getRecordTime() + " "
				+ bob.getAllowedTime() + " " + bob.getActualTime() + " " + bob.getQualified());
		source.close();
	}
}
