/*
 * Delete button on a manager list row. It deletes nothing itself and only opens the adapter's
 * confirm dialog with type 2 for this item.
 */
package com.selritra;

import android.view.View;

import model.AppInfo;

class DeleteClickListener implements View.OnClickListener {
	final ManagerActivity.AppAdapter adapter;
	final AppInfo item;

	DeleteClickListener(ManagerActivity.AppAdapter appAdapter, AppInfo item) {
		this.adapter = appAdapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		adapter.showConfirmDialog("是否确定删除？", 2, item);
	}
}
