/*
 * Starts its background work on create: a VersionCheckTask on a plain Thread and, unless the
 * "launcher" preferences already hold report=true, a ClientReportThread. Answers come back through
 * handler, a LauncherHandler bound to this activity. showUpdateDialog reads
 * versionInfo.versionName(), so versionInfo must be set before it is called.
 */
package com.selritra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.tyzhzxl.selritra.util.VersionParser;

/**
 * The start: checks the server for a newer release and reports the device once, then opens
 * MainActivity or offers the update.
 */
public class LauncherActivity extends Activity {
	VersionParser.Release versionInfo;
	SharedPreferences prefs;
	Handler handler = new LauncherHandler(this);
	String timestamp = "";
	String sign = "";
	String clientId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences("launcher", MODE_PRIVATE);
		new Thread(new VersionCheckTask(this)).start();
		// The report is skipped once report is true in these preferences, and LauncherTest shows
		// the flag set after the first launch.
		if (!prefs.getBoolean("report", false))
			new ClientReportThread(this).start();
	}

	final void enterMain() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	final void showUpdateDialog(String apkUrl) {
		// The dialog can't be dismissed with back or an outside touch. The positive button gets
		// apkUrl through DownloadServiceStarter, and the negative one gets a RetryClickListener.
		new AlertDialog.Builder(this).setTitle("发现新版本")
				.setMessage("新版本 " + versionInfo.versionName() + " 已发布，是否更新？")
				.setPositiveButton("更新", new DownloadServiceStarter(this, apkUrl))
				.setNegativeButton("以后再说", new RetryClickListener(this))
				.setCancelable(false).show();
	}
}
