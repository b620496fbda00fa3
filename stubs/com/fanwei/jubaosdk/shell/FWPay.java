/*
 * pay passes only payId, with request code 1, to PayPage, which answers immediately and finishes.
 */
package com.fanwei.jubaosdk.shell;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the JuBao payment SDK, a billing service that is not rebuilt here. pay() opens its
 * payment page for a result; the page takes no payment and answers the String extra "code": "1"
 * (unpaid) for every order, "0" only once a test's own call has set it paid.
 */
public final class FWPay {
	private static boolean paid;

	/** For tests only. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	public static void pay(Activity activity, PayOrder order) {
		activity.startActivityForResult(new Intent(activity, PayPage.class)
				.putExtra("pay_id", order.payId), 1);
	}

	/** The SDK's payment page. */
	public static class PayPage extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setResult(RESULT_OK, new Intent().putExtra("code", paid ? "0" : "1"));
			finish();
		}
	}
}
