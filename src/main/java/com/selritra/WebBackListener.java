/*
 * Back button of WebviewActivity's top bar; a click only finishes that activity.
 */
package com.selritra;

import android.view.View;

class WebBackListener implements View.OnClickListener {
	final WebviewActivity activity;

	WebBackListener(WebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();// 当前界面关闭
	}
}
