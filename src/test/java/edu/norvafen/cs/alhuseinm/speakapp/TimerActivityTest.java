/*
 * Drives the timer screen through presets, start, stop and reset, colour changes, beeps, saving,
 * the qualification rule, confirmation dialogs and the end of ticking once the screen is
 * destroyed. The timer's handler message 0 is its tick. tickAt fakes elapsed time by moving
 * lngStartTime back and then idles the main looper so that the queued tick computes the display
 * from it. setUp registers a create listener that records every MediaPlayer the screen makes, so
 * the list's size counts beeps.
 */
package edu.norvafen.cs.alhuseinm.speakapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimerActivityTest {

	/**
	 * One shadow is added for each MediaPlayer created, in creation order.
	 */
	private final List<ShadowMediaPlayer> beeps = new ArrayList<>();
	private TimerActivity timer;

	@Before
	public void setUp() {
		// As a device's decoder knows the beep file, the stand-in is told its length.
		String beep = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.beep;
		// MediaInfo gives the beep a 200 ms duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(beep), new ShadowMediaPlayer.MediaInfo(200, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> beeps.add(shadow));
		timer = Robolectric.setupActivity(TimerActivity.class);
	}

	private String text(int id) {
		return ((TextView) timer.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		timer.findViewById(id).performClick();
	}

	/** Waits for the timer's next tick, moves the start back so that it reads elapsedMs, and handles it. */
	private void tickAt(long elapsedMs) throws InterruptedException {
		// Polls every 10 ms for up to 300 tries, about 3 s, until a tick is queued; if none comes
		// the loop simply ends.
		for (int i = 0; i < 300 && !timer.handler.hasMessages(0); i++) {
			Thread.sleep(10);
		}
		// For example, 301_500 makes the tick read 5:01.5, which is shown as "05:01" because the
		// part after the seconds is dropped.
		timer.lngStartTime = System.currentTimeMillis() - elapsedMs;
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertTimeColour(int colour) {
		// The resource colour is compared with the colour the time text actually uses.
		assertEquals(timer.getResources().getColor(colour), ((TextView) timer.findViewById(R.id.txtTime)).getCurrentTextColor());
	}

	private List<TimerRecord> records() {
		TimerDataSource source = new TimerDataSource(timer);
		source.open();
		List<TimerRecord> all = source.getAllRecords();
		source.close();
		return all;
	}

	/**
	 * Chooses a preset, times a single tick at elapsedMs, stops, names the speaker and saves. It
	 * returns the qualified value of the newest record, which is last in the list.
	 */
	private String timeAndSave(int preset, long elapsedMs) throws InterruptedException {
		click(preset);
		click(R.id.btnStartStop);
		tickAt(elapsedMs);
		click(R.id.btnStartStop);
		((EditText) timer.findViewById(R.id.txtTimerSpeakerName)).setText("Ann");
		click(R.id.btnTimerSave);
		List<TimerRecord> all = records();
		return all.get(all.size() - 1).getQualified();
	}

	@Test
	public void timingASpeechMovesThroughTheColoursAndIsSaved() throws Exception {
		click(R.id.btnSpeechTime4);
		// Preset 4 shows green, amber and red at 5, 6 and 7 minutes; trim removes any padding
		// around the labels.
		assertEquals("5:00 6:00 7:00", text(R.id.txtGreen).trim() + " " + text(R.id.txtAmber).trim() + " " + text(R.id.txtRed).trim());

		click(R.id.btnStartStop);
		assertEquals("Stop", text(R.id.btnStartStop));
		// Sounds are on by default, so starting creates one player and starts it.
		assertEquals(1, beeps.size());
		assertEquals(ShadowMediaPlayer.State.STARTED, beeps.get(0).getState());

		// Ticks at 5:01.5, 6:01.5 and 7:01.5 cross green, amber and red, and the colour changes
		// make no new player. A second player appears only at the 7:30.5 tick.
		tickAt(301_500);
		assertEquals("05:01", text(R.id.txtTime));
		assertTimeColour(R.color.green);
		tickAt(361_500);
		assertTimeColour(R.color.amber);
		tickAt(421_500);
		assertTimeColour(R.color.red);
		assertEquals(1, beeps.size());
		tickAt(450_500);
		assertEquals("07:30", text(R.id.txtTime));
		assertEquals(2, beeps.size());

		click(R.id.btnStartStop);
		// Once stopped, the same button offers Reset; saving then zeroes the time, clears the name
		// and turns the button back to Start.
		assertEquals("Reset", text(R.id.btnStartStop));
		((EditText) timer.findViewById(R.id.txtTimerSpeakerName)).setText("Ann");
		click(R.id.btnTimerSave);

		TimerRecord saved = records().get(0);
		assertEquals("Ann", saved.getSpeakerName());
		assertEquals("(5-7)", saved.getAllowedTime());
		assertEquals("07:30", saved.getActualTime());
		// 7:30 is red + 30 s for this preset, still within the limit, so it is qualified.
		assertEquals("qualified", saved.getQualified());
		assertEquals("00:00", text(R.id.txtTime));
		assertEquals("", text(R.id.txtTimerSpeakerName));
		assertEquals("Start", text(R.id.btnStartStop));
	}

	@Test
	public void qualificationRule() throws Exception {
		// the shortest preset has no grace before green
		assertEquals("disqualified", timeAndSave(R.id.btnSpeechTime1, 59_500));
		// Preset 1 turns green at 1:00, so 59.5 s fails and 60.5 s passes.
		assertEquals("qualified", timeAndSave(R.id.btnSpeechTime1, 60_500));
		// the others qualify from green - 30 s
		assertEquals("disqualified", timeAndSave(R.id.btnSpeechTime4, 269_500));
		assertEquals("qualified", timeAndSave(R.id.btnSpeechTime4, 270_500));
		// and all up to red + 30 s
		assertEquals("qualified", timeAndSave(R.id.btnSpeechTime6, 930_500));
		assertEquals("disqualified", timeAndSave(R.id.btnSpeechTime6, 931_500));
		// Six saves were made, so index 5 is the last one, from preset 6.
		assertEquals("(12-15)", records().get(5).getAllowedTime());
	}

	@Test
	public void saveWithoutANameShowsAToastAndStoresNothing() throws Exception {
		click(R.id.btnStartStop);
		tickAt(65_000);
		click(R.id.btnStartStop);
		click(R.id.btnTimerSave);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The speaker name is missing."));
		assertTrue(records().isEmpty());
	}

	@Test
	public void resetAndBackAskFirstUnlessNothingIsTyped() throws Exception {
		// Sounds are turned off and committed synchronously before start, so no player is created.
		PreferenceManager.getDefaultSharedPreferences(timer).edit().putBoolean("timerSounds", false).commit();
		click(R.id.btnStartStop);
		assertTrue(beeps.isEmpty());
		tickAt(5_000);
		// The first click stops and the second asks to reset; the time stays 00:05 until the
		// dialog is confirmed.
		click(R.id.btnStartStop);
		click(R.id.btnStartStop);
		assertEquals("00:05", text(R.id.txtTime));
		Screens.confirm();
		assertEquals("00:00", text(R.id.txtTime));
		assertEquals("Start", text(R.id.btnStartStop));

		((EditText) timer.findViewById(R.id.txtTimerSpeakerName)).setText("Ann");
		// A typed name makes back ask first, even with the time at zero.
		timer.onBackPressed();
		assertFalse(timer.isFinishing());
		Screens.confirm();
		assertTrue(timer.isFinishing());

		// A fresh screen with nothing timed or typed finishes at once on back.
		TimerActivity idle = Robolectric.setupActivity(TimerActivity.class);
		idle.onBackPressed();
		assertTrue(idle.isFinishing());
	}

	@Test
	public void aScreenDestroyedWhileTimingTicksNoMore() throws Exception {
		ActivityController<TimerActivity> screen = Robolectric.buildActivity(TimerActivity.class).setup();
		TimerActivity running = screen.get();
		running.findViewById(R.id.btnStartStop).performClick();
		screen.pause().stop().destroy();
		// Removes any tick queued before the destroy, then waits 1.5 s; the destroyed screen must
		// not queue another.
		running.handler.removeMessages(0);
		Thread.sleep(1_500);
		assertFalse(running.handler.hasMessages(0));
	}
}
