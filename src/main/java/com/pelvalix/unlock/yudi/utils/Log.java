/*
 * Wraps the two log levels the app uses so that release builds write nothing, since
 * BuildConfig.DEBUG is a compile-time constant that is false in release.
 */
package com.pelvalix.unlock.yudi.utils;

import com.pelvalix.unlock.yudi.BuildConfig;

/**
 * Writes to android.util.Log only in debug builds.
 */
public class Log {

	public static void d(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			android.util.Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			android.util.Log.i(tag, msg);
		}
	}
}
