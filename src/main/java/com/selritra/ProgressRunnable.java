/*
 * Runs again every 30 ms, advancing the activity's progress until it passes 1.0, then completes
 * the spinner.
 */
package com.selritra;

class ProgressRunnable implements Runnable {

	final MakeActivity activity;

	ProgressRunnable(MakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.incrementProgress();
		// A value of exactly 1.0 still reschedules, so completion follows the first value above
		// 1.0.
		if (activity.progress <= 1.0) {
			activity.handler.postDelayed(this, 30L);
		} else {
			activity.spinner.complete();
		}
	}
}
