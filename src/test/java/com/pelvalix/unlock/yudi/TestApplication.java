/*
 * Used as the app class in tests in place of ScreenUnlockApplication. It resets static state and
 * registers the provider, then runs the real start-up.
 */
package com.pelvalix.unlock.yudi;

import com.pelvalix.unlock.yudi.db.DBManager;
import com.pelvalix.unlock.yudi.db.ScreenLockerProvider;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import security.pro.main.QuestionDBHelper;
import security.pro.main.SharePreferenceUtil;

/**
 * The host's part of the start: Android creates the manifest's provider before
 * Application.onCreate, Robolectric does not. The app's singletons are dropped so that each test
 * starts with a new app.
 */
public class TestApplication extends ScreenUnlockApplication {

	@Override
	public void onCreate() {
		// The field names are plain strings, so renaming those fields breaks this only at run
		// time.
		ReflectionHelpers.setStaticField(DBManager.class, "sDbManager", null);
		ReflectionHelpers.setStaticField(SharePreferenceUtil.class, "mSharePreferenceUtil", null);
		ReflectionHelpers.setStaticField(QuestionDBHelper.class, "mHelper", null);
		// Registered before super.onCreate, which opens the store and writes the system wallpapers
		// into it.
		Robolectric.setupContentProvider(ScreenLockerProvider.class, "com.pelvalix.unlock.yudi.provider");
		super.onCreate();
	}
}
