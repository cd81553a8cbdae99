package edu.norvafen.cs.alhuseinm.speakapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.text.DateFormat;
import java.util.Date;

// This helps users to count the filler sound and words spoken by a speaker.
public class AhCounterActivity extends Activity implements View.OnClickListener{

	/**
	 * These buttons serve as both tap targets and displays, because the visible button text holds
	 * the current count that saveAhCounterRecord stores.
	 */
	private Button btnAhSave, btnAhReset, btnAhReport, btnAhEmCounter, btnFillerCounter, btnRepeatedCounter;
	private EditText txtAhSpeakerName;
	/**
	 * These counters mirror the button labels and are the only values used to decide whether
	 * unsaved data exists.
	 */
	private int intAhCounter, intFillerCounter, intRepeatedCounter;

	// ********* onCreate ********

	@Override	
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setTitle("Ah Counter"); // set the title of the activity
		setContentView(R.layout.ah_counter_layout);		

		//Get buttons by ID. 	 
		 btnAhSave = (Button) findViewById(R.id.btnAhSave);
		 btnAhReset = (Button) findViewById(R.id.btnAhReset);
		 btnAhReport = (Button) findViewById(R.id.btnAhReport);
		 btnAhEmCounter = (Button) findViewById(R.id.btnAhEmCounter);
		 btnFillerCounter = (Button) findViewById(R.id.btnFillerCounter);
		 btnRepeatedCounter = (Button) findViewById(R.id.btnRepeatedCounter);
		 txtAhSpeakerName = (EditText) findViewById(R.id.txtAhSpeakerName);		 

