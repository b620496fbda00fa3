/*
 * Reports this device's identity, hardware, screen, app version, network and SIM details to the
 * server on a background thread. It refreshes the launcher's timestamp, signature and client id,
 * posts these with the DeviceInfo values as form parameters, and sends the reply to the launcher's
 * handler as message 2. That handler checks result_code and records whether the report succeeded.
 */
package com.selritra;

import android.os.Message;

import com.tyzhzxl.selritra.util.DeviceInfo;
import com.tyzhzxl.selritra.util.DeviceUtil;
import com.tyzhzxl.selritra.util.HttpClient;

class ClientReportThread extends Thread {
	final LauncherActivity launcher;

	ClientReportThread(LauncherActivity launcherActivity) {
		this.launcher = launcherActivity;
	}

	@Override
	public void run() {
		super.run();
		DeviceInfo deviceInfo = new DeviceInfo(launcher);
		launcher.timestamp = DeviceUtil.timestamp();
		// The signature covers the shared key plus this timestamp, so both must come from the same
		// run.
		launcher.sign = DeviceUtil.sign(DeviceUtil.signKey + launcher.timestamp);
		launcher.clientId = DeviceUtil.clientId(launcher);
		String response = HttpClient.post("http://api.example/multiopen/api/ClientReport.aspx",
				"timestamp="+launcher.timestamp +
						"&sign="+launcher.sign +
						"&client_id="+launcher.clientId +
						"&DeviceId=" + deviceInfo.deviceId() +
						"&BRAND=" + deviceInfo.brand() +
						"&DEVICE=" + deviceInfo.device() +
						"&MODEL=" + deviceInfo.model() +
						"&PRODUCT=" + deviceInfo.product() +
						"&CODENAME=" + deviceInfo.codename() +
						"&SDK=" + deviceInfo.sdk() +
						"&SDK_INT=" + deviceInfo.sdkInt() +
						"&WidthPixels=" + deviceInfo.widthPixels() +
						"&HeightPixels=" + deviceInfo.heightPixels() +
						"&VersionCode=" + deviceInfo.versionCode() +
						"&VersionName=" + deviceInfo.versionName() +
						"&NetworkType=" + deviceInfo.networkType() +
						"&SimOperator=" + deviceInfo.simOperator() +
						"&SimOperatorName=" + deviceInfo.simOperatorName());
		Message msg = new Message();
		// what = 2 selects the report branch of LauncherHandler, which parses obj as JSON.
		msg.what = 2;
		msg.obj = response;
		System.out.println(response);
		launcher.handler.sendMessage(msg);
	}
}
