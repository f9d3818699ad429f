/*
 * Turns the URI that the ringtone picker returns into a RingtoneInfo holding the title and path;
 * callers check the legal flag before using it.
 */
package com.pelvalix.unlock.yudi.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelvalix.unlock.yudi.struct.RingtoneInfo;

public class RingtoneHelper {

	/**
	 * Reads the title and file path of a picked ringtone from the media provider that the URI
	 * names. The info is legal only when the provider has a row for it.
	 */
	public static RingtoneInfo getRingtoneNameFromUri(Context context, Uri uri) {
		// Always returned and never null; its legal flag stays false unless a row is found.
		RingtoneInfo ringtoneInfo = new RingtoneInfo();
		// TITLE is asked for first and DATA second, matching indexes 0 and 1 read below.
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.DATA },
				null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				ringtoneInfo.setRingtoneName(cursor.getString(0));
				ringtoneInfo.setRingtonePath(cursor.getString(1));
				ringtoneInfo.setLegalRingtoneInfo(true);
			}
			// Closed whether a row was found or not.
			cursor.close();
		}
		return ringtoneInfo;
	}
}
