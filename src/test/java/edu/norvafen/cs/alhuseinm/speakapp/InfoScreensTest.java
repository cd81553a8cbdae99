/*
 * Checks the info screen's four buttons start the expected screens with the right emailType extra.
 * It also checks that the email screen, given each type, starts an ACTION_SEND intent and finishes
 * during onCreate, and that the instructions and about screens show their content. In the first
 * test the arrays are parallel: index i pairs a button, the class it starts and its expected
 * extra.
 */
package edu.norvafen.cs.alhuseinm.speakapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

	@Test
	public void informationButtonsStartTheirScreens() {
		InfoActivity info = Robolectric.setupActivity(InfoActivity.class);
		int[] buttons = {R.id.btnInsts, R.id.btnAbout, R.id.btnTellFriend, R.id.btnEmailDeveloper};
		Class<?>[] screens = {InstructionsActivity.class, AboutActivity.class, SendEmailActivity.class, SendEmailActivity.class};
		// A null entry means the started intent carries no emailType extra, since getStringExtra
		// then returns null.
		String[] types = {null, null, "tellAFriend", "emailTheDeveloper"};
		for (int i = 0; i < buttons.length; i++) {
			info.findViewById(buttons[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// intent from its own click.
			Intent started = shadowOf(info).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertEquals(types[i], started.getStringExtra("emailType"));
		}
	}

	/**
	 * Only create is run, which must be enough for the screen to start the send intent and finish.
	 * The intent is returned so callers can check its subject and recipients.
	 */
	private Intent sendEmail(String type) {
		Intent itn = new Intent(RuntimeEnvironment.getApplication(), SendEmailActivity.class).putExtra("emailType", type);
		SendEmailActivity activity = Robolectric.buildActivity(SendEmailActivity.class, itn).create().get();
		assertTrue(activity.isFinishing());
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		return sent;
	}

	@Test
	public void tellAFriendAndEmailTheDeveloperSendAndFinish() {
		Intent friend = sendEmail("tellAFriend");
		assertEquals("Checkout this Speaking App: SpeakApp", friend.getStringExtra(Intent.EXTRA_SUBJECT));
		// The tell-a-friend message has no recipient array, so the user picks the recipients in
		// the mail app.
		assertNull(friend.getStringArrayExtra(Intent.EXTRA_EMAIL));

		Intent developer = sendEmail("emailTheDeveloper");
		assertEquals("SpeakApp User Comment (Android)", developer.getStringExtra(Intent.EXTRA_SUBJECT));
		assertArrayEquals(new String[] {"developer@mail.example"}, developer.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void instructionsShowTheRawTextScrollable() throws Exception {
		InstructionsActivity activity = Robolectric.setupActivity(InstructionsActivity.class);
		TextView text = (TextView) activity.findViewById(R.id.txtInsts);
		// The raw file is read from the source tree as UTF-8, so the shown text must match the
		// file exactly; the path is relative to the module directory the tests run in.
		String expected = new String(Files.readAllBytes(Paths.get("src/main/res/raw/instructions.txt")), "UTF-8");
		assertEquals(expected, text.getText().toString());
		// A ScrollingMovementMethod lets long instructions scroll inside the TextView.
		assertTrue(text.getMovementMethod() instanceof ScrollingMovementMethod);
	}

	@Test
	public void aboutOpensWithTitleAndText() {
		AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
		assertEquals("About SpeakApp", activity.getTitle());
		// android.R.id.content holds the inflated layout; its root group's first two children are
		// the title and body texts.
		ViewGroup about = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("SpeakApp", ((TextView) about.getChildAt(0)).getText().toString());
		assertTrue(((TextView) about.getChildAt(1)).getText().length() > 0);
	}
}
