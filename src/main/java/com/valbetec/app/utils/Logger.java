/*
 * Wraps android.util.Log under a "saas:" tag prefix. The (tag, msg) methods log only while the
 * public debug flag is true, which it is not initially, and write under TAG plus tag, e.g. "saas:"
 * + "net". The varargs and Throwable overloads ignore that flag, log under TAG alone, and join
 * their arguments with no separator.
 */
package com.valbetec.app.utils;

import android.util.Log;

public class Logger {

	public static boolean debug = false;

	public static final String TAG = "saas:";

	public static void d(String tag, String msg) { 
		if (debug) {
			Log.d(TAG + tag, msg);
		}
	}

	public static void i(String tag, String msg) { 
		if (debug) {
			Log.i(TAG + tag, msg);
		}
	}

	public static void e(String tag, String msg) { 
		if (debug) {
			Log.e(TAG + tag, msg);
		}
	}

	public static void w(String tag, String msg) { 
		if (debug) {
			Log.w(TAG + tag, msg);
		}
	}

	public static void v(String tag, String msg) { 
		if (debug) {
			Log.v(TAG + tag, msg);
		}
	}
	
	/**
	 * Nulls are skipped and nothing separates the parts, so d("a", null, 1) logs "a1".
	 */
	private static String getString(Object... strings) {
		StringBuilder builder = new StringBuilder();
		for (Object objects : strings) {
			if (objects != null) {
				builder.append(objects.toString());
			}
		}
		return builder.toString();
	}

	public static void error(Object... objects) {
		Log.e(TAG, getString(objects));
	}

	public static void e(String string, Throwable objects) {
		Log.e(TAG, getString(string), objects);
	}

	public static void i(Object... objects) {
		Log.i(TAG, getString(objects));
	}
	
	/**
	 * A call with exactly two String arguments binds to d(String, String) instead, so it is gated
	 * by debug and uses the first argument as the tag.
	 */
	public static void d(Object... objects) {
		Log.d(TAG, getString(objects));
	}
}
