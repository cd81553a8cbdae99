/*
 * Robolectric tests that drive WOTDActivity against HTTP servers on the loopback address, reached
 * by pointing the JVM's http proxy properties at them. setUp starts the word-of-the-day server and
 * sets those properties, and tearDown clears them and stops it. Background tasks run inline on the
 * calling thread, so each fetch finishes while the activity is being created, but its result waits
 * on the paused main looper until idle() runs it.
 */
package edu.norvafen.cs.alhuseinm.speakapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import wordoftheday.WordOfTheDayServer;

@RunWith(RobolectricTestRunner.class)
public class WOTDActivityTest {

	private WordOfTheDayServer server;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, and port() reads back the one that was bound.
		server = new WordOfTheDayServer(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		// With this executor, each task's background work runs synchronously on the calling
		// thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() {
		// Clearing these keeps later tests in the same JVM from routing HTTP through a server that
		// has stopped.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
	}

	@Test
	public void theDaysWordIsFetchedShownAndSpoken() throws Exception {
		WOTDActivity activity = Robolectric.buildActivity(WOTDActivity.class).create().get();
		WebView page = (WebView) activity.findViewById(R.id.wbvWOTD);
		assertEquals("file:///android_asset/dic.html", shadowOf(page).getLastLoadedUrl());
		try (InputStream dic = activity.getAssets().open("dic.html")) {
			// The bundled page must request the script path the stub server answers.
			assertTrue(new String(dic.readAllBytes(), StandardCharsets.UTF_8).contains("/_/WoD/jsa.aspx"));
		}

		// the word has not come before the task's result is handed to the main thread
		activity.findViewById(R.id.btnSpeak).performClick();
		assertEquals("No WOTD to speak!", ShadowToast.getTextOfLatestToast());

		// Running the posted result hides the progress bar and stores the word, so the next click
		// speaks instead of toasting.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.prgBar).getVisibility());
		activity.findViewById(R.id.btnSpeak).performClick();
		assertEquals(WordOfTheDayServer.wordOf(LocalDate.now()), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
	}

	@Test
	public void offlineShowsTheToastAndHidesTheViews() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what makes the activity take the offline branch.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertNoConnectionShown(Robolectric.setupActivity(WOTDActivity.class));
	}

	@Test
	public void anEmptyAnswerIsShownAsNoConnection() throws Exception {
		HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		empty.createContext("/", exchange -> {
			// A length of -1 sends a 200 with no body at all.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		empty.start();
		System.setProperty("http.proxyPort", String.valueOf(empty.getAddress().getPort()));
		try {
			WOTDActivity activity = Robolectric.setupActivity(WOTDActivity.class);
			shadowOf(Looper.getMainLooper()).idle();
			assertNoConnectionShown(activity);
		} finally {
			empty.stop(0);
		}
	}

	private void assertNoConnectionShown(WOTDActivity activity) {
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No Internet connection."));
		for (int id : new int[] {R.id.btnSpeak, R.id.wbvWOTD, R.id.prgBar}) {
			assertEquals(View.INVISIBLE, activity.findViewById(id).getVisibility());
		}
	}
}
