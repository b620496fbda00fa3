/*
 * Timer task that sends message 1 to the make activity's result handler, which finishes the
 * activity. It then cancels itself, so the repeating schedule fires only once.
 */
package com.selritra;

import java.util.TimerTask;

class DelayedFinishTask extends TimerTask {

	final MakeHandler handler;


	DelayedFinishTask(MakeHandler makeHandler) {
		this.handler = makeHandler;
	}

	@Override
	public void run() {
		handler.activity.resultHandler.sendEmptyMessage(1);
		cancel();
	}
}
