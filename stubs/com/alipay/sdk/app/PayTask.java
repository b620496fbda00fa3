/*
 * payV2 ignores its arguments and, unlike Alipay's, shows no payment screen.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay client, a billing service that is not rebuilt here: it takes no payment
 * and answers every order unpaid (resultStatus "4000") unless a test's own call sets it paid.
 */
public class PayTask {
	private static boolean paid;

	/** For tests only. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	public PayTask(Activity activity) {
	}

	public Map<String, String> payV2(String orderInfo, boolean showLoading) {
		Map<String, String> result = new HashMap<>();
		result.put("resultStatus", paid ? "9000" : "4000");
		return result;
	}
}
