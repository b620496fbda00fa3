package com.selritra;

import android.content.DialogInterface;

import com.tyzhzxl.selritra.util.AppRecordUtil;

import model.AppInfo;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final int position;
	final AppInfo item;
	final ManagerActivity.AppAdapter adapter;

	ConfirmDeleteListener(ManagerActivity.AppAdapter adapter2, AppInfo item, int position) {
		this.adapter = adapter2;
		this.item = item;
		this.position = position;
	}
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		AppRecordUtil.deleteId = "" + item.getNumber();
		if (position ==1 && AppRecordUtil.deleteRecord(adapter.apps)){
			adapter.apps.remove(adapter.apps.indexOf(item));
			adapter.notifyDataSetChanged();
		}
	}
}
