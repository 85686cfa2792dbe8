/*
 * Logs debug messages under the app name when DEBUG is set.
 */
package com.meltaro.utility;

import android.util.Log;

import com.meltaro.config.Constants;

public class L
{
	public static void debug(String message) {
		if (Constants.DEBUG)
			Log.d(Constants.APP_NAME, message);
	}
}
