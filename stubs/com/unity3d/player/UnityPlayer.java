package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Unity's player: the game's activity, and the messages sent to the game's objects,
 * written to the Android log under the tag "Unity".
 */
public class UnityPlayer {

	public static Activity currentActivity;

	public static void UnitySendMessage(String receiver, String method, String message) {
		Log.i("Unity", receiver + " " + method + " " + message);
	}
}
