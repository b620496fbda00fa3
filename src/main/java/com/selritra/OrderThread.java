/*
 * Creates a payment order on the server from a background thread and passes the raw reply to
 * MainActivity's handler as message 111. The chosen makeMode is sent as pay_way with a fixed
 * amount of 8.50. ready stays false until the handler's 111 case sets it back on failure.
 */
package com.selritra;

import android.os.Message;

import com.tyzhzxl.selritra.util.DeviceUtil;
import com.tyzhzxl.selritra.util.HttpClient;

class OrderThread extends Thread {
	final MainActivity mainActivity;

	OrderThread(MainActivity activity) {
		this.mainActivity = activity;
	}

	@Override
	public void run() {
		super.run();
		mainActivity.ready = false;
		Message msg = new Message();
		mainActivity.timestamp = DeviceUtil.timestamp();
		mainActivity.sign = DeviceUtil.sign(DeviceUtil.signKey + mainActivity.timestamp);
		mainActivity.subject = "制作微信分身";
		String response = HttpClient.post("http://api.example/multiopen/api/Order.aspx",
				"timestamp=" + mainActivity.timestamp +
						"&sign=" + mainActivity.sign +
						"&client_id=" + mainActivity.deviceId +
						"&user_id=" + mainActivity.productId +
						"&subject=" + mainActivity.subject +
						"&pay_way=" + mainActivity.makeMode +
						"&pay_amount=8.50");
		msg.what = 111;
		msg.obj = response;
		mainActivity.handler.sendMessage(msg);
	}
}
