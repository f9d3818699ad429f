/*
 * Asks the home-screen launcher to add a one-tap lock icon. It broadcasts the launcher's
 * install-shortcut action with the target, the label and the icon as extras.
 */
package com.pelvalix.unlock.yudi.utils;

import android.content.Context;
import android.content.Intent;

import com.pelvalix.unlock.yudi.R;
import com.pelvalix.unlock.yudi.ScreenLock;

public class ShortLaunchHelper {

	/**
	 * Launchers that listen for this broadcast add the shortcut; the app gets no reply either way.
	 */
	private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

	/**
	 * Asks the launcher for a home-screen shortcut that opens ScreenLock.Controller.
	 */
	public static void createOneTapLockShortCut(Context context) {
		// An explicit intent, so tapping the shortcut always opens this app's controller.
		Intent shortcutIntent = new Intent(context, ScreenLock.Controller.class);
		Intent intent = new Intent(ACTION_INSTALL_SHORTCUT);
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				context.getString(R.string.settings_1_tap_screenlock_title));
		// Passed as a resource reference, so the launcher loads the icon from this package itself.
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(context, R.drawable.ic_one_tap_lock));
		context.sendBroadcast(intent);
	}
}
