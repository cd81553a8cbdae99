/*
 * Drives the content provider through the application's ContentResolver for both tables. For each
 * table it inserts three rows, queries through the table URI and a single-row URI, then updates
 * and deletes with and without a selection, checking every returned count. It then checks that an
 * unknown path, and an insert on a row URI, throw IllegalArgumentException.
 */
package edu.norvafen.cs.alhuseinm.speakapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpeakAppContProviderTest {

	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	/**
	 * Joins the column's value from every row with spaces, for example three names become "Ann Bob
	 * Cy"; with no rows the result is empty. try-with-resources closes the cursor.
	 */
	private String names(Uri uri, String column) {
		StringBuilder names = new StringBuilder();
		try (Cursor cursor = resolver.query(uri, new String[] {column}, null, null, null)) {
			while (cursor.moveToNext()) {
				names.append(cursor.getString(0)).append(' ');
			}
		}
		return names.toString().trim();
	}

	@Test
	public void tableAndRowUrisOfBothTables() {
		Uri[] tables = {SpeakAppContProvider.CONTENT_URI_AH, SpeakAppContProvider.CONTENT_URI_TIMER};
		String[][] columns = {
				{"ah_speaker_name", "ah_record_time", "ah_count", "filler_count", "repeated_count"},
				{"timer_speaker_name", "timer_record_time", "timer_speech_allowed_time", "timer_speech_actual_time", "timer_qualified"}};
		for (int t = 0; t < tables.length; t++) {
			Uri table = tables[t];
			String name = columns[t][0];
			ContentValues values = new ContentValues();
			for (String column : columns[t]) {
				// Every column gets "1" so each insert has all its values; only the name column
				// changes per row.
				values.put(column, "1");
			}
			for (String speaker : new String[] {"Ann", "Bob", "Cy"}) {
				values.put(name, speaker);
				resolver.insert(table, values);
			}
			// Each table starts empty, so its first two inserts get ids 1 and 2, which the row2
			// query depends on.
			Uri row1 = Uri.withAppendedPath(table, "1");
			Uri row2 = Uri.withAppendedPath(table, "2");
			assertEquals("Ann Bob Cy", names(table, name));
			assertEquals("Bob", names(row2, name));

			ContentValues rename = new ContentValues();
			rename.put(name, "Dee");
			// A row URI is combined with the selection: row 1 holds the first name, not the
			// second, so the first update changes 0 rows and the second changes 1; row 2 with no
			// selection changes 1.
			assertEquals(0, resolver.update(row1, rename, name + " = ?", new String[] {"Bob"}));
			assertEquals(1, resolver.update(row1, rename, name + " = ?", new String[] {"Ann"}));
			assertEquals(1, resolver.update(row2, rename, null, null));
			assertEquals("Dee Dee Cy", names(table, name));
			rename.put(name, "Eve");
			// A table URI with a selection changes every matching row, here only the third one.
			assertEquals(1, resolver.update(table, rename, name + " = ?", new String[] {"Cy"}));

			// Deletes follow the same rule as the updates; after them one row is left, and a table
			// delete with no selection removes it, returning 1.
			assertEquals(0, resolver.delete(row1, name + " = ?", new String[] {"Eve"}));
			assertEquals(1, resolver.delete(row1, name + " = ?", new String[] {"Dee"}));
			assertEquals(1, resolver.delete(row2, null, null));
			assertEquals("Eve", names(table, name));
			assertEquals(1, resolver.delete(table, null, null));
			assertEquals("", names(table, name));
		}

		// A path the provider does not match is rejected by every operation, as the four
		// assertions check.
		Uri unknown = Uri.parse("content://edu.norvafen.cs.alhuseinm.speakapp/speeches");
		assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
		// Inserting is allowed only on a table URI, so a row URI throws even though the table
		// exists.
		assertThrows(IllegalArgumentException.class, () -> resolver.insert(Uri.withAppendedPath(tables[0], "1"), new ContentValues()));
		assertThrows(IllegalArgumentException.class, () -> resolver.update(unknown, new ContentValues(), null, null));
		assertThrows(IllegalArgumentException.class, () -> resolver.delete(unknown, null, null));
	}
}
