package cn.draritro.commonsdk.api;

import android.app.Activity;

import org.json.JSONObject;

/**
 * A channel that shares its data with the platform's records.
 */
public interface IDataShare {

	/**
	 * Adds the channel's data to data, or to a new object when data is null, and returns it.
	 */
	JSONObject getDataJson(Activity activity, JSONObject data);
}
