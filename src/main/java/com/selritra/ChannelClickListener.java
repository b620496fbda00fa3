/*
 * Dialog button that sets makeMode to 3, starts the make task and closes the dialog. The handler
 * later sends any mode other than 1 to JuBaoPayActivity.
 */
package com.selritra;

import android.app.Dialog;
import android.view.View;

class ChannelClickListener implements View.OnClickListener {

	final MainActivity activity;
	final Dialog dialog;

	ChannelClickListener(MainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		activity.makeMode = 3;
		activity.startMakeTask();
		dialog.dismiss();
	}
}
