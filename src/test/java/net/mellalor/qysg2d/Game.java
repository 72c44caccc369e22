package net.mellalor.qysg2d;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.draritro.commonsdk.CommonSdkManger;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import platform.PlatformServer;

/** Plays Unity's part, and a player's, for the tests and the start example. */
class Game {

	static final String CALLBACKS = "init,login,logout,relogin,pay,exit,adult,realName,bindPhone";

	/** The manifest's settings, as the program reads them. */
	static Bundle settings() {
		return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData;
	}

	/** Sets the channel setting and makes the channel anew, as start-up does. */
	static void channel(int id) {
		settings().putInt("cn.draritro.channel_id", id);
		CommonSdkManger.getInstance().initPluginInAppcation(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication());
	}

	/** Starts the platform server, makes the game's activity and inits the SDK. */
	static Activity start() throws Exception {
		PlatformServer.start(settings().getString("cn.draritro.server_url"));
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		SDK.Init("Game", CALLBACKS);
		await("init");
		return UnityPlayer.currentActivity;
	}

	/** Waits, running the main looper, until the condition holds. */
	static void until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			assertTrue("waited 10 s", i < 1000);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private static final Set<ShadowLog.LogItem> consumed = Collections.newSetFromMap(new IdentityHashMap<>());

	/** Waits for Unity's next message to method and returns it. */
	static String await(String method) throws InterruptedException {
		String prefix = "Game " + method + " ";
		ShadowLog.LogItem[] message = new ShadowLog.LogItem[1];
		until(() -> {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
				if (item.msg.startsWith(prefix) && !consumed.contains(item)) {
					message[0] = item;
					return consumed.add(item);
				}
			}
			return false;
		});
		return message[0].msg.substring(prefix.length());
	}

	/** Waits for the platform server's record of a request to path with the field key = value. */
	static Map<String, String> record(String path, String key, String value) throws InterruptedException {
		List<Map<String, String>> found = new ArrayList<>();
		until(() -> {
			for (Map<String, String> record : PlatformServer.records) {
				if (record.get("path").equals(path) && value.equals(record.get(key))) {
					found.add(record);
				}
			}
			return !found.isEmpty();
		});
		return found.get(found.size() - 1);
	}

	/** Types texts into the latest dialog's fields and presses its button. */
	static void fill(String... texts) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ViewGroup form = (ViewGroup) shadowOf(dialog).getView();
		for (int i = 0; i < texts.length; i++) {
			((EditText) form.getChildAt(i)).setText(texts[i]);
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String login(String account, String password) throws InterruptedException {
		SDK.Login();
		fill(account, password);
		return await("login");
	}
}
