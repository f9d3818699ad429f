/*
 * Checks the settings screen in two ways. Every preference key the app looks up must be on its
 * list. Toggling checkboxes there must change what ConfigManager reports, which shows that the two
 * use the same keys and the same default preference file.
 */
package com.pelvalix.unlock.yudi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.Preference;
import android.widget.ListAdapter;

import com.pelvalix.unlock.yudi.core.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	/**
	 * Keys are spelt exactly as the app uses them, including the perf_ prefixes.
	 */
	private static final List<String> KEYS = Arrays.asList("pref_key_screenlock",
			"pref_key_screenlock_bg_wallpaper", "pref_key_screen_lock_unlock_ringtone_enable",
			"pref_key_screen_lock_unlock_ringtone_settings", "pref_key_screen_lock_unlock_vibrate",
			"pref_key_screen_lock_time_format_24", "pref_key_one_tap_screenlock",
			"pref_key_one_tap_screenlock_shortcut", "perf_security_key", "perf_pwd_update_key",
			"pref_key_more_locker", "pref_key_hot_app");

	/** The screen lists every preference that the app looks up. */
	@Test
	public void settingsShowEveryPreference() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

		ListAdapter adapter = activity.getListView().getAdapter();
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof Preference) {
				shown.add(((Preference) adapter.getItem(i)).getKey());
			}
		}
		// containsAll ignores order and extra rows; on failure, the message prints what was shown.
		assertTrue(shown.toString(), shown.containsAll(KEYS));
	}

	/** What is changed on the screen is what ConfigManager reads. */
	@Test
	public void checkboxesChangeWhatConfigManagerReads() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		ConfigManager config = ConfigManager.getInstance();
		// Defaults before any tap: vibrate is off and 24-hour is on.
		assertFalse(config.isNeedVivrateWhenUnlock(activity));
		assertTrue(config.is24HourFormat(activity));

		// Each tap flips its checkbox and the boolean stored under its key.
		Screens.clickPreference(activity, "pref_key_screen_lock_unlock_vibrate");
		Screens.clickPreference(activity, "pref_key_screen_lock_time_format_24");

		assertTrue(config.isNeedVivrateWhenUnlock(activity));
		assertFalse(config.is24HourFormat(activity));
	}
}
