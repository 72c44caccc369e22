/*
 * Keeps the channel id chosen at start-up and adds it, together with the SDK version, to the JSON
 * data a caller hands in. LoginTest finds both values in the activation record that the platform
 * server receives.
 */
package cn.draritro.commonsdk;

import android.app.Activity;

import cn.draritro.commonsdk.api.CommonInterface;
import cn.draritro.commonsdk.api.IDataShare;
import cn.draritro.commonsdk.entry.CommonsdkVersionName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel the game runs on, with its id from the manifest setting.
 */
public class CommonSdkChannel implements CommonInterface, IDataShare {

	/**
	 * Fixed at construction. CommonSdkManger makes a new channel whenever the channel setting is
	 * read again.
	 */
	private final int channelId;

	public CommonSdkChannel(int channelId) {
		this.channelId = channelId;
	}

	@Override
	public int getChannelID() {
		return channelId;
	}

	@Override
	public JSONObject getDataJson(Activity activity, JSONObject data) {
		// A null argument gets a fresh object. Otherwise the caller's own object is changed in
		// place and returned.
		JSONObject json = null == data ? new JSONObject() : data;
		try {
			json.put("channel_id", channelId);
			json.put("sdk_version", CommonsdkVersionName.KKK_VersionName);
		} catch (JSONException e) {
			// The exception is printed and the object is still returned, without the field that
			// failed.
			e.printStackTrace();
		}
		return json;
	}
}
