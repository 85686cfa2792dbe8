/*
 * Creates and opens the app's database when the activity starts, and replaces the default
 * back-press close with a confirmation dialog.
 */
package com.meltaro;

import android.app.Activity;
import android.os.Bundle;

import com.meltaro.dialogs.ExitAlert;
import com.meltaro.storage.DBConnection;

import java.io.IOException;

/**
 * The launcher activity: opens the app's database and confirms before the app closes.
 */
public class AppActivity extends Activity
{
	public DBConnection dbConnection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		dbConnection = new DBConnection(this);
		// A creation failure is only printed, so open still runs afterward.
		try {
			dbConnection.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		dbConnection.open();
	}

	@Override
	public void onBackPressed() {
		// Back no longer finishes the activity directly; the dialog decides.
		new ExitAlert(this);
	}
}
