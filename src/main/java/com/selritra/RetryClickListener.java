/*
 * Dialog button that moves the launcher on to the main screen through enterMain, the same step
 * used when no update is needed.
 */
package com.selritra;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
	final LauncherActivity launcher;

	RetryClickListener(LauncherActivity launcherActivity) {
		this.launcher = launcherActivity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		launcher.enterMain();
	}
}
