/*
 * Posts the channel's activation record to the path active on the calling thread, and only logs
 * the result.
 */
package cn.draritro.control.task;

import android.app.Activity;

import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.entry.ResultInfo;
import cn.draritro.commonsdk.util.Logger;
import cn.draritro.control.login.LoginController;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Sends the channel's activation to the platform server.
 */
class ChannelDataRecorder {

	static void recordActive(Activity activity, int channelId, JSONObject data) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Null while nobody is logged in, in which case post leaves the field out.
		params.put("user_id", CommonBackLoginInfo.getInstance().userId);
		params.put("channel_id", channelId);
		// The JSON object goes into the form as its text, through String.valueOf. LoginTest parses
		// it back from the server's record.
		params.put("data", data);
		ResultInfo result = LoginController.getInstance(activity).post("active", params);
		Logger.d("recordActive " + result.code + " " + result.msg);
	}
}
