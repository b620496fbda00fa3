package com.selritra;

import android.os.Message;

import com.tyzhzxl.selritra.util.DeviceUtil;
import com.tyzhzxl.selritra.util.HttpClient;

class AppMakeTask implements Runnable {
	final MainActivity mainActivity;
	final String orderNo;

	AppMakeTask(MainActivity mainActivity, String str) {
		this.mainActivity = mainActivity;
		this.orderNo = str;
	}

	@Override
	public void run() {
		mainActivity.ready = false;
		Message pmsg = new Message();
		pmsg.what = 110;
		pmsg.obj = "正在请求服务器...";
		mainActivity.handler.sendMessage(pmsg);
		mainActivity.packageTag = DeviceUtil.timestamp();
		mainActivity.shareTitle = DeviceUtil.sign(DeviceUtil.signKey + mainActivity.packageTag);
		mainActivity.shareUrl = "微信";
		mainActivity.payUrl = "com.tencent.mm";
		String response;
		if (orderNo.equals("") || orderNo == null) {
			response = HttpClient.post("http://api.example/multiopen/api/AppMake.aspx",
					"timestamp=" + mainActivity.packageTag +
							"&sign=" + mainActivity.shareTitle +
							"&client_id=" + mainActivity.deviceId +
							"&app_name=" + mainActivity.shareUrl +
							"&pakegename=" + mainActivity.payUrl +
							"&app_num=" + mainActivity.appCount +
							"&user_id=" + mainActivity.productId +
							"&pid=" + mainActivity.maxRetries);
		} else {
			response = HttpClient.post("http://api.example/multiopen/api/AppMake.aspx",
					"timestamp=" + mainActivity.packageTag +
							"&sign=" + mainActivity.shareTitle +
							"&client_id=" + mainActivity.deviceId +
							"&app_name=" + mainActivity.shareUrl +
							"&pakegename=" + mainActivity.payUrl +
							"&app_num=" + mainActivity.appCount +
							"&user_id=" + mainActivity.productId +
							"&order_no=" + orderNo +
							"&pid=" + mainActivity.maxRetries);
		}
		Message msg = new Message();
		msg.what = 3;
		mainActivity.selectedAppRecord = response;
		msg.obj = response;
		mainActivity.handler.sendMessage(msg);
	}
}
