/*
 * Checks that the club finder screen loads its search page into the web view and that its back,
 * forward and home buttons drive the web view's navigation. A second test clears the active
 * network before the screen is created and expects a toast in place of the page. The shadow
 * records loaded URLs and navigation calls, and the assertions read those.
 */
package edu.norvafen.cs.alhuseinm.speakapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class FindClubActivityTest {

	private static final String SEARCH_PAGE = "http://reports.toastmasters.org/findaclub/";

	@Test
	public void searchPageLoadsAndHomeBackForwardDriveTheWebView() {
		FindClubActivity activity = Robolectric.setupActivity(FindClubActivity.class);
		WebView web = (WebView) activity.findViewById(R.id.wbvFindClub);
		ShadowWebView shadow = shadowOf(web);
		assertEquals(SEARCH_PAGE, shadow.getLastLoadedUrl());

		// the user has followed a link from the search page
		shadow.pushEntryToHistory(SEARCH_PAGE);
		// The shadow's history now has two entries, so back and forward each have a page to go to.
		web.loadUrl(SEARCH_PAGE + "results");
		shadow.pushEntryToHistory(SEARCH_PAGE + "results");
		activity.findViewById(R.id.btnBack).performClick();
		// The shadow counts navigation calls, so each button press must call the web view exactly
		// once.
		assertEquals(1, shadow.getGoBackInvocations());
		activity.findViewById(R.id.btnForward).performClick();
		assertEquals(1, shadow.getGoForwardInvocations());
		assertEquals(SEARCH_PAGE + "results", shadow.getLastLoadedUrl());
		// Home loads the search page again, wherever the history stands.
		activity.findViewById(R.id.btnHome).performClick();
		assertEquals(SEARCH_PAGE, shadow.getLastLoadedUrl());
	}

	@Test
	public void offlineShowsTheToast() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the connectivity check during onCreate see no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		Robolectric.setupActivity(FindClubActivity.class);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No Internet connection."));
	}
}
