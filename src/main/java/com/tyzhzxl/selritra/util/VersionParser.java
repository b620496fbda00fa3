/*
 * parse turns the answer into a Release. Missing keys become null instead of throwing, but a body
 * that isn't a JSON object, an empty one included, throws JSONException.
 */
package com.tyzhzxl.selritra.util;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the newest release from version.aspx's answer. */
public class VersionParser {

	public record Release(String versionName, String versionCode, String apkUrl) {
	}

	public static Release parse(String answer) throws JSONException {
		JSONObject json = new JSONObject(answer);
		return new Release(json.optString("version_name", null),
				json.optString("version_code", null), json.optString("apk_url", null));
	}
}
