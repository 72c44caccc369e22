package platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the platform's server (sign-in, billing, game data, phone binding, real name), on
 * 127.0.0.1. Each request is a form POST to /path; the reply is JSON {code, msg, data}.
 */
public class PlatformServer implements HttpHandler {

	/** Every request received, its form fields and "path". */
	public static final List<Map<String, String>> records = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	/** Orders are answered unpaid unless a test sets this. */
	public static volatile boolean paid;

	private static HttpServer server;
	/** account -> {user id, password, guid, phone} */
	private final Map<String, String[]> accounts = new HashMap<>();

	/** Starts the server once, on the port of the base URL. */
	public static synchronized void start(String baseUrl) throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(baseUrl).getPort()), 0);
			server.createContext("/", new PlatformServer());
			server.start();
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
		}
		form.put("path", exchange.getRequestURI().getPath().substring(1));
		records.add(form);
		JSONObject reply = new JSONObject();
		try {
			synchronized (this) {
				answer(form, reply);
			}
		} catch (Exception e) {
			reply = new JSONObject(Map.of("code", 500, "msg", String.valueOf(e)));
		}
		byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private void answer(Map<String, String> form, JSONObject reply) throws Exception {
		String path = form.get("path");
		reply.put("code", 0).put("msg", "");
		if (path.equals("login")) {
			String account = form.getOrDefault("account", ""), password = form.getOrDefault("password", "");
			if (account.isEmpty() || password.isEmpty()) {
				reply.put("code", 1).put("msg", "账号或密码不能为空");
				return;
			}
			String[] user = accounts.computeIfAbsent(account, a -> new String[] {
					String.valueOf(10001 + accounts.size()), password, UUID.randomUUID().toString(), ""});
			if (!user[1].equals(password)) {
				reply.put("code", 2).put("msg", "密码错误");
				return;
			}
			String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
			reply.put("data", new JSONObject().put("user_id", user[0]).put("guid", user[2])
					.put("cp_ext", form.getOrDefault("channel_id", "")).put("timestamp", timestamp)
					.put("new_sign", md5(user[0] + user[2] + timestamp)).put("ext", "[]"));
			return;
		}
		if (path.equals("active") || path.equals("role")) {
			return;
		}
		if (path.equals("pay")) {
			if (!paid) {
				reply.put("code", 3).put("msg", "未支付");
			}
			return;
		}
		String[] user = null;
		for (String[] each : accounts.values()) {
			if (each[0].equals(form.get("user_id"))) {
				user = each;
			}
		}
		if (user == null) {
			reply.put("code", 4).put("msg", "未登录");
		} else if (path.equals("phone/check")) {
			reply.put("data", user[3]);
		} else if (path.equals("phone/bind")) {
			String phone = form.getOrDefault("phone", "");
			if (!phone.matches("\\d{11}")) {
				reply.put("code", 5).put("msg", "手机号无效");
			} else {
				user[3] = phone;
				reply.put("data", phone);
			}
		} else if (path.equals("realname")) {
			int age = age(form.getOrDefault("id_no", ""));
			if (age < 0) {
				reply.put("code", 6).put("msg", "身份证号无效");
			} else {
				reply.put("data", new JSONObject().put("error_code", 0).put("error_msg", "").put("content",
						new JSONObject().put("ret", new JSONArray().put(new JSONObject().put("status", age >= 18 ? "1" : "0")))));
			}
		} else {
			reply.put("code", 404).put("msg", "unknown request " + path);
		}
	}

	/** The age by an ID number's birth date, or -1 when it is not a valid ID number. */
	private static int age(String idNumber) {
		if (!idNumber.matches("\\d{17}[\\dX]")) {
			return -1;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		Calendar birth = Calendar.getInstance(), now = Calendar.getInstance();
		try {
			birth.setTime(format.parse(idNumber.substring(6, 14)));
		} catch (Exception e) {
			return -1;
		}
		if (birth.after(now)) {
			return -1;
		}
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		int monthDay = (now.get(Calendar.MONTH) - birth.get(Calendar.MONTH)) * 100 + now.get(Calendar.DAY_OF_MONTH) - birth.get(Calendar.DAY_OF_MONTH);
		return monthDay < 0 ? age - 1 : age;
	}

	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, digest));
	}
}
