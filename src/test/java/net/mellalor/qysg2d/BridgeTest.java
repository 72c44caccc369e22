/*
 * Robolectric tests that drive the SDK entry points the way the game does. They check the result
 * codes reaching the Unity tag in the log, the dialogs and views on screen, log tags, and the
 * intents started. Game.start brings up the platform server and inits the SDK. Game.await returns
 * the next unread code logged for one callback name. Tests that depend on static state, such as
 * the server setting or SDK's initResult, set it themselves first.
 */
package net.mellalor.qysg2d;

import static net.mellalor.qysg2d.Game.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.draritro.commonsdk.CommonSdkManger;
import cn.draritro.commonsdk.entry.CommonSdkChanleId;
import cn.draritro.control.task.TaskManager;

import java.lang.reflect.Field;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import com.unity3d.player.UnityPlayer;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

	@Test
	public void startUpReadsTheChannelSettingAndStartsTheHosts() {
		// Start-up must already have written under both log tags before any test code runs.
		assertFalse(ShadowLog.getLogsForTag("ProxyApplication").isEmpty());
		assertFalse(ShadowLog.getLogsForTag("YvLoginInit").isEmpty());
		UnityPlayer.currentActivity = new Activity();
		assertEquals(0, SDK.ChannelID());
	}

	/**
	 * initGamesApi copies the setting into LoginController.baseUrl, so a null here makes
	 * initCommonSdk report -1.
	 */
	private static void serverSetting(String url) {
		Game.settings().putString("cn.draritro.server_url", url);
		CommonSdkManger.getInstance().initGamesApi(RuntimeEnvironment.getApplication());
	}

	@Test
	public void initFailsWithoutTheServerSettingThenSucceedsThenReplays() throws Exception {
		// initResult is private and static, so reflection zeroes it. This test's first Init then
		// starts from 0, whatever earlier tests left there.
		Field initResult = SDK.class.getDeclaredField("initResult");
		initResult.setAccessible(true);
		initResult.setInt(null, 0);
		String url = Game.settings().getString("cn.draritro.server_url");
		serverSetting(null);
		UnityPlayer.currentActivity = new Activity();
		SDK.Init("Game", Game.CALLBACKS);
		// Fails because baseUrl is null.
		assertEquals("-1", await("init"));
		serverSetting(url);
		SDK.Init("Game", Game.CALLBACKS);
		assertEquals("0", await("init"));
		// Not initialised again: the missing setting goes unseen.
		serverSetting(null);
		SDK.Init("Game", Game.CALLBACKS);
		assertEquals("0", await("init"));
	}

	@Test
	public void logoutReachesUnity() throws Exception {
		Game.start();
		SDK.Logout();
		// logOut reports logoutOnFinish with code 0.
		assertEquals("0", await("logout"));
	}

	@Test
	public void exitViewConfirmsOrCancels() throws Exception {
		Game.start();
		assertTrue(SDK.ShowExitView());
		// The positive button gives 0 and, below, the negative button gives 1.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("0", await("exit"));
		SDK.ShowExitView();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals("1", await("exit"));
	}

	@Test
	public void floatViewShowsInItsCornerOpensTheAccountCentreAndComesBackOnTop() throws Exception {
		Activity activity = Game.start();
		ViewGroup content = activity.findViewById(android.R.id.content);
		SDK.ControlFlowView(true);
		Button button = (Button) content.getChildAt(content.getChildCount() - 1);
		assertEquals("账号", button.getText().toString());
		// The init info's location is left at 0 here, which selects the top left entry of
		// FLOAT_GRAVITY.
		assertEquals(Gravity.TOP | Gravity.LEFT, ((FrameLayout.LayoutParams) button.getLayoutParams()).gravity);
		// Covers the float button with a later view, so that bringing it back to the end of the
		// list can be seen.
		content.addView(new View(activity));
		SDK.WindowFocusChange();
		assertEquals(button, content.getChildAt(content.getChildCount() - 1));
		button.performClick();
		AlertDialog centre = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(centre.isShowing());
		// Nobody is logged in after start, so the account centre's title shows the not-logged-in
		// text.
		assertEquals("账号：未登录", shadowOf(centre).getTitle().toString());
		SDK.ControlFlowView(false);
		// Hiding removes the button from its parent.
		assertNull(button.getParent());
	}

	@Test
	public void gmPageOpensTheUrlWithTheDataEncryptedByTheKey() throws Exception {
		Activity activity = Game.start();
		// A new 2048-bit RSA pair on each run. The public key goes in as Base64 of its encoded
		// form.
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		KeyPair keys = generator.generateKeyPair();
		SDK.OpenGmPage("http://gm.test/?sign=%s", "role=1", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
		// The sign query parameter must be Base64 that the private key decrypts, with PKCS#1
		// padding, back to the data given.
		byte[] sign = Base64.getDecoder().decode(Uri.parse(intent.getDataString()).getQueryParameter("sign"));
		assertEquals("role=1", new String(cipher.doFinal(sign)));
	}

	@Test
	public void shareGoesToTheFeedOnMomoOnly() throws Exception {
		Game.start();
		SDK.ShareToFeed();
		// The default channel writes nothing under this tag.
		assertTrue(ShadowLog.getLogsForTag("MDKOperate").isEmpty());
		// Rewrites the channel setting and builds the channel again, as start-up does.
		Game.channel(CommonSdkChanleId.MOMO);
		assertEquals(CommonSdkChanleId.MOMO, SDK.ChannelID());
		SDK.ShareToFeed();
		assertEquals(1, ShadowLog.getLogsForTag("MDKOperate").size());
	}

	@Test
	public void encryptAndDecryptUndoEachOther() {
		SDK sdk = new SDK();
		// Encrypting and then decrypting with the same key 7 must give the text back, including a
		// non-ASCII character. An empty text stays empty.
		assertEquals("Ab中", sdk.Decrypt(sdk.Encrypt("Ab中", 7), 7));
		assertEquals("", sdk.Encrypt("", 7));
		assertFalse(SDK.GetAdultInfo());
		SDK.Dispose();
	}

	@Test
	public void taskManagerIgnoresNullAndRunsTasks() throws Exception {
		CountDownLatch ran = new CountDownLatch(1);
		// A null task must neither throw nor stop the task after it from running.
		TaskManager.getInstance().execute(null);
		TaskManager.getInstance().execute(ran::countDown);
		assertTrue(ran.await(5, TimeUnit.SECONDS));
	}
}
