/*
 * Home screen that sends the user to one of six feature screens, or to a preferences or info
 * screen from the action bar. onCreate loads the layout, finds the six buttons and registers the
 * activity itself as their click listener, so every button press goes to onClick. onClick picks
 * the target activity by the clicked view's id. The action bar menu is inflated from a resource in
 * onCreateOptionsMenu, and onOptionsItemSelected starts the matching screen for the two known
 * items.
 */
package edu.norvafen.cs.alhuseinm.speakapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

public class MainActivity extends Activity implements View.OnClickListener {
	

	private Button btnProfile, btnTimer, btnAhCounter, btnTableTopics, btnWOTD, btnFindClub; 

	// Called when the activity is first created. 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main);

		btnProfile = (Button) findViewById(R.id.btnProfile);
		btnTimer = (Button) findViewById(R.id.btnTimer);
		btnAhCounter = (Button) findViewById(R.id.btnAhCounter);
		btnTableTopics = (Button) findViewById(R.id.btnTableTopics);
		btnWOTD = (Button) findViewById(R.id.btnWOTD);
		btnFindClub = (Button) findViewById(R.id.btnFindClub);
        
		// Registering the same listener on each button means a button left out of these calls
		// would do nothing when pressed.
		btnProfile.setOnClickListener(this);
		btnTimer.setOnClickListener(this);
		btnAhCounter.setOnClickListener(this);
		btnTableTopics.setOnClickListener(this);
		btnWOTD.setOnClickListener(this);
        btnFindClub.setOnClickListener(this);

	}

	// Called when any button is clicked
	public void onClick(View v){
		Intent itn;

		// Each case builds an explicit Intent from the view's context; ids not listed reach the
		// default branch and are ignored.
		switch (v.getId()) {
			case R.id.btnProfile:
				itn = new Intent(v.getContext(), ProfileActivity.class);
				startActivity(itn);
				break;
			case R.id.btnTimer:
				itn = new Intent(v.getContext(), TimerActivity.class);
				startActivity(itn);
				break;
			case R.id.btnAhCounter:
				itn = new Intent(v.getContext(), AhCounterActivity.class);
				startActivity(itn);
				break;
			case R.id.btnTableTopics:
				itn = new Intent(v.getContext(), TableTopicsActivity.class);
				startActivity(itn);
				break;
			case R.id.btnWOTD:
				itn = new Intent(v.getContext(), WOTDActivity.class);
				startActivity(itn);
				break;
			case R.id.btnFindClub:
				itn = new Intent(v.getContext(), FindClubActivity.class);
				startActivity(itn);
				break;
			default:
				break;
		}
	}
	
	@Override
	   public boolean onCreateOptionsMenu(Menu menu) {
	      MenuInflater inflater = getMenuInflater();
	      inflater.inflate(R.menu.action_bar_menu, menu);
	      // Returning true makes the inflated menu show.
	      return true;
	   }

	   @Override
	   public boolean onOptionsItemSelected(MenuItem item) {
	      // Stays true for the two handled items; for any other item the superclass decides and
	      // its result is returned.
	      boolean bProcessed = true;

	      Intent itn;
	      switch (item.getItemId()) {
	         case R.id.prefs_action:
	            itn = new Intent(this, PrefsActivity.class);
	            startActivity(itn);
	            break;
	         case R.id.info_action:
		        itn = new Intent(this, InfoActivity.class);
		        startActivity(itn);
		        break;
	         default:
	            bProcessed = super.onOptionsItemSelected(item);
	      }

	      return bProcessed;
	   }

}
