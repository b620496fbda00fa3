/*
 * Runs PayTask.payV2 on a worker thread because the Alipay call blocks until the payer is done. It
 * then maps resultStatus to a code and returns to the UI thread to toast, set the result and
 * finish.
 */
package com.tyzhzxl.selritra.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays the "order_no" extra through the Alipay client and finishes with the int extra "succeed": 1
 * paid (with "order_no"), 3 cancelled by the payer, 2 any other failure.
 */
public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String orderNo = getIntent().getStringExtra("order_no");
		new Thread() {
			@Override
			public void run() {
				Map<String, String> result = new PayTask(PayActivity.this).payV2(
						"out_trade_no=" + orderNo + "&total_amount=8.50&subject=制作微信分身", true);
				String status = result.get("resultStatus");
				// Example: "9000" gives 1 and "6001" gives 3. A missing status (null) or any other
				// code gives 2.
				final int succeed = "9000".equals(status) ? 1 : "6001".equals(status) ? 3 : 2;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (succeed != 1)
							Toast.makeText(PayActivity.this, succeed == 3 ? "支付取消" : "支付失败",
									Toast.LENGTH_SHORT).show();
						// The result code is RESULT_OK even on failure, so callers must read
						// "succeed" rather than the code.
						setResult(RESULT_OK, new Intent().putExtra("succeed", succeed)
								.putExtra("order_no", orderNo));
						finish();
					}
				});
			}
		}.start();
	}
}
