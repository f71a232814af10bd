/*
 * Writes info and error lines under one tag, only when JConstant.DEBUG is true.
 */
package com.pelmevo.gamesdk.utils;

import android.util.Log;

import com.pelmevo.gamesdk.constant.JConstant;

public class DebugLog {
	private static final String TAG = "PelmeVo";

	public static final void logInfo( Object... args) {
		// Nothing is built or logged when debugging is off.
		if (JConstant.DEBUG){
			if (args != null && args.length > 0) {
				StringBuilder builder = new StringBuilder();
				for (Object arg : args) {
					// Each argument is appended followed by a space; nulls print as "null". For
					// example, logInfo("code", 3) logs "code 3 " with a trailing space.
					builder.append(arg).append(" ");
				}
				Log.i(TAG, builder.toString());

			} else {
				// A null or empty argument array still logs a line so the call is visible.
				Log.i(TAG, "args is empty");
			}
		}
	}

	public static final void logError(Object... args){
		if (JConstant.DEBUG){
			if (args != null && args.length > 0) {
				StringBuilder builder = new StringBuilder();
				for (Object arg : args) {
					builder.append(arg).append(" ");
				}
				Log.e(TAG, builder.toString());
			} else {
				Log.e(TAG, "args is empty");
			}
		}
	}
}
