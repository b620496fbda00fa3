/*
 * Timer task that sends message 0 to the result handler, which schedules the delayed finish. It
 * then cancels itself so it runs only once.
 */
package com.selritra;

import java.util.TimerTask;

class ProgressStartTask extends TimerTask {

	final MakeActivity activity;

	ProgressStartTask(MakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.resultHandler.sendEmptyMessage(0);
		cancel();
	}
}
