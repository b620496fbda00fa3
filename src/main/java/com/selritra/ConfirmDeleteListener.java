package com.selritra;

import android.content.DialogInterface;

import com.tyzhzxl.selritra.util.AppRecordUtil;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final int position;
	final AppData.AppInfo item;
	final ManagerActivity.AppAdapter adapter;

	ConfirmDeleteListener(ManagerActivity.AppAdapter adapter2, AppData.AppInfo item, int position) {
		this.adapter = adapter2;
		this.item = item;
		this.position = position;
	}
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		AppRecordUtil.selectedId = "" + item.b();
		if (position ==1 && AppRecordUtil.deleteRecords(adapter.apps)){
			adapter.apps.remove(adapter.apps.indexOf(item));
			adapter.notifyDataSetChanged();
		}
	}
}
