/*
 * Robolectric tests drive the game's SDK calls and CommonSdkManger through the Game helpers, then
 * check the answers awaited per callback and the fields of the requests recorded for pay, role,
 * real-name and phone binding. Each test calls Game.start() first and logs in wherever an account
 * is needed. Game.channel switches the channel, which changes later pay pricing and role server
 * ids.
 */
package net.mellalor.qysg2d;

import static net.mellalor.qysg2d.Game.await;
import static net.mellalor.qysg2d.Game.login;
import static net.mellalor.qysg2d.Game.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.draritro.commonsdk.CommonSdkManger;
import cn.draritro.commonsdk.api.KKKCallback;
import cn.draritro.commonsdk.entry.CommonSdkChanleId;

import java.time.LocalDate;
import java.time.Period;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

	/**
	 * Joins product_name and rate of the pay order whose callback_info is the given serial, so
	 * channel pricing reads as one string such as "月卡 10".
	 */
	private static String product(String userSN) throws InterruptedException {
		Map<String, String> order = record("pay", "callback_info", userSN);
		return order.get("product_name") + " " + order.get("rate");
	}

	@Test
	public void payGoesToBillingWithTheAccountAndIsUnpaid() throws Exception {
		Game.start();
		// The login answer is comma separated; field 1 is the user id that the order's user_id
		// must match.
		String userId = login("erin", "pw").split(",")[1];
		// The last argument packs seven comma-separated role fields (server id, server name, role
		// name, level, guild, money, vip level), and the order serial sn1 becomes role_id.
		assertTrue(SDK.Pay("http://game.test/pay", 600, "6", "sn1", "1,S1,Hero,10,Guild,50,2"));
		// "3" is the code PlatformServer gives pay while its paid flag is false, so the order is
		// recorded but left unpaid.
		assertEquals("3", await("pay"));
		Map<String, String> order = record("pay", "callback_info", "sn1");
		assertEquals(userId, order.get("user_id"));
		assertEquals("600", order.get("amount"));
		assertEquals("6", order.get("product_id"));
		assertEquals("金币", order.get("product_name"));
		assertEquals("10", order.get("rate"));
		assertEquals("http://game.test/pay", order.get("callback_url"));
		assertEquals("1 S1 sn1 Hero 10 Guild 50 2", String.join(" ", order.get("server_id"), order.get("server_name"),
				order.get("role_id"), order.get("role_name"), order.get("role_level"), order.get("sociaty"),
				order.get("last_money"), order.get("vip_level")));
	}

	@Test
	public void monthCardOnJinliAndAnzhiAndTooFewPayFields() throws Exception {
		Game.start();
		// The same price and product 30 on two channels: Jinli yields the month card at rate 10,
		// Anzhi at rate 0.
		Game.channel(CommonSdkChanleId.JINLI);
		SDK.Pay("u", 3000, "30", "card9", "1,S1,Hero,10,Guild,50,2");
		assertEquals("月卡 10", product("card9"));
		Game.channel(CommonSdkChanleId.ANZHI);
		SDK.Pay("u", 3000, "30", "card19", "1,S1,Hero,10,Guild,50,2");
		assertEquals("月卡 0", product("card19"));
		// With only three role fields, Pay indexes past the split array and throws rather than
		// returning false.
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> SDK.Pay("u", 600, "6", "few", "1,S1,Hero"));
	}

	@Test
	public void roleDataIsRecordedWithItsKindAndAllPrefixOnMomo() throws Exception {
		Game.start();
		SDK.CreatNewRole("12", "S12", "r1", "Hero", "1", "0", "100", "1700000000");
		// Level-up and extend data take a guild id and name beyond the create fields; the three
		// calls are recorded as create, levelup and data.
		SDK.RoleLvUp("12", "S12", "r2", "Hero", "2", "0", "100", "1700000000", "g1", "Guild");
		SDK.SendExtendData("12", "S12", "r3", "Hero", "3", "0", "100", "1700000000", "g1", "Guild");
		assertEquals("create 12", record("role", "role_id", "r1").get("kind") + " " + record("role", "role_id", "r1").get("server_id"));
		assertEquals("levelup Guild", record("role", "role_id", "r2").get("kind") + " " + record("role", "role_id", "r2").get("party_name"));
		assertEquals("data", record("role", "role_id", "r3").get("kind"));
		// On Momo the recorded server id gains an "all_" prefix, so 12 becomes all_12.
		Game.channel(CommonSdkChanleId.MOMO);
		SDK.CreatNewRole("12", "S12", "r4", "Hero", "1", "0", "100", "1700000000");
		assertEquals("all_12", record("role", "role_id", "r4").get("server_id"));
	}

	/**
	 * Opens the account center and types the ID number into its dialog; it relies on an account
	 * already being logged in.
	 */
	private static void realName(String idNumber) {
		SDK.ShowAccountCenter();
		Game.fill(idNumber);
	}

	@Test
	public void realNameGivesTheStatusAndTheAgeOfItsAccount() throws Exception {
		Game.start();
		login("fay", "pw");
		SDK.ShowAccountCenter();
		assertEquals("账号：fay", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// Birth date 1990-01-01 gives realName 0 (accepted) and adult 1.
		Game.fill("110101199001011234");
		assertEquals("0", await("realName"));
		assertEquals("1", await("adult"));
		// The age is whole years since the birth date; after verification, login field 3 carries
		// it, while gus, never verified, gets 0.
		int age = Period.between(LocalDate.of(1990, 1, 1), LocalDate.now()).getYears();
		assertEquals(String.valueOf(age), login("fay", "pw").split(",")[3]);
		assertEquals("0", login("gus", "pw").split(",")[3]);
		// A birth year ten years back is a minor, so adult is 0; the trailing X is accepted as the
		// last character.
		realName("110101" + (LocalDate.now().getYear() - 10) + "0101123X");
		assertEquals("0", await("realName"));
		assertEquals("0", await("adult"));
		// Month 13 fails the strict date parse, so realName is 6 and adult is -1.
		realName("110101199013011234");
		assertEquals("6", await("realName"));
		assertEquals("-1", await("adult"));
	}

	@Test
	public void bindPhoneAfterLoginOnly() throws Exception {
		Activity activity = Game.start();
		// Logging out first makes checkBindPhone fail with 4 未登录, the answer PlatformServer gives
		// when no account matches the user id.
		SDK.Logout();
		String[] result = new String[1];
		KKKCallback callback = new KKKCallback() {
			@Override
			public void onSuccess(String message) {
				result[0] = message;
			}

			@Override
			public void onFailure(String message, int errorNo) {
				result[0] = errorNo + " " + message;
			}
		};
		CommonSdkManger.getInstance().checkBindPhone(callback);
		// The callback arrives asynchronously, so the test waits for the result rather than
		// asserting at once.
		Game.until(() -> "4 未登录".equals(result[0]));
		login("hal", "pw");
		CommonSdkManger.getInstance().showBindPhoneView(activity, callback);
		// Ten digits fail the 11-digit check, giving 5 手机号无效.
		Game.fill("1380013800");
		Game.until(() -> "5 手机号无效".equals(result[0]));
		SDK.ShowBindPhoneView();
		Game.fill("13800138000");
		assertEquals("13800138000", await("bindPhone"));
		// The check answers with the number just bound to the account.
		SDK.CheckBindPhone();
		assertEquals("13800138000", await("bindPhone"));
	}
}
