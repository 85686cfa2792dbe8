/*
 * Reads and writes strings in one private SharedPreferences file named from the app name,
 * whichever of the three constructors is used.
 */
package com.meltaro.storage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceActivity;

import com.meltaro.config.Constants;

public class Preferences
{
	public static final String PREFS_PRIVATE = Constants.APP_NAME + "_PREFS_PRIVATE";

	private SharedPreferences prefsPrivate;
	
	private Activity activity = null;
	private Context context = null;
	
	public Preferences(Activity pActivity) {
		activity = pActivity;
		prefsPrivate = activity.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);
	}

	public Preferences(Context pContext) {
		context = pContext;
		prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);
	}

	/**
	 * Does the same as the Activity overload.
	 */
	public Preferences(PreferenceActivity pActivity) {
		activity = pActivity;
		prefsPrivate = activity.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);
	}

	public String getValue(String pKey, String pDefault) {
		// Returns pDefault when the key was never stored.
		return prefsPrivate.getString(pKey, pDefault);
	}

	public void putValue(String pKey, String pValue) {
		SharedPreferences.Editor editor = prefsPrivate.edit();
		editor.putString(pKey, pValue);
		// commit() writes synchronously and its success flag is not checked.
		editor.commit();
	}
}
