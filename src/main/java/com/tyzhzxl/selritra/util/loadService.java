/*
 * Each start command spawns a thread. It copies the URL's body to external storage under the name
 * after the last slash, fires an install intent in a new task, and stops the service.
 * START_NOT_STICKY means the system doesn't restart the download after the process is killed.
 */
package com.tyzhzxl.selritra.util;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Downloads the "url" extra (a new release) to external storage and opens the installer on it. */
public class loadService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String url = intent.getStringExtra("url");
		new Thread() {
			@Override
			public void run() {
				File file = new File(Environment.getExternalStorageDirectory(),
						url.substring(url.lastIndexOf('/') + 1));
				try {
					InputStream in = new URL(url).openStream();
					OutputStream out = new FileOutputStream(file);
					byte[] bytes = new byte[1024];
					int count;
					while ((count = in.read(bytes)) != -1) {
						out.write(bytes, 0, count);
					}
					in.close();
					out.close();
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(install);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Runs after both success and failure, so the service ends after every attempt.
				stopSelf();
			}
		}.start();
		return START_NOT_STICKY;
	}
}
