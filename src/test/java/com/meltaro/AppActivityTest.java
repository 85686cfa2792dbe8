/*
 * Robolectric tests of AppActivity's start-up and back-press handling. The first test launches the
 * activity twice and checks that the database file and favorites table exist, that a row written
 * in the first run is still there in the second, and that the second run logs no message starting
 * with "Creating". The second test checks that answering No to the exit prompt leaves the activity
 * running.
 */
package com.meltaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.meltaro.config.Constants;
import com.meltaro.storage.DBConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest
{
	@Test
	public void startCreatesAndOpensTheDatabaseAndReopensIt() {
		AppActivity first = Robolectric.buildActivity(AppActivity.class).setup().get();
		assertTrue(first.getDatabasePath(Constants.APP_NAME).exists());
		// The table name is passed with its single quotes included, as every call in these tests
		// does.
		assertTrue(first.dbConnection.isTableExists("'" + DBConnection.TABLE_FAVORITES + "'", false));
		assertTrue(first.dbConnection.executeUpdate("insert into tblFavorites (ImageResourceID) values ('mug')"));
		first.dbConnection.close();

		// Clearing the log means only messages from the second launch are checked below.
		ShadowLog.clear();
		AppActivity second = Robolectric.buildActivity(AppActivity.class).setup().get();
		assertEquals(1, second.dbConnection.countRecords(DBConnection.TABLE_FAVORITES));
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Constants.APP_NAME))
			assertFalse(item.msg, item.msg.startsWith("Creating"));
	}

	@Test
	public void backPressedAsksToCloseAndNoKeepsTheApp() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		activity.onBackPressed();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Confirm to close application?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the posted click work before the dialog state is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}
}
