/*
 * Starts an email share and closes itself without showing a layout. The caller must put an
 * "emailType" string extra in the launching Intent; "tellAFriend" builds a recommendation message
 * with no recipient, and any other value builds a feedback message addressed to one fixed
 * recipient with an empty body. Both use ACTION_SEND with text/plain, so the system offers
 * whichever apps can handle it.
 */
package edu.norvafen.cs.alhuseinm.speakapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SendEmailActivity extends Activity {

	private String strEmailTo, strEmailSubject, strEmailBody;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		Intent itn = getIntent();
		// getExtras returns null when the Intent has no extras, and a missing key gives a null
		// string, so either case throws here or in sendEmail.
		String strEmailType = itn.getExtras().getString("emailType");
		sendEmail(strEmailType);
		// Finishing right after the send Intent starts keeps this empty screen off the back stack.
		finish();
	}

	public void sendEmail(String emailType) {
		// sending email

		if (emailType.equals("tellAFriend")) {
			strEmailSubject = "Checkout this Speaking App: SpeakApp";
			strEmailBody = "Hey,\n\n"
					+ "I just downloaded SpeakApp on my iPhone and would like to share this interesting app with you.\n\n"
					+ "SpeakApp is a toolkit for Toastmasters and those who wish to improve their public speaking skills. This version of SpeakApp includes the following tools and services:\n\n"
					+ "1. a Timer tayilored to Toastmasters speeches with the ability to prepare a full Timer report,\n\n"
					+ "2. an Ah Counter tool with the ability to prepare a full Ah Counter report,\n\n"
					+ "3. a Table Topics bank,\n\n" + "4. a new Word of the Day every day,\n\n"
					+ "5. and a search engine to find the nearest Toastmasters Club.\n\n"
					+ "SpeakApp provides the best value for the best price.\n"
					+ "Get it now.";

			// No EXTRA_EMAIL is set here, so the receiving app leaves the recipient for the user
			// to fill in.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, strEmailSubject);
			intent.putExtra(android.content.Intent.EXTRA_TEXT, strEmailBody);
			startActivity(intent);

		} else {
			strEmailTo = "developer@mail.example";
			strEmailSubject = "SpeakApp User Comment (Android)";
			strEmailBody = "";
			// EXTRA_EMAIL expects a String array, even for a single address.
			String[] strEmailReceivers = { strEmailTo };

			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(android.content.Intent.EXTRA_EMAIL, strEmailReceivers);
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, strEmailSubject);
			intent.putExtra(android.content.Intent.EXTRA_TEXT, strEmailBody);
			startActivity(intent);
		}
	}
}
