package edu.norvafen.cs.alhuseinm.speakapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

// This shows up when user clicks on the Info menu item.
public class InfoActivity extends Activity implements View.OnClickListener{

	Button btnInsts, btnAbout, btnTellFriend, btnEmailDeveloper;

	@Override	

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setTitle("Information"); // set the title of the activity
		setContentView(R.layout.info_layout);	

		// get buttons from layout
		btnInsts = (Button) findViewById(R.id.btnInsts);
		btnAbout = (Button) findViewById(R.id.btnAbout);
		btnTellFriend = (Button) findViewById(R.id.btnTellFriend);
		btnEmailDeveloper = (Button) findViewById(R.id.btnEmailDeveloper);

		//set click listener to Instructions button
		btnInsts.setOnClickListener(this);

		//set click listener to About button
		btnAbout.setOnClickListener(this);

		//set click listener to Tell A Friend button
		btnTellFriend.setOnClickListener(this);

		//set click listener to Email the Developer button
		btnEmailDeveloper.setOnClickListener(this);

	} // end of onCreate method

	@Override
	public void onClick(View v) {
		Intent itn = null;
		switch (v.getId()){

		case R.id.btnInsts: // start instruction activity
			itn = new Intent(v.getContext(), InstructionsActivity.class);
			startActivity(itn);
			break;		        
		case R.id.btnAbout: // start about activity
			itn = new Intent(v.getContext(), AboutActivity.class);
			startActivity(itn);
			break;		        
		case R.id.btnTellFriend: // start SendEmailActivity activity while passing emailType
			itn = new Intent(v.getContext(), SendEmailActivity.class);
			// SendEmailActivity chooses its content based on this "emailType" string, so the value
			// must match what it expects.
			itn.putExtra("emailType", "tellAFriend");
			startActivity(itn);
			break;		        
		case R.id.btnEmailDeveloper: // start SendEmailActivity activity while passing emailType
			itn = new Intent(v.getContext(), SendEmailActivity.class);
			itn.putExtra("emailType", "emailTheDeveloper");
			startActivity(itn);
			break;		        
		} //end of switch

	} // end of onClick method

} // End of InfoActivity class
