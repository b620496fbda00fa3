/*
 * Drives the end of MakeActivity. Message 0 schedules a DelayedFinishTask 1.5 s later, and message
 * 1, which that task sends, sets result 100 and finishes the activity. The task cancels itself, so
 * the 100 ms period never repeats.
 */
package com.selritra;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

class MakeHandler extends Handler {
	final MakeActivity activity;

	MakeHandler(MakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0:
				new Timer().schedule(new DelayedFinishTask(this), 1500L, 100L);
				return;
			case 1:
				activity.setResult(100);
				activity.finish();
				return;
			default:
				return;
		}
	}
}
