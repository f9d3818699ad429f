package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics service's agent, which is not rebuilt here: it records nothing and
 * sends nothing. Only the members that the app calls.
 */
public class MobclickAgent {

	public static void onError(Context context) {
	}

	/**
	 * Empty, whereas Umeng's agent starts session tracking here.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
