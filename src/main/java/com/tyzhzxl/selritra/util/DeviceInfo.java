/*
 * Wraps one Context and reads each value when it is asked for. Build fields are fixed. The display
 * size follows the current resources, so it changes with orientation. Network and SIM values are
 * asked of the system services on every call. versionCode and versionName come from NetworkUtil,
 * which falls back to 0 and "" when the package isn't found.
 */
package com.tyzhzxl.selritra.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/** What ClientReport.aspx is told of the device: Build, the display, the package, the network and the SIM. */
public class DeviceInfo {
	private final Context context;

	public DeviceInfo(Context context) {
		this.context = context;
	}

	public String deviceId() {
		return DeviceUtil.getDeviceId(context);
	}

	public String brand() {
		return Build.BRAND;
	}

	public String device() {
		return Build.DEVICE;
	}

	public String model() {
		return Build.MODEL;
	}

	public String product() {
		return Build.PRODUCT;
	}

	public String codename() {
		return Build.VERSION.CODENAME;
	}

	public String sdk() {
		return Build.VERSION.SDK;
	}

	public int sdkInt() {
		return Build.VERSION.SDK_INT;
	}

	public int widthPixels() {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public int heightPixels() {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public int versionCode() {
		return NetworkUtil.getVersionCode(context);
	}

	public String versionName() {
		return NetworkUtil.getVersionName(context);
	}

	public String networkType() {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network gives "NONE"; otherwise the type name, such as "WIFI" or "MOBILE".
		return info == null ? "NONE" : info.getTypeName();
	}

	public String simOperator() {
		return telephony().getSimOperator();
	}

	public String simOperatorName() {
		return telephony().getSimOperatorName();
	}

	private TelephonyManager telephony() {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
