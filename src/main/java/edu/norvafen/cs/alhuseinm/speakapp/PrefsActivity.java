package edu.norvafen.cs.alhuseinm.speakapp;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Preferences screen: its settings live in the default shared preferences, where TimerActivity
 * reads "timerSounds".
 */
public class PrefsActivity extends PreferenceActivity {

	/**
	 * Loads the settings from R.xml.prefs; the tests expect "timerSounds" to start ticked.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Preferences");
		addPreferencesFromResource(R.xml.prefs);
	}
}
