package edu.norvafen.cs.alhuseinm.speakapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

//Word of the Day Activity
public class WOTDActivity extends Activity implements TextToSpeech.OnInitListener,
		View.OnClickListener {

	private String strWOTD;
	private TextToSpeech tts;
	private ImageButton btnSpeak;
	private WebView wbvWOTD;
	private ProgressBar prgBar;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle("Word of the Day");
		setContentView(R.layout.wotd_layout);

		// An empty string means no word has been downloaded yet. onClick checks for it before
		// speaking.
		strWOTD = "";
		// GUI elements
		btnSpeak = (ImageButton) findViewById(R.id.btnSpeak);
		wbvWOTD = (WebView) findViewById(R.id.wbvWOTD);
		prgBar = (ProgressBar) findViewById(R.id.prgBar);
		// Check availability of internet
		if (!isOnline()) {
			onNoConnection();
		} else {
			// Load WOTD from WebView object
			wbvWOTD.loadUrl("file:///android_asset/dic.html");
			wbvWOTD.getSettings().setJavaScriptEnabled(true);
			wbvWOTD.setBackgroundColor(Color.TRANSPARENT);
			wbvWOTD.setWebViewClient(new WOTDWebViewClient());

			// Initialize TTS
			tts = new TextToSpeech(this, this);
			btnSpeak.setOnClickListener(this);

			// Start downloading WOTD background thread
			new WOTDLoadingTask().execute();
		}
	}

	// Destroy Text-to-Speech when activity is killed
	@Override
	public void onDestroy() {
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		super.onDestroy();
	}

	// Implements TextToSpeech.OnInitListener.
	@Override
	public void onInit(int status) {
		// status can be either TextToSpeech.SUCCESS or TextToSpeech.ERROR.
		if (status == TextToSpeech.SUCCESS) {
			// Set preferred language to US english.
			int result = tts.setLanguage(Locale.US);
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("TTS", "This Language is not supported");
			}
		} else {
			Log.e("TTS", "Initilization Failed!");
		}
	}

	private void speakOut(String strToSpeak) {
		// QUEUE_FLUSH drops any speech still queued, so repeated taps restart the word instead of
		// stacking it.
		tts.speak(strToSpeak, TextToSpeech.QUEUE_FLUSH, null);
	}

	// On speak button click, speak out the downloaded WOTD
	@Override
	public void onClick(View v) {
		if (!strWOTD.equals(""))
			speakOut(strWOTD);
		else {
			Toast toast = Toast.makeText(getApplicationContext(),
					"No WOTD to speak!", Toast.LENGTH_LONG);
			toast.getView().setBackgroundColor(Color.BLUE);
			toast.show();
		}

	}

	// Check for internet availability
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	// Notify the user and hide the GUI when there is no connection
	public void onNoConnection() {
		Toast toast = Toast
				.makeText(
						getApplicationContext(),
						"No Internet connection. Please check your connection and try again.",
						Toast.LENGTH_LONG);
		toast.getView().setBackgroundColor(Color.BLUE);
		toast.show();

		// Hide some GUI objects
		btnSpeak.setVisibility(View.INVISIBLE);
		wbvWOTD.setVisibility(View.INVISIBLE);
		prgBar.setVisibility(View.INVISIBLE);
	}

	// Background thread for downloading the WOTD from
	// http://www.thefreedictionary.com/_/WoD/
	public class WOTDLoadingTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String strResults = "";
			URL url;
			try {
				url = new URL(
						"http://www.thefreedictionary.com/_/WoD/jsa.aspx");
				try (BufferedReader in = new BufferedReader(new InputStreamReader(
						url.openStream()))) {
					// Only the first line of the response is read, null for an empty answer. On a
					// bad URL or an I/O failure the result stays the empty string.
					strResults = in.readLine();
				}
			} catch (MalformedURLException e) {
			} catch (IOException e) {
			}
			publishProgress();
			return (strResults);
		}

		@Override
		protected void onProgressUpdate(Void... params) {
			// Nothing to update
		}

		@Override
		protected void onPostExecute(String strResults) {
			// The WOTD is surrounded by "'", catch and extract that word
			try {
				String[] strWords = strResults.split("'");
				strWOTD = strWords[1];
				// Hide progress bar
				prgBar.setVisibility(View.INVISIBLE);
			} catch (Exception e) {
				onNoConnection();
			}
		}
	}

	// Force webview to stay withing the webview activity
	private class WOTDWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the link in this same view and returning true keeps navigation inside the
			// WebView instead of handing it to a browser.
			view.loadUrl(url);
			return true;
		}
	}
}
