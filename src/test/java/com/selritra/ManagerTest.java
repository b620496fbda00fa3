/*
 * Tests ManagerActivity over a records file written straight to external storage. open seeds the
 * file, taps item_manager on a new MainActivity, and builds the manager from the started intent.
 * Rows are built directly from the list adapter. tap and press click a row control, check the
 * alert's message, press a button, and idle the looper so the click's work runs. Clone 07 pairs
 * with the package com.tyzhzxl.mfwx07, which install makes present, and a clone's file is
 * base<N>.db.
 */
package com.selritra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tyzhzxl.selritra.util.AppRecordUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ManagerTest extends AppTestBase {
	/**
	 * Record items in "time.number.type" form; number 07 matches the package these tests install.
	 */
	static final String ONE = "2026-12-01 10:00.01.1";
	static final String SEVEN = "2026-12-02 11:30.07.1";

	private static File file(String name) throws Exception {
		// The same folder AppRecordUtil uses, so ManagerActivity reads what these tests write.
		File file = new File(Environment.getExternalStorageDirectory(), ".com.mf.multiopen/data/files/" + name);
		file.getParentFile().mkdirs();
		return file;
	}

	/** Stores the records, then opens the manager from the home screen as a user does. */
	private ManagerActivity open(String records) throws Exception {
		if (records != null)
			Files.write(file("records").toPath(), records.getBytes(StandardCharsets.UTF_8));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.item_manager).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// item_manager starts the manager for a result, which puts it in both queues; this second
		// read clears the for-result one.
		shadowOf(main).getNextStartedActivityForResult();
		return Robolectric.buildActivity(ManagerActivity.class, intent).setup().get();
	}

	private static View row(ManagerActivity manager, int position) {
		ListView list = (ListView) manager.findViewById(R.id.lv_applyManager);
		return list.getAdapter().getView(position, null, list);
	}

	private static int rows(ManagerActivity manager) {
		return ((ListView) manager.findViewById(R.id.lv_applyManager)).getAdapter().getCount();
	}

	private static AlertDialog tap(View row, int control, String message) {
		row.findViewById(control).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// idle runs the work the click posted to the main looper, such as rewriting records and
		// refreshing the list.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void listShowsEachCloneAndWhetherItIsInstalled() throws Exception {
		// No records file gives an empty list, and so does a manager built without the home
		// screen's intent.
		assertEquals(0, rows(open(null)));
		assertEquals(0, rows(Robolectric.buildActivity(ManagerActivity.class).setup().get()));
		install("com.tyzhzxl.mfwx07");
		ManagerActivity manager = open(ONE + "," + SEVEN);
		assertEquals(2, rows(manager));
		View one = row(manager, 0);
		assertEquals("微信01", ((TextView) one.findViewById(R.id.tv_list_title)).getText().toString());
		assertEquals("2026-12-01 10:00", ((TextView) one.findViewById(R.id.tv_list_time)).getText().toString());
		ImageView install = (ImageView) one.findViewById(R.id.iv_list_install);
		// Clone 01 has no package, so its row shows the install icon. Clone 07's package exists,
		// so row 1 shows the open icon.
		assertEquals(R.mipmap.manager_install, shadowOf(install.getDrawable()).getCreatedFromResId());
		ImageView open = (ImageView) row(manager, 1).findViewById(R.id.iv_list_install);
		assertEquals(R.mipmap.manager_open, shadowOf(open.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void openLaunchesInstallsOrDropsTheClone() throws Exception {
		install("com.tyzhzxl.mfwx07");
		file("base1.db").createNewFile();
		ManagerActivity manager = open(ONE + "," + SEVEN + ",2026-12-03 09:00.03.1");
		ShadowActivity shadow = shadowOf(manager);

		// Row 1 (clone 07) is installed, so tapping it starts that package's launcher activity.
		row(manager, 1).findViewById(R.id.iv_list_install).performClick();
		assertEquals("com.tyzhzxl.mfwx07", shadow.getNextStartedActivity().getComponent().getPackageName());

		// Row 0 has base1.db but no package, so tapping it opens that file for install.
		row(manager, 0).findViewById(R.id.iv_list_install).performClick();
		Intent installer = shadow.getNextStartedActivity();
		assertEquals(file("base1.db").getPath(), installer.getData().getPath());

		// Clone 03 has neither a package nor a db file. Confirming drops its record and its row,
		// and the other two items stay in order.
		press(tap(row(manager, 2), R.id.iv_list_install, "此秘书已经不存在!请重新制作!"),
				DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, rows(manager));
		assertEquals(ONE + "," + SEVEN, AppRecordUtil.getRecords());
	}

	@Test
	public void deleteRemovesTheCloneOnlyOnceUninstalled() throws Exception {
		install("com.tyzhzxl.mfwx07");
		File db = file("base7.db");
		db.createNewFile();
		ManagerActivity manager = open(ONE + "," + SEVEN);
		ShadowActivity shadow = shadowOf(manager);

		// The negative button cancels, and no uninstall request is made.
		press(tap(row(manager, 1), R.id.iv_list_uninstall, "是否确定删除？"), DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadow.getNextStartedActivityForResult());

		// First pass: the package survives the uninstall screen, so the db file, the record and
		// the row all stay. Second pass: the package is removed before the result arrives, so
		// base7.db, its record and its row all go.
		for (boolean uninstalled : new boolean[] {false, true}) {
			press(tap(row(manager, 1), R.id.iv_list_uninstall, "是否确定删除？"), DialogInterface.BUTTON_POSITIVE);
			ShadowActivity.IntentForResult uninstall = shadow.getNextStartedActivityForResult();
			assertEquals(Intent.ACTION_DELETE, uninstall.intent.getAction());
			assertEquals("package:com.tyzhzxl.mfwx07", uninstall.intent.getDataString());
			if (uninstalled)
				shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.tyzhzxl.mfwx07");
			// The result code is 0 on both passes, so only whether the package is still present
			// decides the outcome.
			shadow.receiveResult(uninstall.intent, 0, null);
			assertEquals(!uninstalled, db.exists());
			assertEquals(uninstalled ? ONE : ONE + "," + SEVEN, AppRecordUtil.getRecords());
			assertEquals(uninstalled ? 1 : 2, rows(manager));
		}
	}
}
