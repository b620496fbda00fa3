/*
 * Fetches the latest version info with an empty POST body and sends the raw reply to the
 * launcher's handler as message 1. There it decides between the update dialog and the main screen.
 * The response is also printed to standard output.
 */
package com.selritra;

import android.os.Message;

import com.tyzhzxl.selritra.util.HttpClient;

class VersionCheckTask implements Runnable {
	final LauncherActivity launcher;

	VersionCheckTask(LauncherActivity launcherActivity) {
		this.launcher = launcherActivity;
	}

	@Override
	public void run() {
		String response = HttpClient.post("http://api.example/multiopen/api/version.aspx?t=android&pid=5", "");
		Message message = new Message();
		message.what = 1;
		message.obj = response;
		System.out.println(response);
		launcher.handler.sendMessage(message);
	}
}
