/*
 * Shows eight member and club text fields and keeps them in the app's default shared preferences.
 * onCreate fills each field from its string key, and onPause writes every field back under the
 * same key. The key strings in the two methods must match, or a saved value will not show up the
 * next time the screen opens. Because saving happens in onPause, edits are kept whenever the
 * screen leaves the foreground, not only on an explicit save.
 */
package edu.norvafen.cs.alhuseinm.speakapp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.EditText;

public class ProfileActivity extends Activity {

	/**
	 * Static, so it is shared by all instances; each onCreate assigns it again before onPause uses
	 * it.
	 */
	static SharedPreferences spfPref;

	private EditText txtMemName, txtMemNo, txtMemSince, txtClubName, txtClubNo, txtArea, txtDivision, txtDistrict;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle("Profile");
		setContentView(R.layout.profile_layout);

		spfPref = PreferenceManager.getDefaultSharedPreferences(this);
		
		txtMemName = (EditText)findViewById(R.id.txtMemName);
		txtMemNo = (EditText)findViewById(R.id.txtMemNo);
		txtMemSince = (EditText)findViewById(R.id.txtMemSince);
		txtClubName = (EditText)findViewById(R.id.txtClubName);
		txtClubNo = (EditText)findViewById(R.id.txtClubNo);
		txtArea = (EditText)findViewById(R.id.txtArea);
		txtDivision = (EditText)findViewById(R.id.txtDivision);
		txtDistrict = (EditText)findViewById(R.id.txtDistrict);

		// A key that has never been saved gives the empty default, so the field starts blank.
		txtMemName.setText(spfPref.getString("memName", ""));
		txtMemNo.setText(spfPref.getString("memNo", ""));
		txtMemSince.setText(spfPref.getString("memSince", ""));
		txtClubName.setText(spfPref.getString("clubName", ""));
		txtClubNo.setText(spfPref.getString("clubNo", ""));
		txtArea.setText(spfPref.getString("area", ""));
		txtDivision.setText(spfPref.getString("division", ""));
		txtDistrict.setText(spfPref.getString("district", ""));
	}

	@Override
	protected void onPause() {
		// Depends on onCreate having set spfPref and the field references.
		SharedPreferences.Editor edtPrefs = spfPref.edit();

		edtPrefs.putString("memName", txtMemName.getText().toString());
		edtPrefs.putString("memNo", txtMemNo.getText().toString());
		edtPrefs.putString("memSince", txtMemSince.getText().toString());
		edtPrefs.putString("clubName", txtClubName.getText().toString());
		edtPrefs.putString("clubNo", txtClubNo.getText().toString());
		edtPrefs.putString("area", txtArea.getText().toString());
		edtPrefs.putString("division", txtDivision.getText().toString());
		edtPrefs.putString("district", txtDistrict.getText().toString());

		// commit writes to storage synchronously, so the values are saved before the pause
		// finishes.
		edtPrefs.commit();

		super.onPause();
	}

}
