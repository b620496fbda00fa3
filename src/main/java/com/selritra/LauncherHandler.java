/*
 * Handles the launcher's two background replies on the UI thread: message 1 carries the version
 * check and message 2 the device report. For the version reply every path ends in enterMain except
 * one: a different versionName together with a higher server versionCode opens the update dialog
 * instead. For the report reply it stores success in ConfigHolder.reported and, on success, also
 * in the "report" preference.
 */
package com.selritra;

import android.os.Handler;
import android.os.Message;

import com.tyzhzxl.selritra.util.ConfigHolder;
import com.tyzhzxl.selritra.util.NetworkUtil;
import com.tyzhzxl.selritra.util.VersionParser;

import org.json.JSONException;
import org.json.JSONObject;

class LauncherHandler extends Handler {
	final LauncherActivity launcher;

	LauncherHandler(LauncherActivity launcherActivity) {
		this.launcher = launcherActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		JSONObject json;
		switch (msg.what) {
			case 1:
				String version_msg = msg.obj.toString();
				try {
					json = new JSONObject(version_msg);
					String result_code = json.getString("result_code");
					if (result_code.equals("000")) {
						launcher.versionInfo = VersionParser.parse(version_msg);
						// Equal version names skip the code comparison entirely.
						if (NetworkUtil.getVersionName(launcher).equals(launcher.versionInfo.versionName())) {
							launcher.enterMain();
						} else {
							if (launcher.versionInfo.versionName() != null) {
								int code = NetworkUtil.getVersionCode(launcher);
								// Example: installed code 4 and server code 5 show the update
								// dialog; 5 and 5 go on to the main screen.
								if (code < Integer.parseInt(launcher.versionInfo.versionCode())) {
									launcher.showUpdateDialog(launcher.versionInfo.apkUrl());
								} else {
									launcher.enterMain();
								}
							} else {
								launcher.enterMain();
							}
						}
					} else {
						launcher.enterMain();
					}
				} catch (JSONException e) {
					launcher.enterMain();
					e.printStackTrace();
				}
				break;
			case 2:
				String report_msg = msg.obj.toString();
				try {
					json = new JSONObject(report_msg);
					String result_code = json.getString("result_code");
					if (result_code.equals("000")) {
						launcher.prefs.edit().putBoolean("report", true).apply();
						ConfigHolder.reported = true;
					} else {
						ConfigHolder.reported = false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A malformed report reply also enters the main screen, while a non-000 result
					// code does not.
					launcher.enterMain();
					ConfigHolder.reported = false;
				}
				break;
			default:
				break;
		}
	}
}
