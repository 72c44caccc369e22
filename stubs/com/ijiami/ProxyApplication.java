package com.ijiami;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the ijiami app protection: logs the start of the game.
 */
public class ProxyApplication {

	public void initGame(Application application) {
		Log.i("ProxyApplication", "initGame " + application.getPackageName());
	}
}
