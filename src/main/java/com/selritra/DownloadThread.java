/*
 * Downloads a file into the keystore path on a background thread and reports the outcome to
 * MainActivity's handler: 10087 on success, 10088 on a bad URL or any I/O error. For appType 2 it
 * first points mmKeystorePath at qqKeystorePath, so the file is saved there and the field keeps
 * that value afterwards. MainHandler's 10087 case then picks the next apk path and starts the make
 * flow.
 */
package com.selritra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadThread extends Thread {

	final MainActivity mainActivity;
	final String url;

	DownloadThread(MainActivity activity, String url){
		this.mainActivity = activity;
		this.url = url;
	}
	@Override
	public void run() {
		super.run();
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();

			if (mainActivity.appType==2){
				mainActivity.mmKeystorePath = mainActivity.qqKeystorePath;
			}
			File file = new File(mainActivity.mmKeystorePath);
			if (!file.exists()){
				File folder = new File(file.getParent());
				folder.mkdirs();
			}
			try (InputStream inputStream = connection.getInputStream();
					OutputStream fileOutputStream = new FileOutputStream(mainActivity.mmKeystorePath)) {
				byte[] bytes = new byte[64];
				int count;
				while ((count=inputStream.read(bytes))!=-1){
					fileOutputStream.write(bytes,0,count);
				}
			}

			// Sent only after both streams have closed, so the handler sees a complete file.
			mainActivity.handler.sendEmptyMessage(10087);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			mainActivity.handler.sendEmptyMessage(10088);
		} catch (IOException e) {
			e.printStackTrace();
			mainActivity.handler.sendEmptyMessage(10088);
		}
	}
}
