/*
 * Stands in for the media provider in tests. add records one title and one path per URI. query
 * answers with a cursor that has the projection's columns, and one row for a known URI or none for
 * an unknown one. Tests register it under the media authority so that the app's MediaStore lookups
 * reach it.
 */
package com.pelvalix.unlock.yudi;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.HashMap;
import java.util.Map;

/** The media provider's part that the tests need: a title and a file path per content URI. */
public class FakeMediaProvider extends ContentProvider {

	/**
	 * Keyed by the exact URI; a second add for the same URI replaces the first.
	 */
	private final Map<Uri, String[]> rows = new HashMap<Uri, String[]>();

	public void add(Uri uri, String title, String path) {
		rows.put(uri, new String[] { title, path });
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		// Column names follow the caller's projection, so its getString indexes match what it
		// asked for.
		MatrixCursor cursor = new MatrixCursor(projection);
		String[] row = rows.get(uri);
		if (row != null) {
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				// TITLE gets the title and every other column, such as DATA, gets the path. With a
				// projection of TITLE then DATA, the row is {title, path}.
				values[i] = MediaStore.MediaColumns.TITLE.equals(projection[i]) ? row[0] : row[1];
			}
			cursor.addRow(values);
		}
		// An unknown URI gives an empty cursor, so moveToFirst is false and callers take their
		// no-row branch.
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * The tests need no writes, so none of these change anything.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
