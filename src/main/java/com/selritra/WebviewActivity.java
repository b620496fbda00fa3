/*
 * Generic in-app browser screen. initView reads the title and url extras from the starting intent
 * and wires the top bar's back button to WebBackListener. It loads the url with JavaScript enabled
 * and attaches WebProgressChromeClient, so the bar follows the load.
 */
package com.selritra;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tyzhzxl.selritra.util.WindowUtil;

public class WebviewActivity extends Activity {

	private LinearLayout topBar;
	private LinearLayout backButton;
	private TextView titleView;
	private WebView webView;
	/**
	 * Package-private; WebProgressChromeClient reads it directly, and initView assigns it before
	 * that client is attached.
	 */
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		initView();
	}

	private void initView() {
		topBar = (LinearLayout) findViewById(R.id.web_top);
		backButton = (LinearLayout) topBar.findViewById(R.id.btn_top);
		backButton.setOnClickListener(new WebBackListener(this));
		titleView = (TextView) topBar.findViewById(R.id.top_title);
		titleView.setText(getIntent().getStringExtra("title"));
		WindowUtil.setupTopBar(WebviewActivity.this, topBar, 2);
		progressBar = (ProgressBar) findViewById(R.id.problem_bar);
		webView = (WebView) findViewById(R.id.web_info);
		webView.loadUrl(getIntent().getStringExtra("url"));
		webView.getSettings().setJavaScriptEnabled(true);
		// WebProgressChromeClient drives progressBar from the page's load progress.
		webView.setWebChromeClient(new WebProgressChromeClient(this));
	}
}
