/*
 * Plain static fields, so their values last only as long as the process.
 */
package com.tyzhzxl.selritra.util;

/** Values shared across screens while the app runs. */
public class ConfigHolder {
	public static boolean reported;
	public static String deviceId = "";
	public static String productId = "";
}
