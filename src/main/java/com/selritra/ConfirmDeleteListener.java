/*
 * Confirm-dialog button for a manager list item: it deletes the item's record and, when that
 * succeeds, removes the item from the list.
 */
package com.selritra;

import android.content.DialogInterface;

import com.tyzhzxl.selritra.util.AppRecordUtil;

import model.AppInfo;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final int dialogType;
	final AppInfo item;
	final ManagerActivity.AppAdapter adapter;

	ConfirmDeleteListener(ManagerActivity.AppAdapter adapter, AppInfo item, int dialogType) {
		this.adapter = adapter;
		this.item = item;
		this.dialogType = dialogType;
	}
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// The id goes into the static deleteId before deleteRecord is called with the whole list.
		AppRecordUtil.deleteId = "" + item.getNumber();
		// Only dialog type 1 deletes; any other type only sets deleteId.
		if (dialogType ==1 && AppRecordUtil.deleteRecord(adapter.apps)){
			adapter.apps.remove(adapter.apps.indexOf(item));
			adapter.notifyDataSetChanged();
		}
	}
}
