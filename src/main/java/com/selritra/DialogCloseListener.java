/*
 * Closes DialogActivity, returning result code 120 to whatever started it for a result.
 */
package com.selritra;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {
	final DialogActivity activity;

	DialogCloseListener(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(120);
		activity.finish();
	}
}
