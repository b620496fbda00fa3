/*
 * Timer task that sends message 0 to JuBaoPayActivity's handler once, then cancels itself.
 */
package com.selritra;

import java.util.TimerTask;

class PayCheckTask extends TimerTask {
	final JuBaoPayActivity activity;

	PayCheckTask(JuBaoPayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
		this.cancel();
	}

}