		// capitalize each word of the speaker name
		txtAhSpeakerName.setRawInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);		 
		 
		// Set click listener to AhSave button. 	 
		btnAhSave.setOnClickListener(this);		 

		// Set click listener to AhReset button. 	 
		btnAhReset.setOnClickListener(this);		 

		// Set click listener to AhReport button. 	 
		btnAhReport.setOnClickListener(this);		 

		// Set click listener to AhEmCounter button. 	 
		btnAhEmCounter.setOnClickListener(this);		 

		// Set click listener to FillerCounter button. 	 
		btnFillerCounter.setOnClickListener(this);		 

		// Set click listener to RepeatedCounter button. 	 
		btnRepeatedCounter.setOnClickListener(this);		 

		// Initialize counters         
		intRepeatedCounter = 0;
        // The counters live only in fields and are not saved into the Bundle, so a recreated
        // activity starts again at zero.
        intFillerCounter = 0;
        intAhCounter = 0;
	} //end of overridden OnCreate method

	@Override
	public void onClick(View v) {
		// The intent is only created for the report button, and for every other button it stays
		// null.
		Intent itn = null;

		switch (v.getId()){

			case R.id.btnAhEmCounter:
				// Each tap adds one and copies the new value into the button label, so the stored
				// label and the field stay equal, for example three taps give the label "3".
				intAhCounter = intAhCounter + 1;
				btnAhEmCounter.setText(String.valueOf(intAhCounter));
				break;

			case R.id.btnFillerCounter:
				intFillerCounter = intFillerCounter + 1;
				btnFillerCounter.setText(String.valueOf(intFillerCounter));
				break;                

			case R.id.btnRepeatedCounter:
				intRepeatedCounter = intRepeatedCounter + 1;
				btnRepeatedCounter.setText(String.valueOf(intRepeatedCounter));
				break;                

			case R.id.btnAhSave:		     
				// Saving resets the screen only when the speaker name is present, and otherwise
				// the counts are kept so the user can add the name.
				saveAhCounterRecord();
				break;		       

			case R.id.btnAhReset:		     
				prepareForReset(); 
				break;		       

			case R.id.btnAhReport:
				// start Ah Counter report activity
				itn = new Intent(v.getContext(), AhCounterReportActivity.class);
				startActivity(itn);
				break;		       

		} //end of switch
	} //end of onClick method

	// This method asks for confirmation before resetting an unsaved Ah Counter record.
	public void prepareForReset(){


		// A record counts as empty only when all three counters are zero and the name is an empty
		// string, and in that case reset is skipped silently with no dialog.
		if (intAhCounter == 0 && intFillerCounter == 0 && intRepeatedCounter == 0 && txtAhSpeakerName.getText().toString().equals("")){            
			// nothing to reset
			return;
		}

		AlertDialog.Builder bld = new AlertDialog.Builder(this); // bld = builder 
		bld.setMessage("This Ah Counter record has not been saved. Are you sure you want to reset?");
		// Making the dialog non-cancelable forces an explicit choice, so tapping outside cannot
		// dismiss it.
		bld.setCancelable(false);

		// Attach a listener to the positive button
		bld.setPositiveButton("Reset", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				reset(); // reset Ah Counter activity
				dialog.dismiss();
			} // end of onClick method
		}); // end of inner class

		// Attach a listener to the negative button
		bld.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {                           
				dialog.cancel();    
			} // end of onClick method
		}); // end of inner class

		// Show it
		AlertDialog ald = bld.create();
		ald.show();

	} //end of prepareForReset method

	// This method reset this activity before adding new record
	public void reset(){

		// The fields and the button labels must be cleared together, because save reads the labels
		// while the emptiness checks read the fields.
		intRepeatedCounter = 0;
        intFillerCounter = 0;
        intAhCounter = 0;
        txtAhSpeakerName.setText("");
		btnAhEmCounter.setText("0");
		btnFillerCounter.setText("0");
		btnRepeatedCounter.setText("0");

	} //end of reset method

	// this method saves a new record in the database
	public void saveAhCounterRecord(){

	    String speakerName = txtAhSpeakerName.getText().toString();
	    // A name made only of spaces is not equal to "" and is therefore accepted.
	    if (speakerName.equals("")) { 
	        Toast toast = Toast.makeText(getApplicationContext(), "The speaker name is missing. Please type the speaker name, then press Save.", Toast.LENGTH_LONG);
	        toast.getView().setBackgroundColor(Color.BLUE);
	        toast.show();
	        
	    } else { 
	        // create object of AhCounterDataSource class 
	        AhCounterDataSource cdsSource = new AhCounterDataSource(this);
	        // A new data source is opened and closed for each save, so no connection is held
	        // between saves.
	        cdsSource.open();
	        //After opening the database get the current time & date & set to the variable   
	        Date now = new Date();
	        // The counts are stored as the button label strings rather than the int fields, and
	        // the time is stored as locale-formatted text, not as a sortable timestamp.
	        cdsSource.createRecord(speakerName, DateFormat.getInstance().format(now), btnAhEmCounter.getText().toString(), btnFillerCounter.getText().toString(), btnRepeatedCounter.getText().toString());
	        cdsSource.close();

    	    // notify the user
	        Toast toast = Toast.makeText(getApplicationContext(), "The Ah Counter record for " + speakerName + " has been saved.", Toast.LENGTH_LONG);
	        toast.getView().setBackgroundColor(Color.BLUE);
	        toast.show();

	        // The reset runs only after the insert has finished, so the stored values are taken
	        // before the labels go back to "0".
	        reset();
	        
	    } //end of else
	    
	} //end of saveAhCounterRecord method

	// 	********* onBackPressed *********

	// Override onBackPressed to display a warning before exiting Ah Counter activity.
	@Override
	public void onBackPressed() {

		// if no counts recorded (meaning that the user has not entered any information)		
	    if (txtAhSpeakerName.getText().toString().equals("") && intAhCounter == 0 && intFillerCounter == 0 && intRepeatedCounter == 0) {
            // exit this activity
            exitActivity();
        }
	    else {
	        AlertDialog.Builder bld = new AlertDialog.Builder(this); // bld = builder 
	        bld.setMessage("This Ah Counter record has not been saved. Are you sure you want to exit Ah Counter?");
	        bld.setCancelable(false);

	        // Attach a listener to the positive button
	        bld.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	                exitActivity();
	            } // end of onClick method
	        }); // end of inner class

	        // Attach a listener to the negative button
	        bld.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {                           
	                dialog.cancel();    
	            } // end of onClick method
	        }); // end of inner class

	        // Show it
	        AlertDialog ald = bld.create();
	        ald.show();

	    } // end of else
		
	} //end of onBackPressed method

	// This method is to exit the activity.
	public void exitActivity(){

		// This calls the superclass directly, because calling this.onBackPressed here would show
		// the warning dialog again.
		super.onBackPressed(); // exit this activity
        
	} //end of exitActivity method

} //end of AhCounterActivity class
