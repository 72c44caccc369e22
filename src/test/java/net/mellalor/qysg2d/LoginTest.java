package net.mellalor.qysg2d;

import static net.mellalor.qysg2d.Game.await;
import static net.mellalor.qysg2d.Game.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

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
		String[] first = login("ann", "pw1").split(",");
		assertEquals("0", first[0]);
		assertEquals("ann", first[2]);
		assertEquals("0", first[3]);
		assertEquals(7, first.length);
		JSONObject data = new JSONObject(Game.record("active", "user_id", first[1]).get("data"));
		assertEquals(0, data.getInt("channel_id"));
		assertEquals("3.3", data.getString("sdk_version"));
		Game.start();
		assertEquals(first[1], login("ann", "pw1").split(",")[1]);
	}

	@Test
	public void loginAfterASuccessOpensTheRelogin() throws Exception {
		Game.start();
		String bob = login("bob", "pw");
		SDK.Login();
		assertEquals("0", await("relogin"));
		Game.fill("carl", "pw");
		String carl = await("login");
		assertTrue(carl.startsWith("0,"));
		assertNotEquals(bob.split(",")[1], carl.split(",")[1]);
	}

	@Test
	public void refusedLoginGivesMinusOneAndToastsTheReason() throws Exception {
		Game.start();
		login("dora", "pw");
		Game.start();
		assertEquals("-1", login("dora", "other"));
		Game.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("-1", login("dora", ""));
	}
}
