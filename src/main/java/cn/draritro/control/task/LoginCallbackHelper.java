/*
 * Turns a login's outcome into loginOnFinish. A success gets the account fields as JSON text with
 * code 0; a failure gets a fixed message and the code it is given.
 */
package cn.draritro.control.task;

import android.app.Activity;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the login's result to the game.
 */
class LoginCallbackHelper {

	static void notifyLoginSuccess(CommonBackLoginInfo info, CommonSdkCallBack callBack) {
		JSONObject result = new JSONObject();
		try {
			result.put("statusCode", 0);
			result.put("userId", info.userId);
			result.put("userName", info.userName);
			result.put("guid", info.guid);
			// The new_sign field is reported under the key sign.
			result.put("sign", info.new_sign);
			result.put("cp_ext", info.cp_ext);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Fields that are null are left out of the JSON, since JSONObject.put removes the key for
		// a null value.
		callBack.loginOnFinish(result.toString(), 0);
	}

	static void notifyLoginFail(Activity activity, CommonSdkCallBack callBack, int code) {
		callBack.loginOnFinish("login fail", code);
	}
}
