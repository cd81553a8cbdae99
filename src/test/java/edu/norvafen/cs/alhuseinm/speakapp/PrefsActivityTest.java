/*
 * Opens the preferences screen and checks that the "timerSounds" checkbox starts ticked, and that
 * clicking its row unticks it and stores false in the default shared preferences.
 */
package edu.norvafen.cs.alhuseinm.speakapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsActivityTest {

	@Test
	public void timerSoundsIsTickedByDefaultAndUntickingStoresFalse() {
		PrefsActivity prefs = Robolectric.setupActivity(PrefsActivity.class);
		CheckBoxPreference sounds = (CheckBoxPreference) prefs.findPreference("timerSounds");
		assertTrue(sounds.isChecked());

		// The click at position 0 toggles the checkbox, so the timer sounds preference must be the
		// first row of the list.
		prefs.getListView().performItemClick(null, 0, 0);

		assertFalse(sounds.isChecked());
		// The fallback here is true, so only a stored false makes this pass.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(prefs).getBoolean("timerSounds", true));
	}
}
