/*
 * Requests are routed by path. A stored file is served first. Otherwise the query string and body
 * are merged into one form and dispatched to the version, report, order or clone-build handler,
 * each answering JSON. Order.aspx records the order numbers it issues, and AppMake.aspx accepts
 * only those. AppMake.aspx then stores a clone apk and a key file under that order and app number,
 * which later requests can download.
 */
package com.selritra.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's own server (version.aspx, ClientReport.aspx, Order.aspx, AppMake.aspx and
 * the files they hand out), on this machine's loopback. The app's fixed URLs reach it through the
 * JVM's http proxy settings (useAsProxy). Every signed call must carry
 * sign = MD5(signKey + timestamp); a wrong or missing field is answered with a result_code other
 * than "000" and a result_desc.
 */
public class ApiServer {
	private static final String BASE = "http://api.example/multiopen/";

	private final HttpServer server;
	private final String signKey;
	private final String versionName;
	private final String versionCode;
	/** The client reports received, in order. */
	public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
	private final Set<String> orders = ConcurrentHashMap.newKeySet();
	private final Map<String, byte[]> files = new ConcurrentHashMap<>();
	private final AtomicInteger orderCount = new AtomicInteger();

	/**
	 * Serves as newest release versionName (versionCode), whose file it hands out at apk_url. A null
	 * versionName is left out of the answer.
	 */
	public ApiServer(String signKey, String versionName, String versionCode) throws IOException {
		this.signKey = signKey;
		this.versionName = versionName;
		this.versionCode = versionCode;
		files.put("files/release-" + versionCode + ".apk",
				("release " + versionName + " (" + versionCode + ")").getBytes(StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Points the JVM's http proxy, and with it the app's fixed http URLs, at this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	/** The file served at url, or null. */
	public byte[] file(String url) {
		return files.get(url.substring(BASE.length()));
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().replaceFirst("^/multiopen/", "");
		byte[] file = files.get(path);
		if (file != null) {
			send(exchange, 200, file);
			return;
		}
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> form = parse(exchange.getRequestURI().getRawQuery() + "&" + body);
		Map<String, Object> answer;
		switch (path) {
		case "api/version.aspx":
			answer = ok();
			if (versionName != null)
				answer.put("version_name", versionName);
			answer.put("version_code", versionCode);
			answer.put("apk_url", BASE + "files/release-" + versionCode + ".apk");
			break;
		case "api/ClientReport.aspx":
			answer = check(form, "client_id");
			if (answer == null) {
				reports.add(form);
				answer = ok();
			}
			break;
		case "api/Order.aspx":
			answer = check(form, "client_id", "pay_way", "pay_amount");
			if (answer == null) {
				String orderNo = "DD" + form.get("timestamp") + orderCount.incrementAndGet();
				orders.add(orderNo);
				answer = ok();
				answer.put("order_no", orderNo);
			}
			break;
		case "api/AppMake.aspx":
			answer = check(form, "client_id", "order_no", "app_num", "pakegename");
			if (answer == null)
				answer = make(form);
			break;
		default:
			send(exchange, 404, new byte[0]);
			return;
		}
		send(exchange, 200, new JSONObject(answer).toString().getBytes(StandardCharsets.UTF_8));
	}

	private Map<String, Object> make(Map<String, String> form) {
		String orderNo = form.get("order_no");
		if (!orders.contains(orderNo))
			return answer("003", "订单不存在");
		int appNum;
		try {
			appNum = Integer.parseInt(form.get("app_num"));
		} catch (NumberFormatException e) {
			appNum = 0;
		}
		if (appNum < 1 || appNum > 20)
			return answer("004", "分身序号无效");
		String clone = form.get("pakegename") + " #" + appNum + " (" + orderNo + ")";
		String dir = "files/" + orderNo + "/" + appNum;
		files.put(dir + "/clone.apk", ("clone apk " + clone).getBytes(StandardCharsets.UTF_8));
		files.put(dir + "/base.ks", ("clone key " + clone).getBytes(StandardCharsets.UTF_8));
		Map<String, Object> answer = ok();
		answer.put("apk_url", BASE + dir + "/clone.apk");
		answer.put("md5file_url", BASE + dir + "/base.ks");
		return answer;
	}

	/** null when the call is signed and has the fields, else the error answer. */
	private Map<String, Object> check(Map<String, String> form, String... fields) {
		for (String field : fields) {
			if (form.get(field) == null || form.get(field).isEmpty())
				return answer("001", "缺少参数 " + field);
		}
		String timestamp = form.get("timestamp");
		// Missing fields are reported as 001 before a bad signature as 002. With signKey k and
		// timestamp 5, sign must be the zero-padded lowercase hex MD5 of "k5".
		if (timestamp == null || !md5(signKey + timestamp).equals(form.get("sign")))
			return answer("002", "签名错误");
		return null;
	}

	private static String md5(String s) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			return String.format("%032x", new BigInteger(1, md.digest(s.getBytes(StandardCharsets.UTF_8))));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, Object> ok() {
		return answer("000", "成功");
	}

	private static Map<String, Object> answer(String code, String desc) {
		Map<String, Object> answer = new HashMap<>();
		answer.put("result_code", code);
		answer.put("result_desc", desc);
		return answer;
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> fields = new HashMap<>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				fields.put(pair.substring(0, eq),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return fields;
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
