package cn.draritro.control.login;

import android.content.Context;

import cn.draritro.commonsdk.entry.ResultInfo;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * The platform server's client. Every request is one form-encoded POST to the base URL and the
 * request's path; the JSON reply {code, msg, data} becomes a ResultInfo.
 */
public class LoginController {

	private static LoginController instance;

	/** The server's base URL from the manifest setting; null when the setting is missing. */
	public String baseUrl;

	public static synchronized LoginController getInstance(Context context) {
		if (null == instance) {
			instance = new LoginController();
		}
		return instance;
	}

	public ResultInfo login(HashMap params) {
		return post("login", params);
	}

	/**
	 * Runs on the calling thread. A request that fails gives code -1 and the reason as msg.
	 */
	public ResultInfo post(String path, Map<?, ?> params) {
		ResultInfo result = new ResultInfo();
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<?, ?> param : params.entrySet()) {
				if (param.getValue() != null) {
					form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(String.valueOf(param.getKey()), "UTF-8"))
							.append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
				}
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + path).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			JSONObject reply = new JSONObject(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
			result.code = reply.getInt("code");
			result.msg = reply.optString("msg");
			result.data = reply.optString("data");
		} catch (Exception e) {
			result.code = -1;
			result.msg = "网络错误: " + e;
		}
		return result;
	}
}
