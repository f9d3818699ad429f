/*
 * Covers one-tap lock from end to end: the setting switch, the device-admin state, the lock
 * controller activity and the settings entries around it. Each test gets a new app, so preferences
 * start at their defaults and no admin is active. State is set directly in shared preferences or
 * in the shadow device policy manager. Outcomes are read from toasts, started activities,
 * broadcasts and the keyguard.
 */
package com.pelvalix.unlock.yudi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OneTapLockTest {

	/**
	 * These three are made per test instance, after Robolectric has created that test's
	 * application.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * The component the controller names when it asks for admin rights.
	 */
	private final ComponentName admin = new ComponentName(app, ScreenLock.class);
	private final DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);

	private SettingActivity settings() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	/**
	 * A new controller on each call, because it decides and finishes during its own start.
	 */
	private ScreenLock.Controller controller() {
		return Robolectric.buildActivity(ScreenLock.Controller.class).setup().get();
	}

	/** With one-tap lock off the controller only tells so; on, it asks for device admin, then locks. */
	@Test
	public void controllerNeedsSettingThenAdminThenLocks() {
		ScreenLock.Controller off = controller();
		// The setting is off by default, so the first controller only shows the tip.
		assertEquals(app.getString(R.string.tips_turn_on_one_tap_unlock), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(off).getNextStartedActivity());
		assertTrue(off.isFinishing());

		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean("pref_key_one_tap_screenlock", true).commit();
		// The setting is on but there is no admin yet, so the controller asks the user to add
		// ScreenLock as an admin.
		Intent request = shadowOf(controller()).getNextStartedActivity();
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
		assertEquals(admin, request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));

		shadowOf(dpm).setActiveAdmin(admin);
		// With both in place, starting the controller leaves the keyguard locked and the
		// controller finished.
		ScreenLock.Controller on = controller();
		assertTrue(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
		assertTrue(on.isFinishing());
	}

	/** The checkbox shows the admin state; turning it off removes the admin, on opens the controller. */
	@Test
	public void checkboxFollowsAndRemovesAdmin() {
		// Admin is made active before the screen opens while the preference is still unset. A
		// checked box therefore shows that it follows the admin state, not the stored value.
		shadowOf(dpm).setActiveAdmin(admin);
		SettingActivity settings = settings();
		CheckBoxPreference oneTap = (CheckBoxPreference) settings.findPreference("pref_key_one_tap_screenlock");
		assertTrue(oneTap.isChecked());

		// Unticking removes both the admin rights and the tick.
		Screens.clickPreference(settings, "pref_key_one_tap_screenlock");
		assertFalse(dpm.isAdminActive(admin));
		assertFalse(oneTap.isChecked());

		// Ticking again starts the controller instead of granting admin here.
		Screens.clickPreference(settings, "pref_key_one_tap_screenlock");
		assertEquals(ScreenLock.Controller.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	/** The shortcut entry asks the launcher for a shortcut to the controller. */
	@Test
	public void shortcutOpensController() {
		SettingActivity settings = settings();
		Screens.clickPreference(settings, "pref_key_one_tap_screenlock_shortcut");

		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Only the last broadcast sent is checked.
		Intent install = sent.get(sent.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
		Intent target = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(ScreenLock.Controller.class.getName(), target.getComponent().getClassName());
		assertEquals(app.getString(R.string.settings_1_tap_screenlock_title),
				install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent.ShortcutIconResource icon = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		// fromContext stores the icon as package:type/name, so this checks both the package and
		// the drawable name.
		assertEquals("com.pelvalix.unlock.yudi:drawable/ic_one_tap_lock", icon.resourceName);
	}

	/** More lockers opens the app store's search. */
	@Test
	public void moreLockersSearchesAppStore() {
		SettingActivity settings = settings();
		Screens.clickPreference(settings, "pref_key_more_locker");

		Intent market = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// Only the scheme and host are checked, not the search text.
		assertEquals("market", market.getData().getScheme());
		assertEquals("search", market.getData().getHost());
	}

	/** The hot-app entry opens the ringtone picker, as its handler is written. */
	@Test
	public void hotAppOpensRingtonePicker() {
		SettingActivity settings = settings();
		Screens.clickPreference(settings, "pref_key_hot_app");

		// Pins the entry's current handler, which starts the ringtone picker.
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, shadowOf(settings).getNextStartedActivity().getAction());
	}
}
