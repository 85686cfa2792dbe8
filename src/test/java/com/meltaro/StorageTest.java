/*
 * Checks DBConnection's SQL helpers and Preferences against the connection opened by a launched
 * AppActivity. Failures show in return values (false, null or -1), with the message held in
 * errorMsg, which a later successful call resets to the empty string. The settings test writes
 * through one Preferences constructor and reads through the others to show they all use the same
 * store.
 */
package com.meltaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.preference.PreferenceActivity;

import com.meltaro.storage.DBConnection;
import com.meltaro.storage.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageTest
{
	/**
	 * An empty PreferenceActivity, built only to reach the Preferences constructor that takes one.
	 */
	public static class SettingsActivity extends PreferenceActivity {}

	private AppActivity activity;
	private DBConnection db;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Each test reuses the activity's already open connection rather than opening its own.
		db = activity.dbConnection;
	}

	@Test
	public void runsSqlAndReportsErrors() {
		assertTrue(db.executeUpdate("insert into tblFavorites (ImageResourceID) values ('mug')"));
		// After success errorMsg is the empty string, not null.
		assertEquals("", db.errorMsg);
		Cursor cursor = db.executeQuery("select ImageResourceID from tblFavorites");
		assertTrue(cursor.moveToNext());
		assertEquals("mug", cursor.getString(0));
		cursor.close();

		assertFalse(db.executeUpdate("insert into nowhere values (1)"));
		assertTrue(db.errorMsg.contains("no such table"));
		// A syntax error makes executeQuery return null rather than throw.
		assertNull(db.executeQuery("selec 1"));
		assertNotEquals("", db.errorMsg);
		// The next successful query clears the earlier error.
		assertNotNull(db.executeQuery("select 1"));
		assertEquals("", db.errorMsg);
	}

	@Test
	public void countsRecordsWithAndWithoutCondition() {
		for (int i = 0; i < 3; i++)
			db.executeUpdate("insert into tblFavorites (ImageResourceID) values ('mug')");
		assertEquals(3, db.countRecords(DBConnection.TABLE_FAVORITES));
		// With three rows inserted, "ID > 1" counts 2; a blank or null condition counts every row,
		// and an unknown table gives -1 rather than an exception.
		assertEquals(2, db.countRecords(DBConnection.TABLE_FAVORITES, "ID > 1"));
		assertEquals(3, db.countRecords(DBConnection.TABLE_FAVORITES, " "));
		assertEquals(3, db.countRecords(DBConnection.TABLE_FAVORITES, null));
		assertEquals(-1, db.countRecords("tblUnknown"));
	}

	@Test
	public void checksTablesAndCloses() {
		assertTrue(db.isTableExists("'tblFavorites'", true));
		assertFalse(db.isTableExists("'tblUnknown'", false));

		db.close();
		// Once closed, the connection reports failed updates by returning false.
		assertFalse(db.executeUpdate("insert into tblFavorites (ImageResourceID) values ('mug')"));
	}

	@Test
	public void keepsSettingsInOneFileForEveryConstructor() {
		// The casts choose the Activity and Context constructors, so both overloads are shown to
		// read and write the same values.
		new Preferences((Activity) activity).putValue("size", "large");
		assertEquals("large", new Preferences((Context) activity).getValue("size", "none"));
		PreferenceActivity settings = Robolectric.buildActivity(SettingsActivity.class).create().get();
		assertEquals("large", new Preferences(settings).getValue("size", "none"));
		assertEquals("none", new Preferences(settings).getValue("colour", "none"));
	}
}
