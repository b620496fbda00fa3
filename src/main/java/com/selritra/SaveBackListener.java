/*
 * Back button of the QR save screen's top bar; a click finishes that activity.
 */
package com.selritra;

import android.view.View;

class SaveBackListener implements View.OnClickListener {
	final SaveercodeActivity activity;

	SaveBackListener(SaveercodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
