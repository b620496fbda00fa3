/*
 * Dialog button that sets makeMode to 1, starts the make task and closes the dialog. The handler
 * later sends mode 1 to PayActivity.
 */
package com.selritra;

import android.app.Dialog;
import android.view.View;

class ChannelClickListenerAlt implements View.OnClickListener {

	final MainActivity activity;
	final Dialog dialog;

	ChannelClickListenerAlt(MainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		activity.makeMode = 1;
		activity.startMakeTask();
		dialog.dismiss();
	}
}
