/*
 * Drives LauncherActivity against servers that offer different releases. The app reports version
 * 1.0, as the report's VersionName shows. A server release of 1.0, or one with no name, leads to
 * MainActivity. Release 1.1 leads to the update dialog, whose positive button is followed through
 * loadService to the installer intent.
 */
package com.selritra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.tyzhzxl.selritra.util.DeviceUtil;
import com.tyzhzxl.selritra.util.loadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.nio.file.Files;

public class LauncherTest extends AppTestBase {

	@Test
	public void sameVersionOpensMainAndReportsOnce() throws Exception {
		// Both launches share the "launcher" preferences, so the second finds report already true
		// and must not send again.
		for (int launch = 0; launch < 2; launch++) {
			LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
			waitFor(launcher::isFinishing);
			Intent next = shadowOf(launcher).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
			// Waiting for the flag keeps the next launch from starting before the first report has
			// saved it.
			waitFor(() -> launcher.prefs.getBoolean("report", false));
		}
		// A short pause gives a stray second report time to reach the server before the count is
		// checked.
		Thread.sleep(300);
		assertEquals(1, server.reports.size());
		assertEquals("1.0", server.reports.get(0).get("VersionName"));
	}

	@Test
	public void answerWithoutVersionNameOpensMain() throws Exception {
		// A null name with code "2" still opens MainActivity, so a missing version_name isn't
		// treated as a newer release.
		startServer(DeviceUtil.signKey, null, "2");
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		waitFor(launcher::isFinishing);
		assertEquals(MainActivity.class.getName(),
				shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		waitFor(() -> launcher.prefs.getBoolean("report", false));
	}

	@Test
	public void newerReleaseOffersUpdateThatDownloadsAndInstalls() throws Exception {
		startServer(DeviceUtil.signKey, "1.1", "2");
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("1.1"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Accepting the update finishes the launcher without opening MainActivity.
		waitFor(launcher::isFinishing);
		assertNull(shadowOf(launcher).getNextStartedActivity());

		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent start = app.getNextStartedService();
		assertEquals(loadService.class.getName(), start.getComponent().getClassName());
		// Robolectric doesn't run the service by itself. Building it from the recorded intent with
		// start id 1 runs onStartCommand.
		Robolectric.buildService(loadService.class, start).create().startCommand(0, 1);
		waitFor(() -> app.peekNextStartedActivity() != null);
		Intent install = app.getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The installer's file must match, byte for byte, what the server holds for the download
		// URL.
		assertArrayEquals(server.file(start.getStringExtra("url")), Files.readAllBytes(apk.toPath()));
	}
}
