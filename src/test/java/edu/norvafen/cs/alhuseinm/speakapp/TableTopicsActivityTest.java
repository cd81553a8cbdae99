/*
 * Reads the questions from the first line of the raw table topics file, split on semicolons. It
 * then presses the question button twice and checks that each press puts a question from that list
 * into the text switcher.
 */
package edu.norvafen.cs.alhuseinm.speakapp;

import static org.junit.Assert.assertTrue;

import android.widget.TextSwitcher;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TableTopicsActivityTest {

	@Test
	public void eachPressShowsAQuestionFromTheFile() throws Exception {
		// Only the first line is read, so every question must be on that line, separated by ";".
		List<String> questions = Arrays.asList(Files.readAllLines(Paths.get("src/main/res/raw/tabletopics.txt")).get(0).split(";"));
		TableTopicsActivity activity = Robolectric.setupActivity(TableTopicsActivity.class);
		TextSwitcher switcher = (TextSwitcher) activity.findViewById(R.id.txtTT);
		for (int press = 0; press < 2; press++) {
			activity.findViewById(R.id.btnTT).performClick();
			// Robolectric's ViewAnimator shadow keeps its own displayed child, so the question is
			// looked for in both of the switcher's views.
			int shown = 0;
			for (int i = 0; i < switcher.getChildCount(); i++) {
				String text = ((TextView) switcher.getChildAt(i)).getText().toString();
				// A child may still be empty before it has been used, but any text it shows must
				// be a known question; the message argument prints that text on failure.
				assertTrue(text, text.isEmpty() || questions.contains(text));
				shown += text.isEmpty() ? 0 : 1;
			}
			// At least one child must show a question, or the press displayed nothing.
			assertTrue(shown > 0);
		}
	}
}
