/*
 * Static helpers for request credentials. timestamp gives a local-time string to the second, and
 * sign hashes any string with MD5. clientId and getDeviceId both return the ANDROID_ID setting, so
 * they always agree.
 */
package com.tyzhzxl.selritra.util;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Device id, request timestamps and signatures. */
public class DeviceUtil {
	/** Shared with the app's server: each request carries sign = MD5(signKey + timestamp). */
	public static final String signKey = "selritra-multiopen";

	public static String timestamp() {
		// Gives 14 digits, year first, on a 24-hour clock, in the device's time zone.
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
	}

	/** MD5 of s, as 32 lower-case hex digits. */
	public static String sign(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns the signed byte into 0 to 255, so -1 prints "ff" instead of a
				// negative value.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			// MD5 and UTF-8 are required on every Java and Android runtime, so this line isn't
			// reached in practice. Wrapping keeps sign free of checked exceptions.
			throw new IllegalStateException(e);
		}
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String clientId(Context context) {
		return getDeviceId(context);
	}

	/** Name under which the QR page is saved to the gallery. */
	public static String generateFileName() {
		return "qrcode_" + timestamp();
	}
}
