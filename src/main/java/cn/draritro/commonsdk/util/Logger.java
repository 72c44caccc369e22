package cn.draritro.commonsdk.util;

import android.util.Log;

public class Logger {

	/** Set from the init info's debug switch. */
	public static boolean debug = false;

	public static void d(String msg) {
		if (debug) {
			Log.d("commonsdk", msg);
		}
	}
}
