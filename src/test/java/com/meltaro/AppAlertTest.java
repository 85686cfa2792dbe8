/*
 * Tests AppAlert's constructor forms through a subclass that records each listener call in a
 * shared list, in click order. Each test gets a freshly launched AppActivity, shows one or more
 * alerts, presses a button or item on the newest dialog and idles the main looper so the handlers
 * run. It then compares the whole call history as a single string.
 */
package com.meltaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meltaro.config.Constants;
import com.meltaro.dialogs.AppAlert;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppAlertTest
{
	private AppActivity activity;
	/**
	 * Filled by RecordingAlert; its toString gives forms like "[ok, cancel]" for the assertions.
	 */
	private final List<String> calls = new ArrayList<String>();

	/**
	 * Each constructor passes the test's activity to the matching AppAlert constructor, and the
	 * overrides record entries tagged ok, cancel, ok:text and ok#index.
	 */
	private class RecordingAlert extends AppAlert
	{
		RecordingAlert(String message) { super(activity, message); }
		RecordingAlert(String message, String type) { super(activity, message, type); }
		RecordingAlert(String message, boolean yesNo) { super(activity, message, yesNo); }
		RecordingAlert(String prefix, String message, boolean yesNo) { super(activity, prefix, message, yesNo); }
		RecordingAlert(String title, String[] items) { super(activity, title, items); }

		@Override public void okClickListener() { calls.add("ok"); }
		@Override public void cancelClickListener() { calls.add("cancel"); }
		@Override public void okClickListener(String text) { calls.add("ok:" + text); }
		@Override public void okClickListener(int index) { calls.add("ok#" + index); }
	}

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/**
	 * Always targets the most recently shown dialog, so each call must come right after the alert
	 * it is meant for.
	 */
	private void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void messageShowsTitleAndOkCallsListener() {
		new RecordingAlert("Saved");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Constants.APP_NAME, shadowOf(dialog).getTitle().toString());
		assertEquals("Saved", shadowOf(dialog).getMessage().toString());
		// The message dialog cannot be dismissed without pressing a button.
		assertFalse(shadowOf(dialog).isCancelable());
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("[ok]", calls.toString());
	}

	@Test
	public void numberInputIsCappedAndPassedOnEvenWhenEmpty() {
		new RecordingAlert("How many?", AppAlert.TYPE_INPUT_NUMBER);
		LinearLayout layout = (LinearLayout) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		EditText input = (EditText) layout.getChildAt(0);
		assertEquals(InputType.TYPE_CLASS_NUMBER, input.getInputType());
		// Seven digits are typed, but the listener receives 12345, so only five characters reach
		// it.
		input.setText("1234567");
		click(AlertDialog.BUTTON_POSITIVE);

		// Left empty, the field still calls okClickListener(String), with an empty string.
		new RecordingAlert("How many?", AppAlert.TYPE_INPUT_NUMBER);
		click(AlertDialog.BUTTON_POSITIVE);

		// A type other than TYPE_INPUT_NUMBER ends in the plain ok callback instead.
		new RecordingAlert("Plain", "Other");
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("[ok:12345, ok:, ok]", calls.toString());
	}

	@Test
	public void yesAndNoCallTheirListeners() {
		new RecordingAlert("Delete?", true);
		click(AlertDialog.BUTTON_POSITIVE);
		// The prefix form puts the app name, " : " and the prefix in the title.
		new RecordingAlert("Favorites", "Remove?", true);
		assertEquals(Constants.APP_NAME + " : Favorites", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("[ok, cancel]", calls.toString());
	}

	@Test
	public void pickingAnItemPassesItsIndexAndCancelCallsCancel() {
		new RecordingAlert("Pick", new String[] { "Red", "Blue" });
		// Picking item 1 reports ok#1 with no button press; cancelling the second dialog itself
		// reaches cancelClickListener.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		new RecordingAlert("Pick", new String[] { "Red", "Blue" });
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[ok#1, cancel]", calls.toString());
	}
}
