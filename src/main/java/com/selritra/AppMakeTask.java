/*
 * Asks the server to build a cloned app package for this device and passes the raw reply to the
 * activity's handler. It runs off the UI thread, so results travel as Messages: 110 first carries
 * a progress text, then 3 carries the response, which the handler parses as JSON. The activity
 * fields it writes (ready, timestamp, sign, app name and package, apkUrl) are shared with the
 * other tasks and handlers.
 */
package com.selritra;

import android.os.Message;

import com.tyzhzxl.selritra.util.DeviceUtil;
import com.tyzhzxl.selritra.util.HttpClient;

class AppMakeTask implements Runnable {
	final MainActivity mainActivity;
	final String orderNo;

	AppMakeTask(MainActivity mainActivity, String orderNo) {
		this.mainActivity = mainActivity;
		this.orderNo = orderNo;
	}

	@Override
	public void run() {
		// Cleared here and set back to true by the handler on every failure branch, so false marks
		// a request in flight.
		mainActivity.ready = false;
		Message pmsg = new Message();
		pmsg.what = 110;
		pmsg.obj = "正在请求服务器...";
		mainActivity.handler.sendMessage(pmsg);
		mainActivity.timestamp = DeviceUtil.timestamp();
		// The signature covers the shared key plus this timestamp, so both are sent together and
		// must come from the same call.
		mainActivity.sign = DeviceUtil.sign(DeviceUtil.signKey + mainActivity.timestamp);
		mainActivity.appName = "微信";
		mainActivity.appPackage = "com.tencent.mm";
		String response;
		// With an order number the request also sends order_no; otherwise it sends the same fields
		// without it.
		if (orderNo.equals("") || orderNo == null) {
			response = HttpClient.post("http://api.example/multiopen/api/AppMake.aspx",
					"timestamp=" + mainActivity.timestamp +
							"&sign=" + mainActivity.sign +
							"&client_id=" + mainActivity.deviceId +
							"&app_name=" + mainActivity.appName +
							"&pakegename=" + mainActivity.appPackage +
							"&app_num=" + mainActivity.appCount +
							"&user_id=" + mainActivity.productId +
							"&pid=" + mainActivity.pid);
		} else {
			response = HttpClient.post("http://api.example/multiopen/api/AppMake.aspx",
					"timestamp=" + mainActivity.timestamp +
							"&sign=" + mainActivity.sign +
							"&client_id=" + mainActivity.deviceId +
							"&app_name=" + mainActivity.appName +
							"&pakegename=" + mainActivity.appPackage +
							"&app_num=" + mainActivity.appCount +
							"&user_id=" + mainActivity.productId +
							"&order_no=" + orderNo +
							"&pid=" + mainActivity.pid);
		}
		Message msg = new Message();
		msg.what = 3;
		// apkUrl holds the raw response until the handler's case 3 replaces it with the apk_url
		// field on success.
		mainActivity.apkUrl = response;
		msg.obj = response;
		mainActivity.handler.sendMessage(msg);
	}
}
