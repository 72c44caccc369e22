/*
 * Robolectric tests of login through the SDK and TaskManager against the platform server.
 * Game.login opens the login dialog, fills in account and password, and returns the
 * comma-separated message logged for login. Other tests check relogin, refused and partial
 * replies, and the one-at-a-time order of queued logins.
 */
package net.mellalor.qysg2d;

import static net.mellalor.qysg2d.Game.await;
import static net.mellalor.qysg2d.Game.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.draritro.commonsdk.CommonSdkChannel;
import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.control.login.LoginController;
import cn.draritro.control.task.TaskManager;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void loginGivesTheAccountAndRecordsTheActivation() throws Exception {
		Game.start();
		// Field 0 is the code and field 2 the account name. Field 1 is matched below against the
		// user_id of the activation record.
		String[] first = login("ann", "pw1").split(",");
		assertEquals("0", first[0]);
		assertEquals("ann", first[2]);
		assertEquals("0", first[3]);
		assertEquals(7, first.length);
		JSONObject data = new JSONObject(Game.record("active", "user_id", first[1]).get("data"));
		// channel_id and sdk_version come from CommonSdkChannel.getDataJson on the default channel
		// 0.
		assertEquals(0, data.getInt("channel_id"));
		assertEquals("3.3", data.getString("sdk_version"));
		Game.start();
		// After a fresh start, the same account and password must give the same user id.
		assertEquals(first[1], login("ann", "pw1").split(",")[1]);
	}

	@Test
	public void loginAfterASuccessOpensTheRelogin() throws Exception {
		Game.start();
		String bob = login("bob", "pw");
		// A second Login while someone is logged in reports relogin 0 first and then shows the
		// login dialog again.
		SDK.Login();
		assertEquals("0", await("relogin"));
		Game.fill("carl", "pw");
		String carl = await("login");
		assertTrue(carl.startsWith("0,"));
		// Another account must get a different user id.
		assertNotEquals(bob.split(",")[1], carl.split(",")[1]);
	}

	@Test
	public void refusedLoginGivesMinusOneAndToastsTheReason() throws Exception {
		Game.start();
		// The first login only makes sure the account exists on the server.
		login("dora", "pw");
		Game.start();
		assertEquals("-1", login("dora", "other"));
		// The server's reason is shown as a toast; until runs the main looper so that the posted
		// toast appears.
		Game.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// An empty password is refused as well.
		assertEquals("-1", login("dora", ""));
		HttpServer partial = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		partial.createContext("/", exchange -> {
			// org.json accepts these unquoted keys and single quotes. The reply has code 0, but
			// the test expects this login to fail with -1 and leave no account logged in.
			byte[] body = "{code:0,data:{user_id:'7',guid:'g',cp_ext:'0',new_sign:'s'}}".getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		partial.start();
		// Port 0 let the system choose a free port, read back here. The URL ends with a slash
		// because post appends the path directly.
		LoginController.getInstance(null).baseUrl = "http://127.0.0.1:" + partial.getAddress().getPort() + "/";
		assertEquals("-1", login("erin", "pw"));
		assertNull(CommonBackLoginInfo.getInstance().userId);
		partial.stop(0);
	}

	@Test
	public void queuedLoginsRunOnceEachInTurnEvenWhenOneFails() throws Exception {
		Activity activity = Game.start();
		CountDownLatch release = new CountDownLatch(1);
		List<String> called = Collections.synchronizedList(new ArrayList<String>());
		for (String account : new String[] {"fay", "gus", "hal"}) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("account", account);
			params.put("password", "pw");
			// A proxy for the whole callback interface: whichever method is called, it records the
			// account and waits for the release. For fay it then throws.
			CommonSdkCallBack callBack = (CommonSdkCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
					new Class<?>[] {CommonSdkCallBack.class}, (proxy, method, args) -> {
						called.add(account);
						release.await();
						if (account.equals("fay")) {
							throw new IllegalStateException("the game's callback failed");
						}
						return null;
					});
			// Queues the logins directly, without the dialog, with no handler and a channel of id
			// 0.
			TaskManager.getInstance().login(activity, params, callBack, null, new CommonSdkChannel(0));
		}
		Thread.sleep(500);
		// Only fay's callback has started, so gus and hal are still waiting behind it.
		assertEquals(Arrays.asList("fay"), called);
		// Lets fay's callback finish by throwing, and the others proceed.
		release.countDown();
		Game.until(() -> called.size() >= 3);
		// The extra wait checks that no callback runs again, so each login calls back exactly
		// once, in queue order.
		Thread.sleep(300);
		assertEquals(Arrays.asList("fay", "gus", "hal"), called);
	}
}
