package edu.norvafen.cs.alhuseinm.speakapp;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;

/**
 * Shows one randomly chosen Table Topics question per button press, with a fade between the old
 * and new text.
 */
public class TableTopicsActivity extends Activity implements View.OnClickListener, ViewSwitcher.ViewFactory {
	
	private Button btnTT;
	private TextSwitcher txtTT;
	private String[] strTTs;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Table Topics");
        setContentView(R.layout.table_topics_layout);
        
        // Instantiate the button and attach the OnClickListener
        btnTT = (Button) findViewById(R.id.btnTT);
        btnTT.setOnClickListener(this);
        
        // Instantiate the text switcher
        txtTT = (TextSwitcher) findViewById(R.id.txtTT);
        // The factory has to be set before any setText call, since the switcher builds its two
        // child views from makeView.
        txtTT.setFactory(this);
        
        // Attach switcher effects
        Animation in  = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        txtTT.setInAnimation(in);
        txtTT.setOutAnimation(out);

		// Open the raw resource containing Table Topics questions; the try closes it
		try (InputStream ins = getResources().openRawResource(R.raw.tabletopics)) {
			// Read the first line and split it into questions at each ';'
			BufferedReader dataIO = new BufferedReader(new InputStreamReader(ins, "UTF8"));
			// Only the first line of the resource is read, so every question has to sit on that
			// one line, separated by ';'. If the file is empty, readLine returns null and this
			// throws NullPointerException, which the IOException handler does not catch.
			strTTs = dataIO.readLine().split(";");

		} catch (IOException e) {
			// On a read failure strTTs stays null, and the first button press then fails in
			// onClick.
			e.printStackTrace();
		} 
	}
    
    @Override
    public void onClick(View v) {
		// Select a random question from the strTTs
		Random r = new Random();
        // nextInt needs a length of at least one. A line with no ';' still yields a single
        // question.
        int intQuestNumr = r.nextInt(strTTs.length);
        
        // Update the UI
        txtTT.setText(strTTs[intQuestNumr]);   
    }

	/**
	 * Factory method for the text switcher.
	 */
	@Override
	public View makeView() {
		// Called twice by the switcher, once for each view it alternates between.
		TextView t = new TextView(this);
        t.setGravity(Gravity.CENTER);
        t.setTypeface(null, Typeface.BOLD);
        t.setTextSize(25);
        return t;
	}
}
