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
		mainActivity.packageTag = DeviceUtil.timestamp();
		mainActivity.shareTitle = DeviceUtil.sign(DeviceUtil.signKey + mainActivity.packageTag);
		mainActivity.errorMessage = "制作微信分身";
		String response = HttpClient.post("http://api.example/multiopen/api/Order.aspx",
				"timestamp=" + mainActivity.packageTag +
						"&sign=" + mainActivity.shareTitle +
						"&client_id=" + mainActivity.deviceId +
						"&user_id=" + mainActivity.productId +
						"&subject=" + mainActivity.errorMessage +
						"&pay_way=" + mainActivity.makeMode +
						"&pay_amount=8.50");
		msg.what = 111;
		msg.obj = response;
		mainActivity.handler.sendMessage(msg);
	}
}
