/*
 * Serves one SQLite table through a content URI. Each query, insert, update and delete call turns
 * the URI into a table name through the shared matcher, runs on the database from DataHelper, and
 * notifies observers of the URI. onCreate first runs the base setup, which fills in the authority,
 * TableWallpaper.sWallpaperUri and the matcher entry, and only then creates the helper.
 */
package com.pelvalix.unlock.yudi.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.pelvalix.unlock.yudi.utils.Log;

public class ScreenLockerProvider extends AbstractContentProvider {
	private static final String TAG = ScreenLockerProvider.class
			.getSimpleName();

	/**
	 * Static and shared, it is filled by initConfigureMatch during onCreate.
	 */
	private static final UriMatcher URI_MATCHER = new UriMatcher(
			UriMatcher.NO_MATCH);
	private DataHelper mDataHelper;
	private static final String DB_NAME = "unlocker";
	private static final int DB_VERSION = 1;

	private static final int URI_MATCH_WALLPAPER = 0;

	/**
	 * Creates the wallpaper table the first time the database file is opened.
	 */
	private static final class DataHelper extends SQLiteOpenHelper {
		private static final String TAG = DataHelper.class.getSimpleName();

		public DataHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			TableWallpaper.createWallpaperTable(db);
			Log.d(TAG, " [onCreate] ");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}

	/**
	 * Sends the change notification even when no rows were deleted.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String table = getTable(uri);
		int count = mDataHelper.getWritableDatabase().delete(table, selection,
				selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);

		return count;
	}

	/**
	 * Any URI other than the registered wallpaper path throws an IllegalArgumentException, so
	 * every CRUD method fails on unknown URIs.
	 */
	private String getTable(Uri uri) {
		int matchCode = URI_MATCHER.match(uri);

		switch (matchCode) {

		case URI_MATCH_WALLPAPER:
			return TableWallpaper.TABLE_WALLPAPER_MANAGER;
		default:
			throw new IllegalArgumentException("Unknown URL:" + uri.toString());
		}
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	protected void initConfigureMatch() {
		URI_MATCHER.addURI(AUTHORITIES, TableWallpaper.TABLE_WALLPAPER_MANAGER,
				URI_MATCH_WALLPAPER);

	}

	@Override
	protected void initURI() {
		// Sets the URI that DBManager uses for all its calls.
		TableWallpaper.sWallpaperUri = Uri.parse("content://" + AUTHORITIES
				+ "/" + TableWallpaper.TABLE_WALLPAPER_MANAGER);

	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String table = getTable(uri);
		long id = mDataHelper.getWritableDatabase()
				.insert(table, null, values);
		Uri uriReturn = null;
		if (id > 0) {
			uriReturn = ContentUris.withAppendedId(uri, id);
		}
		if (uriReturn != null) {
			getContext().getContentResolver().notifyChange(uriReturn, null);
		}

		return uriReturn;
	}

	@Override
	public boolean onCreate() {
		// This must run before the helper is used, so the authority, URI and matcher are ready.
		super.onCreate();

		// Building the helper does not open the database. The database is opened lazily on the
		// first getReadableDatabase or getWritableDatabase call.
		mDataHelper = new DataHelper(getContext(), DB_NAME, null, DB_VERSION);

		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		String table = getTable(uri);
		Cursor cursor = mDataHelper.getReadableDatabase().query(table,
				projection, selection, selectionArgs, null, null, sortOrder);
		if (cursor != null) {
			// This lets the cursor see the notifyChange calls sent by insert, update and delete on
			// the same URI.
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}

		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		String table = getTable(uri);
		int count = mDataHelper.getWritableDatabase().update(table, values,
				selection, selectionArgs);
		// Like delete, this notifies observers whatever the row count is.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

}
