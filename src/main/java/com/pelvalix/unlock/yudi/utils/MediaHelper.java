/*
 * Turns a picked media URI into a file-system path, reading the media provider's data column for
 * content URIs.
 */
package com.pelvalix.unlock.yudi.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class MediaHelper {

	/**
	 * A file URI gives its path; a content URI gives the media provider's data column, or null
	 * when the provider has no row for it.
	 */
	public static String getMediaPathFromUri(Context context, Uri uri) {
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		// Only the DATA column is asked for, so column 0 is the path. For a URI the provider does
		// not know, the cursor is empty or null.
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		if (cursor != null) {
			// Only the first row is read.
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			// Closed whether a row was found or not.
			cursor.close();
		}
		return path;
	}
}
