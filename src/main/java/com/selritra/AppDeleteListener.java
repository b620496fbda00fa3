/*
 * Confirm-button handler for the manager list's delete dialog. It saves the app number in a shared
 * static, then either hands the clone's package to the system uninstaller or deletes the stored
 * record at once and drops the row from the adapter.
 */
package com.selritra;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.tyzhzxl.selritra.util.AppRecordUtil;

import model.AppInfo;

/**
 * Positive button of showConfirmDialog. Dialog type 2 runs the system uninstaller; any other value
 * only removes the stored record.
 */
class AppDeleteListener implements DialogInterface.OnClickListener {
	final ManagerActivity.AppAdapter adapter;
	final AppInfo app;
	final int dialogType;

	AppDeleteListener(ManagerActivity.AppAdapter adapter, AppInfo app,
			int dialogType) {
		this.adapter = adapter;
		this.app = app;
		this.dialogType = dialogType;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Set before branching, so the shared static holds this app's number on both paths,
		// including after the uninstaller returns.
		AppRecordUtil.deleteId = "" + app.getNumber();

		if (dialogType == 2) {// 使用系统卸载
			// Package is the fixed prefix followed by the number as stored. The same number,
			// parsed as an int, becomes the request code, so a non-numeric number throws
			// NumberFormatException.
			String packageName = "com.tyzhzxl.mfwx" + app.getNumber();
			Intent uninstall = new Intent();
			uninstall.setAction(Intent.ACTION_DELETE);
			uninstall.setData(Uri.parse("package:" + packageName));
			((ManagerActivity) adapter.context).startActivityForResult(
					uninstall, Integer.parseInt(app.getNumber()));
		} else {
			// 更新数据库，删除数据库记录
			if (AppRecordUtil.deleteRecord(adapter.apps)) {
				// The row leaves the visible list only when deleteRecord reports success, and then
				// the list redraws.
				adapter.apps.remove(adapter.apps.indexOf(app));
				adapter.notifyDataSetChanged();
			}
		}
	}
}
