package com.immomo.gamesdk.api;

import android.util.Log;

/**
 * Stand-in for the Momo game SDK: logs what would be shared to the feed.
 */
public class MDKOperate {

	public void shareToFeed(String content, Object image, String packageName, Object extra, Object callback) {
		Log.i("MDKOperate", "shareToFeed " + packageName + " " + content);
	}
}
