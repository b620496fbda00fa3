/*
 * Shows the page given by the url and title extras in a WebView, under a top bar whose extra
 * button saves the page as an image. Saving draws the WebView's whole captured picture into a
 * bitmap and inserts it into the media store under a generated name. It then looks up the stored
 * file's path and broadcasts a scan request so the gallery lists it.
 */
package com.selritra;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tyzhzxl.selritra.util.DeviceUtil;
import com.tyzhzxl.selritra.util.WindowUtil;

import java.io.File;

public class SaveercodeActivity extends Activity {
	private LinearLayout topBar;
	private LinearLayout backButton;
	private TextView titleView;
	private TextView saveButton;
	private WebView webView;

	ProgressBar progressBar;

	/**
	 * Replaced by DeviceUtil.generateFileName on each save.
	 */
	String saveFileName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save);

		initViews();
	}

	private void initViews() {
		topBar = (LinearLayout) findViewById(R.id.save_top);
		backButton = (LinearLayout) topBar.findViewById(R.id.btn_top);
		backButton.setOnClickListener(new SaveBackListener(this));
		titleView = (TextView) topBar.findViewById(R.id.top_title);
		titleView.setText(getIntent().getStringExtra("title"));
		saveButton = (TextView) topBar.findViewById(R.id.btn_er);
		saveButton.setText("保存二维码");
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setOnClickListener(new SaveQrClickListener(this));

		WindowUtil.setupTopBar(SaveercodeActivity.this, topBar, 2);
		progressBar = (ProgressBar) findViewById(R.id.save_bar);
		webView = (WebView) findViewById(R.id.save_info);
		webView.loadUrl(getIntent().getStringExtra("url"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new SaveProgressChromeClient(this));
	}

	private Bitmap captureWebPage() {
		Picture picture = webView.capturePicture();
		// Bitmap covers the full captured page, not only the visible part. ARGB_8888 takes 4 bytes
		// per pixel, so a 1080x5000 page needs about 21.6 MB.
		Bitmap bmp = Bitmap.createBitmap(picture.getWidth(),
				picture.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		picture.draw(canvas);
		return bmp;
	}

	final boolean saveQrCodeToAlbum() {
		saveFileName = DeviceUtil.generateFileName();
		Bitmap bmp = captureWebPage();
		String url = MediaStore.Images.Media.insertImage(getContentResolver(), bmp,
				saveFileName, "er_code");
		// insertImage answers the new image's content URI, or null when the gallery refused it.
		if (url == null)
			return false;
		// DATA holds the stored file's path; if the cursor is null or empty, url keeps the content
		// URI string.
		Cursor cursor = getContentResolver().query(Uri.parse(url),
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null && cursor.moveToFirst())
			url = cursor.getString(0);
		if (cursor != null)
			cursor.close();
		// From API 19 a single-file scan is broadcast; older versions get a media-mounted
		// broadcast for the whole external storage root.
		if (Build.VERSION.SDK_INT >= 19) {
			Intent intent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri uri = Uri.fromFile(new File(url));
			intent.setData(uri);
			sendBroadcast(intent);
		} else {
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
					Uri.parse("file://"
							+ Environment.getExternalStorageDirectory())));
		}
		// True once the image was inserted, whatever the path lookup found.
		return true;
	}
}
