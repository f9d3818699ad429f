/*
 * Wraps content-resolver calls on the wallpaper table and maps rows to Wallpaper objects or
 * file-path strings. One instance is shared: init() must run before getInstance(), and
 * TableWallpaper.sWallpaperUri is only set once the provider's onCreate has run. The current and
 * system flags are stored as integers, where 1 means true and 0 means false. The update methods
 * first read every row, then write back one flag per row, matching each row by its path.
 */
package com.pelvalix.unlock.yudi.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.pelvalix.unlock.yudi.struct.Wallpaper;

import java.util.ArrayList;
import java.util.List;

public class DBManager {

	private static DBManager sDbManager;

	private final Context mContext;

	private DBManager(Context context) {
		this.mContext = context;
	}

	public static DBManager getInstance() {
		if (sDbManager == null)
			throw new RuntimeException("Please call init() first");
		return sDbManager;
	}

	/**
	 * Only the first call creates the instance, so any context passed on a later call is ignored.
	 */
	public static void init(Context context) {
		if (sDbManager == null)
			sDbManager = new DBManager(context);
	}

	/**
	 * Removes every row whose path equals the argument, so duplicate paths all go at once.
	 */
	public void deleteWallpaper(String wallpaperPath) {
		mContext.getContentResolver().delete(TableWallpaper.sWallpaperUri,
				TableWallpaper.COLUMN_FILE_PATH + " = ? ",
				new String[] { wallpaperPath });

	}

	/**
	 * Returns an empty list when the cursor is null or has no rows.
	 */
	public List<Wallpaper> getAllWallpaper() {
		List<Wallpaper> wallpaperList = new ArrayList<Wallpaper>();
		Cursor cursor = mContext.getContentResolver().query(
				TableWallpaper.sWallpaperUri, null, null, null, null);
		if (cursor != null && cursor.getCount() != 0) {
			while (cursor.moveToNext()) {
				Wallpaper w = new Wallpaper();
				// A flag counts as true only when it reads exactly 1.
				w.setCurrentWallpaper(cursor.getInt(cursor
						.getColumnIndex(TableWallpaper.COLUMN_CURRENT_SYMBOL)) == 1);
				w.setSystemWallpaper(cursor.getInt(cursor
						.getColumnIndex(TableWallpaper.COLUMN_SYSTEM_SYMBOL)) == 1);
				w.setWallpaperPath(cursor.getString(cursor
						.getColumnIndex(TableWallpaper.COLUMN_FILE_PATH)));
				wallpaperList.add(w);
			}
		}
		if (cursor != null) {
			cursor.close();
		}

		return wallpaperList;
	}

	/**
	 * Returns the paths of all rows whose current flag is 0, in whatever order the query gives
	 * them.
	 */
	public List<String> getAllWallpapersExceptCurrent() {
		List<String> wallpaperList = new ArrayList<String>();
		Cursor cursor = mContext.getContentResolver().query(
				TableWallpaper.sWallpaperUri, null,
				TableWallpaper.COLUMN_CURRENT_SYMBOL + " = ? ",
				new String[] { "0" }, null);
		if (cursor != null && cursor.getCount() != 0) {
			while (cursor.moveToNext()) {
				String url = cursor.getString(cursor
						.getColumnIndex(TableWallpaper.COLUMN_FILE_PATH));
				wallpaperList.add(url);
			}
		}
		if (cursor != null) {
			cursor.close();
		}

		return wallpaperList;
	}

	/**
	 * When no row is current, this returns a Wallpaper with default fields. When several rows are
	 * current, only the first is read.
	 */
	public Wallpaper getCurrentWallpaper() {
		Wallpaper w = new Wallpaper();
		Cursor cursor = mContext.getContentResolver().query(
				TableWallpaper.sWallpaperUri, null,
				TableWallpaper.COLUMN_CURRENT_SYMBOL + " = ? ",
				new String[] { "1" }, null);
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			w.setCurrentWallpaper(cursor.getInt(cursor
					.getColumnIndex(TableWallpaper.COLUMN_CURRENT_SYMBOL)) == 1);
			w.setWallpaperPath(cursor.getString(cursor
					.getColumnIndex(TableWallpaper.COLUMN_FILE_PATH)));
			w.setSystemWallpaper(cursor.getInt(cursor
					.getColumnIndex(TableWallpaper.COLUMN_SYSTEM_SYMBOL)) == 1);
			cursor.close();
		} else if (cursor != null) {
			cursor.close();
		}

