/*
 * Drives WebviewActivity's progress bar from page load progress. At 100 it is hidden; any lower
 * value shows it if hidden and sets that value.
 */
package com.selritra;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressChromeClient extends WebChromeClient {
	final WebviewActivity activity;

	WebProgressChromeClient(WebviewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);// 加载完成，进度条消失
		} else {
			if (View.GONE == activity.progressBar.getVisibility()) {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
			activity.progressBar.setProgress(newProgress); // 设置进度值
		}
	}
}
