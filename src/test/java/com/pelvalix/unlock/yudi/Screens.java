/*
 * Helpers that act on screens the way a person would, then let the main looper run, so a test sees
 * what the tap caused before it asserts.
 */
package com.pelvalix.unlock.yudi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.time.Duration;

/** What a person does on the app's screens, for the tests. */
public class Screens {

	/** Taps the preference's row in the settings list, as a person does. */
	public static void clickPreference(PreferenceActivity activity, String key) {
		// Goes through the list's adapter, so only a row that is actually shown can be clicked,
		// and a missing key fails the test.
		ListView list = activity.getListView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
				// A null view is enough, because the list's item click reaches the preference by
				// position.
				list.performItemClick(null, i, adapter.getItemId(i));
				// Runs what the click posted, such as started activities or preference changes.
				idle();
				return;
			}
		}
		throw new AssertionError("no preference " + key + " on the screen");
	}

	/** Presses the keypad's digit keys, one by one. */
	public static void typeDigits(Activity activity, String digits) throws Exception {
		for (char c : digits.toCharArray()) {
			// Looks up R.id.number_ followed by the character, by reflection; a character with no
			// such ID throws.
			int id = R.id.class.getField("number_" + c).getInt(null);
			activity.findViewById(id).performClick();
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void idleFor(long millis) {
		// Advances the fake clock by millis and runs every task that falls due by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The colour in the middle of the wallpaper that a view shows as its background. */
	public static int wallpaperColour(View view) {
		Bitmap bitmap = ((BitmapDrawable) view.getBackground()).getBitmap();
		// The mask drops alpha and leaves the RGB bits. The background must be a BitmapDrawable,
		// or the cast throws.
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xFFFFFF;
	}
}
