/*
 * Dialog button that starts loadService with the given URL as the "url" extra and then finishes
 * the launcher. The download is handed to the service and the screen closes.
 */
package com.selritra;

import android.content.DialogInterface;
import android.content.Intent;

import com.tyzhzxl.selritra.util.loadService;

class DownloadServiceStarter implements DialogInterface.OnClickListener {
	final LauncherActivity launcher;
	final String url;

	DownloadServiceStarter(LauncherActivity launcherActivity, String url) {
		this.launcher = launcherActivity;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		Intent intent = new Intent(launcher, loadService.class);
		intent.putExtra("url", url);
		launcher.startService(intent);
		launcher.finish();
	}
}
