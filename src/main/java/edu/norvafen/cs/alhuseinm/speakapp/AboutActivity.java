/*
 * Shows a fixed About screen by setting the title and inflating the about layout.
 */
package edu.norvafen.cs.alhuseinm.speakapp;

import android.app.Activity;
import android.os.Bundle;

public class AboutActivity extends Activity {

	// 	********* onCreate *********

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setTitle("About SpeakApp"); // set the title of the activity
		setContentView(R.layout.about_layout);
	}
}
