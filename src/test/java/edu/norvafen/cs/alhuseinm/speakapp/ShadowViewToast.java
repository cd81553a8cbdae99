/*
 * Stand-in host's part, not project code: on a device, for target SDK 29, Toast.makeText gives the
 * toast a view, which Robolectric's ShadowToast leaves null. This shadow gives it a TextView
 * holding the text, as the device does.
 */

package edu.norvafen.cs.alhuseinm.speakapp;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@Implements(Toast.class)
public class ShadowViewToast extends ShadowToast {

	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		// The parent shadow builds the toast; only its view is added here.
		Toast toast = ShadowToast.makeText(context, text, duration);
		TextView view = new TextView(context);
		view.setText(text);
		toast.setView(view);
		return toast;
	}
}
