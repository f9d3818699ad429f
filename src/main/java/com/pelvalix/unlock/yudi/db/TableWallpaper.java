/*
 * Defines the wallpaper table's name, columns and create statement, the list of built-in wallpaper
 * files, and how those files are seeded as rows through DBManager. The content URI in
 * sWallpaperUri stays null until the provider's initURI sets it.
 */
package com.pelvalix.unlock.yudi.db;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

@SuppressLint("ParserError")
public class TableWallpaper {

	public static final String COLUMN_FILE_PATH = "filePath";
	public static final String COLUMN_SYSTEM_SYMBOL = "isSystem";
	public static final String COLUMN_CURRENT_SYMBOL = "isCurrent";

	public static final String COLUMN_ID = BaseColumns._ID;

	static Uri sWallpaperUri = null;

	/**
	 * Equal to the first entry of SYSTEM_WALLPAPER_PATHS, which is the entry initSystemWallpaper
	 * marks as current.
	 */
	public static final String DEFAULT_WALLPAPER_PATH = "ic_unlock_bg_1.jpg";

	public static final String[] SYSTEM_WALLPAPER_PATHS = new String[] {

	"ic_unlock_bg_1.jpg",
			"ic_unlock_bg_2.jpg",
			"ic_unlock_bg_3.jpg",
			"ic_unlock_bg_4.jpg",
			"ic_unlock_bg_5.jpg",
			"ic_unlock_bg_6.jpg",

	};

	private static final String JPG_SUFFIX = ".jpg";

	static String TABLE_WALLPAPER_MANAGER = "wallpaper";

	/**
	 * Built once when the class loads, so later changes to TABLE_WALLPAPER_MANAGER do not change
	 * this statement.
	 */
	public static final String WALLPAPER_CREATE_TABLE = new StringBuilder()
			.append("CREATE TABLE IF NOT EXISTS ")
			.append(TABLE_WALLPAPER_MANAGER)
			.append("(")
			.append(COLUMN_ID)
			.append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
			.append(COLUMN_FILE_PATH)
			.append(" TEXT, ")
			.append(COLUMN_SYSTEM_SYMBOL)
			.append(" INTEGER, ")
			.append(COLUMN_CURRENT_SYMBOL)
			.append(" INTEGER ").append(")").toString();

	public static void createWallpaperTable(SQLiteDatabase db) {
		db.execSQL(WALLPAPER_CREATE_TABLE);
	}

	/**
	 * Init system wallpaper rows in this table
	 * 
	 * @param systemWallpaperPaths
	 */
	public static void initSystemWallpaper(String[] systemWallpaperPaths) {

		// Every accepted path is flagged as a system wallpaper, and only index 0 is marked
		// current. Paths not ending in ".jpg" are skipped, so if the first one is skipped, no row
		// is current. Paths already stored are skipped too, so running this again adds no
		// duplicates. DBManager.init must have been called first.
		for (int i = 0; i < systemWallpaperPaths.length; i++) {
			String path = systemWallpaperPaths[i];
			if (path.endsWith(JPG_SUFFIX)) {
				if (i == 0) {
					DBManager.getInstance().insertLockerWallpaper(path, true, true);
				} else {
					DBManager.getInstance().insertLockerWallpaper(path, false, true);
				}
			}
		}

	}
}
