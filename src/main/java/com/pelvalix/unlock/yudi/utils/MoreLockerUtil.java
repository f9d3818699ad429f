/*
 * Sends the user to the app store's search results, starting from any Context.
 */
package com.pelvalix.unlock.yudi.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MoreLockerUtil {

	private static final String MARKET_SEARCH_LOCKER = "market://search?q=lock screen";

	/**
	 * Opens the app store's search for more lock screens.
	 */
	public static void showMoreLocker(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_SEARCH_LOCKER));
		// Needed when the Context is not an activity, such as the application or a service.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
