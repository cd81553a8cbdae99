package edu.norvafen.cs.alhuseinm.speakapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

// This lets the user to search and find a Toastmasters club near them.
public class FindClubActivity extends Activity implements View.OnClickListener{

	private ImageButton btnHome, btnBack, btnForward;
	private WebView wbvFindClub;

	// ********* onCreate ********

	@Override	
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setTitle("Find a Club"); // set the title of the activity
		setContentView(R.layout.find_club_layout);		

		// Get web view by ID. 	 
		wbvFindClub = (WebView) findViewById(R.id.wbvFindClub);

        // Enable JavaScript
        WebSettings webSettings = wbvFindClub.getSettings();
        // JavaScript is enabled because the loaded search page is run within this WebView.
        webSettings.setJavaScriptEnabled(true);
        // Set scale to normal web page size
        webSettings.setLoadWithOverviewMode(true);
        // Make it scalable
        webSettings.setUseWideViewPort(true);
        // Transparent background
        wbvFindClub.setBackgroundColor(Color.TRANSPARENT);
        // When offline, the buttons never get listeners, so they do nothing until the activity is
        // created again.
        if (!isOnline()) { //Check internet connectivity
            Toast toast = Toast.makeText(getApplicationContext(), "No Internet connection. Please check your connection and try again.", Toast.LENGTH_LONG);
            toast.getView().setBackgroundColor(Color.BLUE);
            toast.show();
        } else {
        // Load a webpage
        wbvFindClub.loadUrl("http://reports.toastmasters.org/findaclub/");
        // Stay in WebView and don't launch external web browser (or Google Play)
        wbvFindClub.setWebViewClient(new FindClubWebViewClient());

        // Get buttons by IDs
        btnHome = (ImageButton) findViewById(R.id.btnHome);
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        btnForward = (ImageButton) findViewById(R.id.btnForward);

        //Set click listener to btnHome button
        btnHome.setOnClickListener(this);

        //Set click listener to btnBack button
        btnBack.setOnClickListener(this);

        //Set click listener to btnForward button
        btnForward.setOnClickListener(this);
        }

	} // end of onCreate method

	// onClick used for back, forward, and home button on bottom of the webview
    @Override
    public void onClick(View v) {

    switch (v.getId()){

    case R.id.btnHome:
        wbvFindClub.loadUrl("http://reports.toastmasters.org/findaclub/");
        break;

    case R.id.btnBack:
        wbvFindClub.goBack();
        break;

    case R.id.btnForward:
        wbvFindClub.goForward();
        break;
    } // end of switch
    }// end of onClick method

    // Stay in WebView and don't launch external web browser (or Google Play)
    private class FindClubWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            // Returning true means the WebView handled the link itself, so no outside app is
            // opened.
            return true;
        }
    }

        // Check internet connectivity
        public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A null result means there is no active network at all, for example in airplane mode.
        if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
            return true;
        }
        return false;
        }


} // end of FindClubActivity class
