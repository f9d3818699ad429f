/*
 * Runs once per process, before any activity or service of the app is created.
 */
package com.pelvalix.unlock.yudi;

import android.app.Application;

import com.pelvalix.unlock.yudi.db.DBManager;
import com.pelvalix.unlock.yudi.db.TableWallpaper;

/**
 * Opens the wallpaper store and fills in the system wallpapers at start, before any screen reads
 * them. The manifest's provider is created before this runs.
 */
public class ScreenUnlockApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		DBManager.init(this);
		// Must follow init, since it fills the store that init opens.
		TableWallpaper.initSystemWallpaper(TableWallpaper.SYSTEM_WALLPAPER_PATHS);
	}
}
