/*
 * Takes the launcher activity from the package manager rather than naming its class, then checks
 * that each of its six buttons and both options menu items start the expected screen. The launcher
 * is built with the launch intent, as the system would start it.
 */
package edu.norvafen.cs.alhuseinm.speakapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.Menu;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherHomeButtonsAndMenuStartTheirScreens() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The component name is loaded by reflection, so the test still works if a different class
		// becomes the launcher.
		Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity home = Robolectric.buildActivity(cls, launch).setup().get();

		int[] buttons = {R.id.btnProfile, R.id.btnTimer, R.id.btnAhCounter, R.id.btnTableTopics, R.id.btnWOTD, R.id.btnFindClub};
		Class<?>[] screens = {ProfileActivity.class, TimerActivity.class, AhCounterActivity.class, TableTopicsActivity.class, WOTDActivity.class, FindClubActivity.class};
		// The arrays are parallel, and getNextStartedActivity removes each intent, so every check
		// sees only the screen its own click started.
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}

		// A PopupMenu supplies an empty Menu for onCreateOptionsMenu to fill; a true return means
		// the menu is to be shown.
		Menu menu = new PopupMenu(home, home.findViewById(R.id.btnProfile)).getMenu();
		assertTrue(home.onCreateOptionsMenu(menu));
		home.onOptionsItemSelected(menu.findItem(R.id.prefs_action));
		assertEquals(PrefsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.onOptionsItemSelected(menu.findItem(R.id.info_action));
		assertEquals(InfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
