/*
 * Progress screen for making a clone. onCreate prepares the DashSpinner, registers for its
 * download results and posts progressTicker. incrementProgress adds 0.01 each call, so 100 calls
 * bring the spinner from 0 to about 1.0. On SUCCESS a Timer runs ProgressStartTask; the other
 * results only toast.
 */
package com.selritra;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.tyzhzxl.selritra.view.DashSpinner;

import java.util.Timer;

public class MakeActivity extends Activity implements DashSpinner.DownloadListener {

	float progress = 0.0f;
	DashSpinner spinner = null;
	Handler handler = new Handler();

	Runnable progressTicker = new ProgressRunnable(this);

	Handler resultHandler = new MakeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_make);

		spinner = (DashSpinner) findViewById(R.id.progress_spinner);
		spinner.setOnDownloadIntimationListener(this);
		spinner.prepare();

		progress = 0.0f;
		handler.post(progressTicker);
	}

	final void incrementProgress() {
		progress += .01;
		spinner.setProgress(progress);
	}

	@Override
	public void onDownloadResult(DashSpinner.DownloadResult result) {
		switch (result) {
		case SUCCESS:
			Timer timer = new Timer();
			ProgressStartTask task = new ProgressStartTask(
					this);
			// First run after 1.5 s, then every 100 ms, on the Timer's own thread.
			timer.schedule(task, 1500, 100);
			break;
		case FAILURE:
			Toast.makeText(this, "Download Failed!", Toast.LENGTH_SHORT).show();
			break;
		case UNKNOWN:
			Toast.makeText(this, "Unknown Download Error!", Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}
}
