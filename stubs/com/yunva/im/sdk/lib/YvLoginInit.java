package com.yunva.im.sdk.lib;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the Yunva voice chat SDK: logs its initialisation.
 */
public class YvLoginInit {

	public static void initApplicationOnCreate(Application application, String appId) {
		Log.i("YvLoginInit", "initApplicationOnCreate " + appId);
	}
}
