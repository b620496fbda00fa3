/*
 * Click listener that closes the manager screen by finishing its activity.
 */
package com.selritra;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final ManagerActivity activity;

	CloseClickListener(ManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
