/*
 * Types a distinct value into each of the eight profile fields, pauses the screen so it saves,
 * then opens a fresh screen and checks that each field is loaded back. Starting empty shows that
 * nothing was stored before the test.
 */
package edu.norvafen.cs.alhuseinm.speakapp;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

	/**
	 * Each field gets "value " plus its index, so two fields saved or loaded into each other's
	 * places fail the test.
	 */
	private static final int[] FIELDS = {R.id.txtMemName, R.id.txtMemNo, R.id.txtMemSince, R.id.txtClubName,
			R.id.txtClubNo, R.id.txtArea, R.id.txtDivision, R.id.txtDistrict};

	@Test
	public void fieldsStartEmptyAreSavedOnPauseAndLoadedOnCreate() {
		ActivityController<ProfileActivity> first = Robolectric.buildActivity(ProfileActivity.class).setup();
		for (int i = 0; i < FIELDS.length; i++) {
			EditText field = (EditText) first.get().findViewById(FIELDS[i]);
			assertEquals("", field.getText().toString());
			field.setText("value " + i);
		}
		// Only pause runs, without stop or destroy, so the screen must save by the end of onPause.
		first.pause();

		ProfileActivity second = Robolectric.setupActivity(ProfileActivity.class);
		for (int i = 0; i < FIELDS.length; i++) {
			assertEquals("value " + i, ((EditText) second.findViewById(FIELDS[i])).getText().toString());
		}
	}
}
