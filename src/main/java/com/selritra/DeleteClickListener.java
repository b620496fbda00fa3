package com.selritra;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final ManagerActivity.AppAdapter adapter;
	final AppData.AppInfo item;

	DeleteClickListener(ManagerActivity.AppAdapter appAdapter, AppData.AppInfo item) {
		this.adapter = appAdapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		adapter.showConfirmDialog("是否确定删除？", 2, item);
	}
}
