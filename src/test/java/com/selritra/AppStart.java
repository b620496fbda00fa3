/*
 * Not an assertion test. It builds LauncherActivity, waits until it is finishing or an alert
 * dialog exists, and prints either the activity that was opened or the dialog's message.
 */
package com.selritra;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start command (README): launches the app against the server stand-in and says where it went. */
public class AppStart extends AppTestBase {

	@Test
	public void start() {
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		waitFor(() -> launcher.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null);
		// Null when the launcher showed the update dialog instead of starting an activity.
		Intent next = shadowOf(launcher).getNextStartedActivity();
		System.out.println(next != null ? "The app opened " + next.getComponent().getShortClassName()
				: "Update dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
