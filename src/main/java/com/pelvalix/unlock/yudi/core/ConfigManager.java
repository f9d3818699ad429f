/*
 * Gives typed access to each on/off switch and to the saved unlock tone. Every call reads or
 * writes the app's default SharedPreferences, with no cached copy kept here. Callers get the
 * single instance and may pass any Context of the app, because all of them resolve to the same
 * preference file. A value written here or by the settings screen is seen by the next read
 * anywhere in the process.
 */
package com.pelvalix.unlock.yudi.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pelvalix.unlock.yudi.SettingActivity;

/**
 * Reads the settings that the settings screen writes to the default SharedPreferences. Each key
 * is read with the default its preference has in xml/screenlock_settings.
 */
public class ConfigManager {

	/**
	 * These strings must equal the keys that the settings screen writes, or a getter only ever
	 * sees its default.
	 */
	private static final String KEY_SCREEN_UNLOCK = "pref_key_screenlock";
	private static final String KEY_UNLOCK_SOUND = "pref_key_screen_lock_unlock_ringtone_enable";
	private static final String KEY_UNLOCK_VIBRATE = "pref_key_screen_lock_unlock_vibrate";
	private static final String KEY_24_HOUR_FORMAT = "pref_key_screen_lock_time_format_24";
	private static final String KEY_ONE_TAP_LOCK = "pref_key_one_tap_screenlock";
	private static final String KEY_RINGTONE_NAME = "pref_key_unlock_ringtone_name";
	private static final String KEY_RINGTONE_PATH = "pref_key_unlock_ringtone_path";

	/**
	 * Created on the first getInstance call and kept for the process. It holds no state of its
	 * own, so it only saves repeated allocation.
	 */
	private static ConfigManager sConfigManager;

	public static ConfigManager getInstance() {
		if (sConfigManager == null) {
			sConfigManager = new ConfigManager();
		}
		return sConfigManager;
	}

	/**
	 * Looked up on each call rather than stored, so the singleton never holds on to a Context.
	 */
	private SharedPreferences getPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public boolean isEnableScreenUnlock(Context context) {
		return getPreferences(context).getBoolean(KEY_SCREEN_UNLOCK, true);
	}

	public boolean isEnableUnlockSound(Context context) {
		return getPreferences(context).getBoolean(KEY_UNLOCK_SOUND, false);
	}

	public void changeScreenUnlockSoundState(Context context, boolean enable) {
		// commit blocks until the write is stored, unlike apply.
		getPreferences(context).edit().putBoolean(KEY_UNLOCK_SOUND, enable).commit();
	}

	/**
	 * Null until a ringtone has been picked.
	 */
	public String getUnlockRingtoneName(Context context) {
		return getPreferences(context).getString(KEY_RINGTONE_NAME, null);
	}

	public void saveUnlockRingtoneName(Context context, String name) {
		getPreferences(context).edit().putString(KEY_RINGTONE_NAME, name).commit();
	}

	public String getUnlockRingtonePath(Context context) {
		// Null until a path is saved; UnlockSoundPlayService treats a null path the same as the
		// tone being off.
		return getPreferences(context).getString(KEY_RINGTONE_PATH, null);
	}

	public void saveUnlockRingtonePath(Context context, String path) {
		getPreferences(context).edit().putString(KEY_RINGTONE_PATH, path).commit();
	}

	public boolean isOneTapLockScreenOn(Context context) {
		return getPreferences(context).getBoolean(KEY_ONE_TAP_LOCK, false);
	}

	public boolean isNeedVivrateWhenUnlock(Context context) {
		return getPreferences(context).getBoolean(KEY_UNLOCK_VIBRATE, false);
	}

	public boolean is24HourFormat(Context context) {
		return getPreferences(context).getBoolean(KEY_24_HOUR_FORMAT, true);
	}

	/**
	 * The key and its default come from SettingActivity's constants, not this class's, so both
	 * classes always read the same pair.
	 */
	public boolean isPasswordEnable(Context context) {
		return getPreferences(context).getBoolean(SettingActivity.PREFERENCE_PWD_PRO,
				SettingActivity.DEFAULT_VALUE_PREFRENCE_PWN_PRO);
	}
}
