/*
 * Runs a speech timer that counts seconds from Start and colours the display green, amber and red
 * as the speech passes three thresholds, then saves a timing record for a named speaker. A
 * java.util.Timer on a background thread posts a message each second to a Handler, which
 * recomputes elapsed time from the stored start time and updates the views on the UI thread. The
 * Start/Stop button moves strMode from "reset" to "running" to "stopped" and, after a confirm
 * dialog, back to "reset"; Save is enabled only after Stop. The six preset buttons set the
 * thresholds through updateTimeLimits and are disabled while the timer runs.
 */
package edu.norvafen.cs.alhuseinm.speakapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class TimerActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, MediaPlayer.OnCompletionListener {

	private Button btnTimerSave, btnTimerReport, btnStartStop, btnSpeechTime1, btnSpeechTime2, btnSpeechTime3, btnSpeechTime4, btnSpeechTime5, btnSpeechTime6;
	/**
	 * Holds the six preset buttons in order, so updateTimeLimits can highlight the one at
	 * buttonNumber and reset and onStartClicked can enable or disable them all together.
	 */
	private Button[] btnSpeechTimes;
	private TextView txtTime, txtGreen, txtAmber, txtRed;
	private EditText txtTimerSpeakerName;
	private SurfaceView sfvFullScreen;
	private Switch schFullScreen;
	private MediaPlayer mp;
	/**
	 * One of "reset", "running" or "stopped"; onClick routes the Start/Stop button by this value,
	 * and onBackPressed reads it to decide whether to confirm.
	 */
	private String strMode;
	/**
	 * Thresholds are in whole seconds; elapsedTime is the seconds count from the latest tick and
	 * keeps that value after Stop, which is what saveTimerRecord judges.
	 */
	private int	intGreenTime, intAmberTime, intRedTime, elapsedTime;
	private boolean blnFullScreen;
	private SharedPreferences spfPref;
	
	/* Timer Variables */
	Timer timer = new Timer();
	/**
	 * Wall-clock start in milliseconds, set in onStartClicked; elapsed time is derived from it
	 * rather than counted per tick, so a late tick does not make the shown time drift.
	 */
	long lngStartTime = 0;

	// Need handler for callbacks to the UI thread
	final Handler handler = new Handler(new Handler.Callback() {             
		// Runs on the thread that built the activity, the UI thread, so touching views here is
		// allowed even though the messages come from the Timer thread.
		@Override
		public boolean handleMessage(Message msg) {
			// Calculate elapsed time as now minus start
			long millis = System.currentTimeMillis() - lngStartTime;
			// Integer division truncates, e.g. 75,400 ms gives 75 s, which the next lines show as
			// 01:15.
			elapsedTime = (int) (millis/1000);
			int seconds = elapsedTime % 60;
			int minutes = elapsedTime / 60;

			txtTime.setText(String.format("%02d:%02d", minutes, seconds)); 

			// The bands are half-open: with the 60/90/120 preset, 75 s is green, 100 s is amber
			// and 130 s is red; before 60 s none match and the colour set by reset stays. Raising
			// the overlay alpha to 0.9 makes the full-screen colour visible, since reset leaves it
			// at 0.
			if (elapsedTime >= intGreenTime && elapsedTime < intAmberTime) {
				txtTime.setTextColor(getResources().getColor(R.color.green));
				sfvFullScreen.setAlpha(0.9f);
				sfvFullScreen.setBackgroundColor(getResources().getColor(R.color.green));
			}
			if (elapsedTime >= intAmberTime && elapsedTime < intRedTime) {
				txtTime.setTextColor(getResources().getColor(R.color.amber));
				sfvFullScreen.setAlpha(0.9f);
				sfvFullScreen.setBackgroundColor(getResources().getColor(R.color.amber));
			}
			if (elapsedTime >= intRedTime) {
				txtTime.setTextColor(getResources().getColor(R.color.red));
				sfvFullScreen.setAlpha(0.9f);
				sfvFullScreen.setBackgroundColor(getResources().getColor(R.color.red));
			}
			// Equality, so the beep plays only on the tick whose second value is exactly 30 past
			// red, e.g. 150 s for the first preset, and not on later ticks.
			if (elapsedTime == intRedTime + 30) {
				boolean bolTimerSoundsPref = spfPref.getBoolean("timerSounds", true);
				if (bolTimerSoundsPref) {
					mp = MediaPlayer.create(TimerActivity.this, R.raw.beep);
					mp.start();
					mp.setOnCompletionListener(TimerActivity.this);
				}
			}
			// Returning false marks the message as not consumed here, so Handler also calls its
			// own handleMessage, which does nothing in a plain Handler.
			return false;
		}
	});

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Timer");
		setContentView(R.layout.timer_layout);
		
		// Keeps the display awake for the length of a speech.
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		/* Findviews and setonclicks */
		btnSpeechTime1 = (Button) findViewById(R.id.btnSpeechTime1);
		btnSpeechTime2 = (Button) findViewById(R.id.btnSpeechTime2);
		btnSpeechTime3 = (Button) findViewById(R.id.btnSpeechTime3);
		btnSpeechTime4 = (Button) findViewById(R.id.btnSpeechTime4);
		btnSpeechTime5 = (Button) findViewById(R.id.btnSpeechTime5);
		btnSpeechTime6 = (Button) findViewById(R.id.btnSpeechTime6);
		btnStartStop =(Button) findViewById(R.id.btnStartStop);
		btnTimerSave = (Button) findViewById(R.id.btnTimerSave);
		btnTimerReport = (Button) findViewById(R.id.btnTimerReport);
		txtTime = (TextView) findViewById(R.id.txtTime);
		txtGreen = (TextView) findViewById(R.id.txtGreen);
		txtAmber = (TextView) findViewById(R.id.txtAmber);
		txtRed = (TextView) findViewById(R.id.txtRed);
		schFullScreen = (Switch) findViewById(R.id.schFullScreen);
		sfvFullScreen = (SurfaceView) findViewById(R.id.sfvFullScreen);
		txtTimerSpeakerName = (EditText) findViewById(R.id.txtTimerSpeakerName);
		txtTimerSpeakerName.setRawInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		btnSpeechTime1.setOnClickListener(this);
		btnSpeechTime2.setOnClickListener(this);
		btnSpeechTime3.setOnClickListener(this);
		btnSpeechTime4.setOnClickListener(this);
		btnSpeechTime5.setOnClickListener(this);
		btnSpeechTime6.setOnClickListener(this);
		btnStartStop.setOnClickListener(this);
		btnTimerSave.setOnClickListener(this);
		btnTimerReport.setOnClickListener(this);
		schFullScreen.setOnCheckedChangeListener(this);
		
		btnSpeechTimes = new Button[6];
		btnSpeechTimes[0] = btnSpeechTime1;
		btnSpeechTimes[1] = btnSpeechTime2;
		btnSpeechTimes[2] = btnSpeechTime3;
		btnSpeechTimes[3] = btnSpeechTime4;
		btnSpeechTimes[4] = btnSpeechTime5;
		btnSpeechTimes[5] = btnSpeechTime6;
		
		// Must run after btnSpeechTimes is filled because it loops over that array; this selects
		// the first preset of 1:00, 1:30 and 2:00.
		updateTimeLimits(0, 60, 90, 120);
		
		spfPref = PreferenceManager.getDefaultSharedPreferences(this);
		
		schFullScreen.setChecked(true);
		// setChecked does not notify the listener when the switch already holds that state, so
		// calling the handler directly makes the overlay visible either way.
		onCheckedChanged(null, true);
		
		reset();
	}
	
	/**
	 * Stores the three thresholds in seconds, shows each as minutes and seconds, and highlights
	 * only the preset button at buttonNumber (0 to 5); an index outside that range leaves all six
	 * unselected.
	 */
	public void updateTimeLimits(int buttonNumber, int green, int amber, int red) {
		int intSeconds, intMinutes;
		
		intGreenTime =  green;
		intAmberTime =  amber;
		intRedTime = red;
		
		intSeconds = intGreenTime % 60;
		intMinutes = intGreenTime / 60;
		// "%2d" pads minutes with a space rather than a zero, so 90 shows as " 1:30" and 720 as
		// "12:00".
		txtGreen.setText(String.format("%2d:%02d", intMinutes, intSeconds));

		intSeconds = intAmberTime % 60;
		intMinutes = intAmberTime / 60;
		txtAmber.setText(String.format("%2d:%02d", intMinutes, intSeconds));

		intSeconds = intRedTime % 60;
		intMinutes = intRedTime / 60;
		txtRed.setText(String.format("%2d:%02d", intMinutes, intSeconds));
		
		for (int i = 0; i < btnSpeechTimes.length; i++) {
			if ( i == buttonNumber ) {
				btnSpeechTimes[i].setBackgroundResource(R.color.speech_time_button_selected);
			} else {
				btnSpeechTimes[i].setBackgroundResource(R.color.speech_time_button_unselected);
			}
		}
	}

	/**
	 * Returns the screen to its idle state: Save disabled, presets enabled, display white and the
	 * overlay transparent.
	 */
	public void reset() {
		btnStartStop.setText("Start");
		txtTime.setText("00:00");
		txtTimerSpeakerName.setText("");
		strMode = "reset";
		
		btnTimerSave.setEnabled(false);
		btnTimerSave.setTextColor(Color.GRAY);
		
		for (Button button : btnSpeechTimes) {
			button.setEnabled(true);
			button.setTextColor(Color.WHITE);
		}
		txtTime.setTextColor(getResources().getColor(R.color.white));
		
		blnFullScreen = true;
		sfvFullScreen.setAlpha(0.0f);
		sfvFullScreen.setBackgroundColor(getResources().getColor(R.color.white));
		
		// Stops any pending ticks so the display stops changing; purge drops the cancelled tasks
		// from the queue.
		timer.cancel();
		timer.purge();		
	}

	@Override
	public void onClick(View v) {
		Intent itn;
		switch (v.getId()) {
			case R.id.btnTimerSave:
				saveTimerRecord();
				break;
			case R.id.btnTimerReport:
				itn = new Intent(v.getContext(), TimerReportActivity.class);
				startActivity(itn);
				break;
			case R.id.btnSpeechTime1:
				updateTimeLimits(0, 60, 90, 120);
				break;
			case R.id.btnSpeechTime2:
				updateTimeLimits(1, 120, 150, 180);
				break;
			case R.id.btnSpeechTime3:
				updateTimeLimits(2, 240, 300, 360);
				break;
			case R.id.btnSpeechTime4:
				updateTimeLimits(3, 300, 360, 420);
				break;
			case R.id.btnSpeechTime5:
				updateTimeLimits(4, 480, 540, 600);
				break;
			case R.id.btnSpeechTime6:
				updateTimeLimits(5, 720, 810, 900);
				break;
			case R.id.btnStartStop:
				// Each press advances strMode one step; from "stopped" the reset goes through a
				// confirm dialog rather than happening at once.
				if (strMode.equals("reset")){
					onStartClicked();
				} else if (strMode.equals("running")) {
					onStopClicked();
				} else if (strMode.equals("stopped")) {
					onResetClicked();
				}
				break;
		}
	}
	
	/**
	 * Refuses to save without a speaker name; otherwise writes one row with the current date, the
	 * allowed range label, the shown time and a verdict, then resets the screen.
	 */
	public void saveTimerRecord(){
		String strIsQualified, strAllowedTime;
		
		String speakerName = txtTimerSpeakerName.getText().toString();
		if (speakerName.equals("")){
			Toast toast = Toast.makeText(getApplicationContext(),"The speaker name is missing. Please type the speaker name, then press Save.", Toast.LENGTH_LONG);
			View vw = toast.getView();
			vw.setBackgroundColor(Color.BLUE);
			toast.show();
		} else {
			Date now = new Date();
			// The label is chosen by the green threshold alone, which each preset sets to a
			// distinct value; any other value falls back to "(1-2)".
			switch (intGreenTime) {
			case 60:
				strAllowedTime = "(1-2)";
				break;
			case 120:
				strAllowedTime = "(2-3)";
				break;
			case 240:
				strAllowedTime = "(4-6)";
				break;
			case 300:
				strAllowedTime = "(5-7)";
				break;
			case 480:
				strAllowedTime = "(8-10)";
				break;
			case 720:
				strAllowedTime = "(12-15)";
				break;
			default:
				strAllowedTime = "(1-2)";	
			}
			
			// The qualifying window runs from 30 s before green to 30 s after red, except for the
			// 60 s preset, where it starts at green itself: 60 to 150 s there, and 90 to 210 s for
			// the 120/150/180 preset.
			if (intGreenTime == 60) {
				if (elapsedTime <= intRedTime + 30 && elapsedTime >= intGreenTime) {
					strIsQualified = "qualified";
				} else {
					strIsQualified = "disqualified";
				}
			} else {
				if (elapsedTime <= intRedTime + 30 && elapsedTime >= intGreenTime - 30) {
					strIsQualified = "qualified";
				} else {
					strIsQualified = "disqualified";
				}
			}
			
			// The data source is opened just for this insert and closed right after it.
			TimerDataSource cdsSource = new TimerDataSource(this);
			cdsSource.open();
			cdsSource.createRecord(speakerName, DateFormat.getInstance().format(now), strAllowedTime, txtTime.getText().toString(), strIsQualified);
			cdsSource.close();
			
			Toast toast = Toast.makeText(getApplicationContext(),"The timing record for " + speakerName + " has been saved.", Toast.LENGTH_LONG);
			View vw = toast.getView();
			vw.setBackgroundColor(Color.BLUE);
			toast.show();
			reset();
		}
	}
	/**
	 * Plays the start beep only when the "timerSounds" preference is on, which it is by default;
	 * the player is released in onCompletion.
	 */
	public void onStartClicked() {
		boolean bolTimerSoundsPref = spfPref.getBoolean("timerSounds", true);
		if (bolTimerSoundsPref) {
			mp = MediaPlayer.create(this, R.raw.beep);
			mp.start();
			mp.setOnCompletionListener(this);	
		}
		
		strMode = "running";
		btnStartStop.setText("Stop");
		
		lngStartTime = System.currentTimeMillis();
		// A cancelled java.util.Timer cannot be scheduled again, so each start needs a new one;
		// the first tick fires at once and then every 1000 ms.
		timer = new Timer();
		timer.schedule(new SpeakAppTimerTask(), 0 , 1000);

		for (Button button : btnSpeechTimes) {
			button.setEnabled(false);
			button.setTextColor(Color.GRAY);
		}
	}
	
	/**
	 * Freezes the count at the last tick's value and enables Save; the Start/Stop button now reads
	 * Reset.
	 */
	public void onStopClicked() {
		strMode = "stopped";
		btnStartStop.setText("Reset");
		timer.cancel();        
		timer.purge();

		btnTimerSave.setEnabled(true);
		btnTimerSave.setTextColor(Color.WHITE);	
		
	}
	
	public void onResetClicked() {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);       
		bld.setMessage("This Timer record has not been saved. Are you sure you want to reset Timer?");

		// Not cancelable, so the user must pick Reset or Cancel; Cancel keeps the stopped time and
		// leaves Save available.
		bld.setCancelable(false);
		// Yes/Reset Activity Button		
		bld.setPositiveButton("Reset", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                reset();               
            }
        });
		// No Button
		bld.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				}
			});
		
		AlertDialog ald = bld.create();
		ald.show();
	}

	/**
	 * Also called directly from onCreate with a null button. Only visibility changes here; the
	 * overlay stays transparent until a tick colours it.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		blnFullScreen = isChecked;
		if (blnFullScreen) {
			sfvFullScreen.setVisibility(View.VISIBLE);
		} else {
			sfvFullScreen.setVisibility(View.INVISIBLE);
		}	
	}

	// Cancels a running Timer, so no ticks are posted to a destroyed activity.
	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	/**
	 * Releases the player once its sound ends; the parameter shadows the mp field.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.release(); 
	}

	// Posts a tick to the handler on each timer run
	class SpeakAppTimerTask extends TimerTask {
		/**
		 * Runs on the Timer's own thread, so it only posts an empty message and leaves all view
		 * work to the handler.
		 */
		@Override
		public void run() {
			handler.sendEmptyMessage(0);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Leaves at once only when idle with no name typed; otherwise asks first, since a timing
		// or an entered name would be lost.
		if (strMode.equals("reset") && txtTimerSpeakerName.getText().toString().equals("")){
			super.onBackPressed();
		} else {
			AlertDialog.Builder bld = new AlertDialog.Builder(this);       
			bld.setMessage("This Timer record has not been saved. Are you sure you want to exit Timer?");

			bld.setCancelable(false);
			// Yes/Exit Activity Button		
			bld.setPositiveButton("Exit", new DialogInterface.OnClickListener()
	        {
	            @Override
	            public void onClick(DialogInterface dialog, int which)
	            {
	                exitActivity();               
	            }
	        });
			// No Button
			bld.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
					}
				});
			
			AlertDialog ald = bld.create();
			ald.show();
		}
	}
	
	/**
	 * Calls reset first so the Timer is cancelled, then the superclass back handling, which skips
	 * the check in the onBackPressed above.
	 */
	public void exitActivity() {
		reset();
		super.onBackPressed();
	}
}
