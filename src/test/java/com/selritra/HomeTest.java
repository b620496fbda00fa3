/*
 * Checks the home screen's page entries and the no-network case. open taps an entry, checks the
 * started class, builds that screen from the intent, and checks its top title and the URL its
 * WebView last loaded. That WebView is web_info for WebviewActivity and save_info for the share
 * screen.
 */
package com.selritra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTestBase {

	/** Taps the entry and opens the screen it started, checking its URL and title. */
	private Activity open(MainActivity main, int entry, Class<? extends Activity> screen, String url,
			String title) {
		main.findViewById(entry).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		Activity page = Robolectric.buildActivity(screen, intent).setup().get();
		assertEquals(title, ((TextView) page.findViewById(R.id.top_title)).getText().toString());
		WebView web = (WebView) page.findViewById(screen == WebviewActivity.class ? R.id.web_info : R.id.save_info);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		return page;
	}

	@Test
	public void helpAboutAndShareOpenTheirPages() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Activity help = open(main, R.id.item_problem, WebviewActivity.class,
				"http://service.example/multiopen/h5/Help2.aspx", "常见问题");
		WebView web = (WebView) help.findViewById(R.id.web_info);
		ProgressBar bar = (ProgressBar) help.findViewById(R.id.problem_bar);
		// Progress goes straight into the WebChromeClient: 40 must show on problem_bar, and 100
		// must hide the bar.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(40, bar.getProgress());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, bar.getVisibility());
		// btn_top must finish the help page.
		help.findViewById(R.id.btn_top).performClick();
		assertTrue(help.isFinishing());

		// The same MainActivity is reused; each open call takes its own started intent, so the
		// entries don't affect one another.
		open(main, R.id.item_about, WebviewActivity.class,
				"http://service.example/multiopen/h5/AboutUs.aspx?pid=5&v=1.0", "关于我们");
		Activity share = open(main, R.id.item_share, SaveercodeActivity.class,
				"http://service.example/multiopen/h5/DownloadQrCode.aspx?pid=5", "分享给朋友");
		TextView save = (TextView) share.findViewById(R.id.btn_er);
		assertEquals(View.VISIBLE, save.getVisibility());
		assertEquals("保存二维码", save.getText().toString());
	}

	@Test
	public void shareWithoutNetworkToastsAndOpensNothing() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With no active network, a share tap must only toast. The null check proves that no
		// activity was started.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		main.findViewById(R.id.item_share).performClick();
		assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
