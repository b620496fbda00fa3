/*
 * post sends a form body by POST with 15-second connect and read timeouts and drains the answer
 * with read. AppRecordUtil reuses read for its record file. Any IOException, including the one
 * HttpURLConnection throws for an error status, becomes "", so callers can't tell an unreachable
 * server from an empty body.
 */
package com.tyzhzxl.selritra.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Form posts to the app's server. */
public class HttpClient {

	/** Posts the form and returns the answer's body, or "" when the server can't be reached. */
	public static String post(String url, String params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			// params must already be URL-encoded, such as "a=1&b=2"; only its UTF-8 bytes are
			// written.
			out.write(params.getBytes("UTF-8"));
			out.close();
			return read(connection.getInputStream());
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** Reads in to its end as UTF-8 text, and closes it. */
	static String read(InputStream in) throws IOException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] bytes = new byte[1024];
		int count;
		while ((count = in.read(bytes)) != -1) {
			data.write(bytes, 0, count);
		}
		in.close();
		// Decoding only after all bytes are collected keeps multi-byte characters intact when they
		// are split across 1024-byte reads.
		return data.toString("UTF-8");
	}
}
