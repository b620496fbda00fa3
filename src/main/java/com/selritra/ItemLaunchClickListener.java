/*
 * Opens a clone from the manager list. The package name is a fixed prefix plus the item's number,
 * and the stored package file is named from appId. If the package has a launch intent it is
 * started; if not, the stored file is offered to the package installer, and if that file is gone
 * too the adapter shows a type 1 confirm dialog for the item.
 */
package com.selritra;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;

import model.AppInfo;

class ItemLaunchClickListener implements View.OnClickListener {
	final ManagerActivity.AppAdapter adapter;
	final int appId;
	final AppInfo item;

	ItemLaunchClickListener(ManagerActivity.AppAdapter adapter, int appId, AppInfo item) {
		this.adapter = adapter;
		this.appId = appId;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		String packageName = "com.tyzhzxl.mfwx" + item.getNumber();
		String apkPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/.com.mf.multiopen/data/files/base"
				+ appId
				+ ".db";
		File file = new File(apkPath);
		// getLaunchIntentForPackage returns null when the package is not installed or has no
		// launcher activity.
		Intent launchIntent = adapter.context.getPackageManager()
				.getLaunchIntentForPackage(packageName);
		if (launchIntent == null) {
			// not installed: offer the stored apk, or report that it is gone
			if (file.exists()) {
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setDataAndType(Uri.parse("file://" + apkPath),
						"application/vnd.android.package-archive");
				adapter.context.startActivity(intent);
				return;
			} else {
				adapter.showConfirmDialog("此秘书已经不存在!请重新制作!", 1, item);
				return;
			}
		}
		adapter.context.startActivity(launchIntent);
	}
}
