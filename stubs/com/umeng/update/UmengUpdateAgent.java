package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for the analytics service's app-update check, which is not rebuilt here: it asks no
 * server and never finds an update. Only the members that the app calls.
 */
public class UmengUpdateAgent {

	/**
	 * The flag is ignored; Umeng's agent limits update checks to Wi-Fi.
	 */
	public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
	}

	public static void update(Context context) {
	}
}
