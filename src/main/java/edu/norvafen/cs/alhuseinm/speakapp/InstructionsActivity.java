package edu.norvafen.cs.alhuseinm.speakapp;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

//This class displays the instructions of the SpeakApp
public class InstructionsActivity extends Activity {

	// The scrollable TextView for the instructions text
	private TextView txtInsts;
	
	//********* onCreate *********
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setTitle("Instructions"); // set the title of the activity
	    setContentView(R.layout.instructions_layout);

	    // set the scrollable TextView for the instructions text
	    txtInsts = (TextView) findViewById(R.id.txtInsts);

	    // Set the View to be scrollable.
	    txtInsts.setMovementMethod(ScrollingMovementMethod.getInstance());

	    // open the raw instructions resource
	    InputStream rawStream = getResources().openRawResource(R.raw.instructions);

	    // write into TextView; the try closes the stream
	    try (rawStream) {
	        // Reading is done line by line with the UTF8 decoding, so non-ASCII text in the raw
	        // file is kept.
	        BufferedReader in = new BufferedReader(new InputStreamReader(rawStream, "UTF8"));
	        String eachLine = "" ;
	        StringBuilder bdrTemp = new StringBuilder();

	        while ((eachLine = in.readLine()) != null) {
                // readLine strips line endings, so "\n" is added back, which also leaves a
                // trailing newline at the end.
                bdrTemp.append(eachLine + "\n");
	        }

	        txtInsts.setText(bdrTemp.toString()); // show the text on the screen
	    }
	    catch (IOException exe) {
	        // On a read error the TextView keeps whatever text the layout gave it.
	        exe.printStackTrace();
	    }          

	} // This ends the overridden onCreate method.

} // This ends the InstructionsActivity class.
