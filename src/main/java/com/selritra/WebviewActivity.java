package com.selritra;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tyzhzxl.selritra.util.WindowUtil;

/**
 * Generic page screen that opens the "url" extra under the "title" extra. MainActivity uses it for
 * the help and about pages.
 */
public class WebviewActivity extends Activity {

	private LinearLayout web_top;
	private LinearLayout top;
	private TextView top_title;
	private WebView problem_web;
	ProgressBar problem_bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		initView();
	}

	private void initView() {
		web_top = (LinearLayout) findViewById(R.id.web_top);
		top = (LinearLayout) web_top.findViewById(R.id.btn_top);
		top.setOnClickListener(new WebBackListener(this));
		top_title = (TextView) web_top.findViewById(R.id.top_title);
		top_title.setText(getIntent().getStringExtra("title"));
		WindowUtil.setupTopBar(WebviewActivity.this, web_top, 2);
		problem_bar = (ProgressBar) findViewById(R.id.problem_bar);
		problem_web = (WebView) findViewById(R.id.web_info);
		problem_web.loadUrl(getIntent().getStringExtra("url"));
		problem_web.getSettings().setJavaScriptEnabled(true);
		// WebProgressChromeClient drives problem_bar from the page's load progress.
		problem_web.setWebChromeClient(new WebProgressChromeClient(this));
	}
}
