package edu.norvafen.cs.alhuseinm.speakapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowAlertDialog;

/** What the tests do on a screen as a user would: confirm a dialog, read a list row. */
final class Screens {

	private Screens() {
	}

	/** Presses the positive button of the dialog on screen and lets the main thread handle it. */
	static void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Fails when no dialog is showing, as when an action went ahead without asking.
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static TextView rowView(ListView list, int position, int id) {
		// A fresh row view is built each call, with no view to reuse, so it shows the adapter's
		// current data.
		return (TextView) list.getAdapter().getView(position, null, list).findViewById(id);
	}

	static String rowText(ListView list, int position, int id) {
		return rowView(list, position, id).getText().toString();
	}
}
