/*
 * Has no layout of its own: onCreate only schedules the payment check. Whatever result comes back
 * from the activity started later is passed on unchanged to this activity's caller.
 */
package com.selritra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import java.util.Timer;

/**
 * Pays the "order_no" extra through the JuBao SDK (PayCheckTask, then PayHandler) and hands the
 * SDK's answer, the String extra "code", back to MainActivity.
 */
public class JuBaoPayActivity extends Activity {
	Handler handler = new PayHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Waits 300 ms on a new Timer thread, so the task runs off the main thread and is given
		// this activity.
		new Timer().schedule(new PayCheckTask(this), 300);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The child's result code and data are copied as they are, so the caller sees them as this
		// screen's own result.
		setResult(resultCode, data);
		finish();
	}
}