		return w;
	}

	/**
	 * Adds a custom row marked current, without clearing the current flag on other rows or
	 * checking whether the path is already stored.
	 */
	public void insertCustomeWallpaper(String wallpaperPath) {
		ContentValues values = new ContentValues();
		values.put(TableWallpaper.COLUMN_CURRENT_SYMBOL, 1);
		values.put(TableWallpaper.COLUMN_FILE_PATH, wallpaperPath);
		values.put(TableWallpaper.COLUMN_SYSTEM_SYMBOL, 0);

		mContext.getContentResolver().insert(TableWallpaper.sWallpaperUri,
				values);
	}

	/**
	 * The insert is skipped when the path already exists. The booleans are bound as 1 or 0, so
	 * they match the == 1 checks on read.
	 */
	public void insertLockerWallpaper(String wallpaperPath,
			boolean isCurrentWallpaper, boolean isSystemWallpaper) {

		if (!isWallpaperExist(wallpaperPath)) {
			ContentValues values = new ContentValues();
			values.put(TableWallpaper.COLUMN_FILE_PATH, wallpaperPath);
			values.put(TableWallpaper.COLUMN_CURRENT_SYMBOL, isCurrentWallpaper);
			values.put(TableWallpaper.COLUMN_SYSTEM_SYMBOL, isSystemWallpaper);
			mContext.getContentResolver().insert(TableWallpaper.sWallpaperUri,
					values);
		}

	}

	/**
	 * A custom wallpaper is any row whose system flag is 0.
	 */
	public boolean isCustomeWallpaperExist() {
		Cursor cursor = mContext.getContentResolver().query(
				TableWallpaper.sWallpaperUri, null,
				TableWallpaper.COLUMN_SYSTEM_SYMBOL + " = ? ",
				new String[] { "0" }, null);
		if (cursor == null) {
			return false;
		}
		boolean exist = cursor.getCount() != 0;
		cursor.close();

		return exist;
	}

	/**
	 * 判断某个壁纸路径是否已经被存储
	 */
	public boolean isWallpaperExist(String wallpaperPath) {
		// Returns true when at least one row has this exact path.
		Cursor cursor = mContext.getContentResolver().query(
				TableWallpaper.sWallpaperUri, null,
				TableWallpaper.COLUMN_FILE_PATH + " = ? ",
				new String[] { wallpaperPath }, null);
		if (cursor != null && cursor.getCount() != 0) {
			cursor.close();
			return true;
		}
		if (cursor != null) {
			cursor.close();
		}

		return false;
	}

	/**
	 * Marks every custom row as current and every system row as not current.
	 */
	public void refreshCurrentWallpaper() {
		List<Wallpaper> allWallpapers = getAllWallpaper();
		for (int i = 0; i < allWallpapers.size(); i++) {
			Wallpaper w = allWallpapers.get(i);
			ContentValues values = new ContentValues();
			if (w.isSystemWallpaper()) {
				values.put(TableWallpaper.COLUMN_CURRENT_SYMBOL, 0);
			} else {
				values.put(TableWallpaper.COLUMN_CURRENT_SYMBOL, 1);
			}

			mContext.getContentResolver().update(TableWallpaper.sWallpaperUri,
					values, TableWallpaper.COLUMN_FILE_PATH + " = ? ",
					new String[] { w.getWallpaperPath() });
		}

	}

	/**
	 * If the default path has no row, no row ends up current after the delete.
	 */
	public void resetWallpaperConfig(String wallpaperPath) {
		deleteWallpaper(wallpaperPath);
		updateCurrentWallpaper(TableWallpaper.DEFAULT_WALLPAPER_PATH);
	}

	/**
	 * For rows A and B with path B, A gets 0 and B gets 1. A path that is not stored leaves every
	 * row at 0.
	 */
	public void updateCurrentWallpaper(String wallpaperPath) {
		List<Wallpaper> allWallpapers = getAllWallpaper();
		for (int i = 0; i < allWallpapers.size(); i++) {
			Wallpaper w = allWallpapers.get(i);
			ContentValues values = new ContentValues();
			if (w.getWallpaperPath().equals(wallpaperPath)) {
				values.put(TableWallpaper.COLUMN_CURRENT_SYMBOL, 1);
			} else {
				values.put(TableWallpaper.COLUMN_CURRENT_SYMBOL, 0);
			}

			mContext.getContentResolver().update(TableWallpaper.sWallpaperUri,
					values, TableWallpaper.COLUMN_FILE_PATH + " = ? ",
					new String[] { w.getWallpaperPath() });
		}

	}

	/**
	 * Rewrites the path of every custom row to the new value.
	 */
	public void updateCustomeWallpaper(String wallpaperPath) {
		ContentValues values = new ContentValues();
		values.put(TableWallpaper.COLUMN_FILE_PATH, wallpaperPath);
		mContext.getContentResolver().update(TableWallpaper.sWallpaperUri,
				values,
				TableWallpaper.COLUMN_SYSTEM_SYMBOL + " = ? ",
				new String[] { "0" });

	}

}
