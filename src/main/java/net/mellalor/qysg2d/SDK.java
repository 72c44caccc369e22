/*
 * Bridges a Unity game to the channel SDK. Unity calls the static methods, and most of them post
 * their work to the Android UI thread and return at once. One shared callback object reports SDK
 * results back through UnitySendMessage to the GameObject and method names that Init registers.
 * Init must come first, because it stores those names and starts SDK initialization, and until
 * then every message goes to empty names. Static state records whether init succeeded and whether
 * a login has completed, and that second flag picks the login or relogin view. Payment and role
 * reports are built from comma-separated strings and adjusted per channel ID.
 */
package net.mellalor.qysg2d;

import android.util.Log;

import cn.draritro.commonsdk.CommonSdkManger;
import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.KKKCallback;
import cn.draritro.commonsdk.entry.CommonSdkChanleId;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;

import com.immomo.gamesdk.api.MDKOperate;
import com.unity3d.player.UnityPlayer;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.json.JSONObject;

public class SDK {
	/**
	 * Holds 0 before any init reply, 1 after a successful one and -1 after a failed one. Init
	 * initializes again unless this is 1.
	 */
	private static int initResult = 0;
	public static final int RATE = 10;
	public static final String COIN_NAME = "金币";
	/**
	 * Name of the Unity GameObject that gets every callback message. Init sets it, and the
	 * callback names below stay empty until Init fills them.
	 */
	public static String receiver="";
	public static String initCallback = "";
	public static String loginCallback = "";
	public static String logoutCallback = "";
	public static String reloginCallback = "";
	public static String payCallback = "";
	public static String exitCallback = "";
	public static String adultCallback = "";
	public static String realNameCallback = "";
	public static String  bindPhoneCallback = "";
	/**
	 * Set true only by a successful login reply and cleared by Init. Login uses it to choose
	 * between the login view and the relogin view.
	 */
	private static boolean isLogin = false;

	private static CommonSdkCallBack commonCallBack = new CommonSdkCallBack() {

		@Override
		public void ReloginOnFinish(String msg, int code) {
			UnityPlayer.UnitySendMessage(receiver, reloginCallback, String.valueOf(code));
		}
		@Override
		public void logoutOnFinish(String msg, int code) {

			Log.i("SDK logoutFinish", String.valueOf(code)+":"+msg);
			UnityPlayer.UnitySendMessage(receiver, logoutCallback, String.valueOf(code));
		}

		@Override
		public void loginOnFinish(String msg, int code) {
			Log.i("SDK loginFinish", String.valueOf(code)+":"+msg);
			String retMsg="";
			// On success the reply is flattened for Unity to
			// "statusCode,userId,userName,age,guid,sign,cp_ext". For example, status 1, user "u1",
			// name "n" and an unknown age give "1,u1,n,0,…". A missing key or bad JSON sends "-1"
			// instead and leaves isLogin unchanged.
			if(code == 0)
			{
				JSONObject result;
				try {
					result = new JSONObject(msg);
					int age = CommonSdkManger.getInstance().getUserAge();
					int defaultAge=0;//0未知年龄
					// An age of zero or below from getUserAge is sent as 0, meaning unknown.
					if(age>0){defaultAge=age;}
					retMsg = result.getInt("statusCode") + "," + result.getString("userId") + "," + result.getString("userName") + "," +
							  defaultAge + "," +  result.getString("guid") + "," + result.getString("sign") + "," + result.getString("cp_ext");
					isLogin = true;
				} catch (Exception e) {
					retMsg = "-1";
					e.printStackTrace();
				}
			}
			else
			{
				// A failure code is passed on as the message text.
				retMsg = String.valueOf(code);
			}
			UnityPlayer.UnitySendMessage(receiver, loginCallback, retMsg);
		}

		@Override
		public void initOnFinish(String msg, int code) {

			if(code == 0){
				// Recorded so that a later Init can answer at once without initializing again.
				initResult = 1;
			}else{
				initResult = -1;
			}
			
			UnityPlayer.UnitySendMessage(receiver, initCallback, String.valueOf(code));
		}

		@Override
		public void getAdultOnFinish(String msg, int code) {
			if(code == 0)
			{
				try
				{
					JSONObject obj = new JSONObject(msg);
					int error_code = obj.getInt("error_code");
					// A non-zero error_code is raised as an exception, so it takes the same "-1"
					// path as a malformed reply. Otherwise the status of the first entry in
					// content.ret is sent.
					if(error_code!=0){throw new Exception(obj.getString("error_msg"));}
					String status = obj.getJSONObject("content").getJSONArray("ret").getJSONObject(0).getString("status");
					UnityPlayer.UnitySendMessage(receiver, adultCallback, status);
				}
				catch(Exception e)
				{
					e.printStackTrace();
					UnityPlayer.UnitySendMessage(receiver, adultCallback,"-1");
				}
			}
			else
			{
				UnityPlayer.UnitySendMessage(receiver, adultCallback,"-1");
			}
		}

		@Override
		public void exitViewOnFinish(String msg, int code) {
			Log.i("SDK", "exitViewOnFinish");
			UnityPlayer.UnitySendMessage(receiver,exitCallback,String.valueOf(code));
		}

		@Override
		public void chargeOnFinish(String msg, int code) {

			// Payment, exit and real-name results pass on only the code; msg is dropped.
			UnityPlayer.UnitySendMessage(receiver, payCallback, String.valueOf(code));
		}

		@Override
		public void realNameOnFinish(int code) {

			UnityPlayer.UnitySendMessage(receiver, realNameCallback, String.valueOf(code));
		}
	};

	public static int ChannelID()
	{
		return CommonSdkManger.getInstance().getPlatformChanleId(UnityPlayer.currentActivity);
	}
	
	public static boolean Init(final String receiver, final String callback) {
		// The work is posted to the UI thread, so true is returned before any of it runs and says
		// nothing about the outcome.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				SDK.receiver=receiver;
				// The list gives up to nine method names in this order: init, login, logout,
				// relogin, pay, exit, adult, realName, bindPhone. A position the list doesn't
				// reach leaves that name empty.
				String[] callbacks=callback.split(",");
				SDK.initCallback = callbacks.length > 0 ? callbacks[0] : "";
				SDK.loginCallback = callbacks.length > 1 ? callbacks[1] : "";
				SDK.logoutCallback = callbacks.length > 2 ? callbacks[2] : "";
				SDK.reloginCallback = callbacks.length > 3 ? callbacks[3] : "";
				SDK.payCallback = callbacks.length > 4 ? callbacks[4] : "";
				SDK.exitCallback = callbacks.length > 5 ? callbacks[5] : "";
				SDK.adultCallback = callbacks.length > 6 ? callbacks[6] : "";
				SDK.realNameCallback = callbacks.length > 7 ? callbacks[7] : "";
				SDK.bindPhoneCallback = callbacks.length > 8 ? callbacks[8] : "";
				// Clearing the flag makes the next Login show the login view rather than the
				// relogin view.
				isLogin=false;
				// A value of 0 (never answered) or -1 (failed) starts initialization again. After
				// a success the init callback gets "0" straight away.
				if(initResult <= 0)
				{
				 PrevInit();
				}else{
					UnityPlayer.UnitySendMessage(receiver, initCallback, String.valueOf(0));	
				}
			}});
		return true;
	}

	public static void PrevInit() {
		// Builds landscape init settings from RATE and COIN_NAME and gives commonCallBack to the
		// SDK, which delivers later results to it. This method does not post to the UI thread
		// itself; Init calls it from there.
		CommonSdkInitInfo sdkInfo = new CommonSdkInitInfo();
		sdkInfo.setLocation(0);
		sdkInfo.setLandScape(true);  //  false为竖屏
		sdkInfo.setRate(RATE);  // 游戏币人民币汇率      
		sdkInfo.setProductName(COIN_NAME); // 游戏币名字
		sdkInfo.setDebug(false);	//  是否开启debug开关

		CommonSdkManger.getInstance().initCommonSdk(UnityPlayer.currentActivity, sdkInfo, commonCallBack);
	}

	public static void ControlFlowView(final boolean isShow)
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
		CommonSdkManger.getInstance().controlFlowView(UnityPlayer.currentActivity, isShow);
			}});		
	}
	
	public static void WindowFocusChange()
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
		CommonSdkManger.getInstance().onWindowFocusChanged();
			}});		
	}

	public static boolean Login() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				// isLogin is still true after a logout, because only Init clears it.
				if(!isLogin)
				{
					Log.i("SDK", "Login");
					CommonSdkManger.getInstance().showLoginView(UnityPlayer.currentActivity, null);
				}
				else
				{
					Log.i("SDK", "ReLogin");
					CommonSdkManger.getInstance().showReLogionView(UnityPlayer.currentActivity, null);
				}
			}
		});
		return true;
	}

	public static void ReLogin() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
					Log.i("SDK", "ReLogin");
					CommonSdkManger.getInstance().showReLogionView(UnityPlayer.currentActivity, null);
			}
		});
	}
	
	public static boolean Logout() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				Log.i("SDK", "Logout");
				CommonSdkManger.getInstance().logOut(UnityPlayer.currentActivity);
			}
		});

		return true;
	}

	public static boolean GetAdultInfo() {
		return false;
	}

	public static boolean Pay(final String payUrl, final int amount, final String goodIndex,final String userSN,final String extraParam) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				// extraParam must hold at least seven comma-separated fields: server id, server
				// name, role name, role level, guild name, remaining coins and VIP level. With
				// fewer, a params index below throws on the UI thread. split drops trailing empty
				// fields, so "1,s1,r,5,,," yields only four.
				Log.i("SDK", "Pay:RMB="+amount+" gold="+goodIndex+" Pay:userSN="+userSN+" extraParam="+extraParam);

				// 获取参数
				String[] params = extraParam.split(",");

				// 商品信息
				CommonSdkChargeInfo chargeInfo = new CommonSdkChargeInfo();
				chargeInfo.setAmount(amount);
				chargeInfo.setProductId(goodIndex);
				// The channel ID is read from the SDK on every call.
				int channel=ChannelID();
				// On JINLI and ANZHI an amount of 3000 is sold as 月卡, and ANZHI then uses
				// rate 0.
				if((channel==CommonSdkChanleId.JINLI||channel==CommonSdkChanleId.ANZHI)&&amount==3000)
				{
					chargeInfo.setProductName("月卡");
					chargeInfo.setRate(channel==CommonSdkChanleId.ANZHI?0:RATE);	
				}
				else
				{
					// Any other amount, or any other channel, is sold as COIN_NAME at RATE 10.
					chargeInfo.setProductName(COIN_NAME);
					chargeInfo.setRate(RATE);
				}
				// userSN is used both as the order's callback info and as the role id.
				chargeInfo.setCallBackInfo(userSN);
				chargeInfo.setCallbackURL(payUrl);

				// 服务器信息
				chargeInfo.setServerId(params[0]); // 区服ID
				chargeInfo.setServerName(params[1]); // 区服名字

				// 角色信息
				chargeInfo.setRoleId(userSN); // 角色ID
				chargeInfo.setRoleName(params[2]);	// 角色名字
				chargeInfo.setRoleLevel(params[3]); // 角色等级
				chargeInfo.setSociaty(params[4]); // 角色所在联盟名
				chargeInfo.setLastMoney(params[5]);// 角色剩余金币
				chargeInfo.setVipLevel(params[6]); // vip等级
				CommonSdkManger.getInstance().showChargeView(UnityPlayer.currentActivity, chargeInfo);
				
			}
		});
		return true;
	}


	/**
	 * The server id goes through WarpServerSN, so on MOMO it gets the "all_" prefix. Unlike the
	 * two methods below, this sends no party id or name.
	 */
	public static void CreatNewRole(final String serverSN,final String serverName,final String roleSN,final String roleName,final String roleLevel,final String vipLv,final String money,final String mtime){
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.i("SDK", "send statis sendExtendDataRoleCreate");
				CommonSdkExtendData extendData = new CommonSdkExtendData();
				extendData.setServceId(WarpServerSN(serverSN));
				extendData.setServceName(serverName);
				extendData.setRoleId(roleSN);
				extendData.setRoleName(roleName);
				extendData.setRoleLevel(roleLevel);
				extendData.setVipLevel(vipLv);
				extendData.setUserMoney(money);
				extendData.setRoleCTime(mtime);	
				CommonSdkManger.getInstance().sendExtendDataRoleCreate(UnityPlayer.currentActivity, extendData);
			}
		});
	}
	/**
	 * Sends the role-creation fields plus the alliance id and name as a level-up event.
	 */
	public static void RoleLvUp(final String serverSN,final String serverName,final String roleSN,final String roleName,final String roleLevel,final String vipLv,final String money,final String mtime,final String allySn,final String allyName){
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.i("SDK", "Send statis sendExtendDataRoleLevelUp");
				CommonSdkExtendData extendData = new CommonSdkExtendData();
				extendData.setServceId(WarpServerSN(serverSN));
				extendData.setServceName(serverName);
				extendData.setRoleId(roleSN);
				extendData.setRoleName(roleName);
				extendData.setRoleLevel(roleLevel);
				extendData.setVipLevel(vipLv);
				extendData.setUserMoney(money);
				extendData.setRoleCTime(mtime);	
				extendData.setPartyid(allySn);
				extendData.setPartyname(allyName);
				CommonSdkManger.getInstance().sendExtendDataRoleLevelUpdate(UnityPlayer.currentActivity, extendData);
			}
		});
	}
	/**
	 * Sends the same data as RoleLvUp, but through the generic sendExtendData call.
	 */
	public static void SendExtendData(final String serverSN,final String serverName,final String roleSN,final String roleName,final String roleLevel,final String vipLv,final String money,final String mtime,final String allySn,final String allyName){
		
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.i("SDK", "Send statis sendExtendData");
				CommonSdkExtendData extendData = new CommonSdkExtendData();
				extendData.setServceId(WarpServerSN(serverSN));
				extendData.setServceName(serverName);
				extendData.setRoleId(roleSN);
				extendData.setRoleName(roleName);
				extendData.setRoleLevel(roleLevel);
				extendData.setVipLevel(vipLv);
				extendData.setUserMoney(money);
				extendData.setRoleCTime(mtime);	
				extendData.setPartyid(allySn);
				extendData.setPartyname(allyName);
				CommonSdkManger.getInstance().sendExtendData(UnityPlayer.currentActivity, extendData);
			}
		});
	}
	public static void Dispose() {
		Log.i("SDK", "begin dispose");
	}

	public static void ShowAccountCenter()
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				Log.i("SDK", "ShowAccountCenter");
				CommonSdkManger.getInstance().showPersonView(UnityPlayer.currentActivity);
			}
		});

	}

	public static boolean ShowExitView() {

		// This check runs on the calling thread and is not posted. The result is returned at once,
		// and the exit view appears later on the UI thread.
		boolean hasExitView = CommonSdkManger.getInstance().hasExitView(UnityPlayer.currentActivity);
		if (hasExitView) {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				public void run() {
					CommonSdkManger.getInstance().ShowExitView(
							UnityPlayer.currentActivity);
				}

			});
		}
		return hasExitView;
	}
	/**
	 * MOMO prefixes server ids, so "12" becomes "all_12". Other channels pass ids unchanged.
	 */
	private static String WarpServerSN(String sn)
	{
		return ChannelID()==CommonSdkChanleId.MOMO?"all_" + sn:sn;
	}
	public static void ShareToFeed() {
		try
		{
			// Only the MOMO channel shares; on other channels the call does nothing. Unlike most
			// methods here, it runs on the caller's thread, and any exception is only logged.
			if (ChannelID() == CommonSdkChanleId.MOMO) {
				new MDKOperate().shareToFeed("我在《无双群英传》获得五星神将吕布，简直势不可挡，快来跟我一起征战吧！", null,
						"com.wemomo.game.sgqyhd", null, null);
			}
		}
		catch(Exception e)
		{
			Log.e("SDK","ShareToFeed Error :"+e.getMessage());
		}
	}
	
	public static void OpenGmPage(final String url,final String data,final String pubkey) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					// pubkey is a Base64 X.509 public key. data is encoded with the platform
					// default charset, encrypted with RSA PKCS#1 v1.5, then Base64-encoded,
					// URL-encoded as UTF-8 and inserted into the format specifier in url, such as
					// %s. PKCS#1 v1.5 limits input to the key size in bytes minus 11, for example
					// 245 bytes for a 2048-bit key. Longer data throws and is only logged.
					byte[] pubbyte = Base64Utils.decode(pubkey.trim());
					X509EncodedKeySpec keySpec = new X509EncodedKeySpec(pubbyte);
					KeyFactory fac = KeyFactory.getInstance("RSA");
					RSAPublicKey rsaPubKey = (RSAPublicKey) fac.generatePublic(keySpec);
					Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
					cipher.init(Cipher.ENCRYPT_MODE, rsaPubKey);
					String sign = Base64Utils.encode(cipher.doFinal(data.getBytes()));
					CommonSdkManger.getInstance().openGmPage(UnityPlayer.currentActivity, String.format(url, URLEncoder.encode(sign, "UTF-8")));
				} catch (Exception e) {
					Log.e("SDK", e.getMessage());
				}
			}
		});
	}
	public static void CheckBindPhone()
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				// Only a success is forwarded, to bindPhoneCallback; a failure sends nothing to
				// Unity, and ShowBindPhoneView below does the same.
				CommonSdkManger.getInstance().checkBindPhone(new KKKCallback() {
					@Override
					public void onSuccess(String message) {
						UnityPlayer.UnitySendMessage(receiver, bindPhoneCallback, message);
					}

					@Override
					public void onFailure(String message, int errorNo) {

					}
				});
			}
		});
	}
	public static void ShowBindPhoneView() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				CommonSdkManger.getInstance().showBindPhoneView(UnityPlayer.currentActivity, new KKKCallback() {
					@Override
					public void onSuccess(String message) {
						UnityPlayer.UnitySendMessage(receiver, bindPhoneCallback, message);
					}
					@Override
					public void onFailure(String message, int errorNo) {

					}
				});
			}
		});
	}
	/**
	 * Unlike the rest of the class, Encrypt and Decrypt are instance methods. Empty input returns
	 * "".
	 */
	public String Encrypt(String inputStr, int key) {
		if (!inputStr.isEmpty())
		{
			char[] outputStrChar = new char[inputStr.length()];
			for (int index = 0; index < inputStr.length(); ++index) {
				// Each char becomes the 16-bit complement of the char XOR key, and only the low 16
				// bits of key matter. Because ~c ^ k equals ~(c ^ k), Decrypt computes the same
				// map and undoes it: 'A' (0x41) with key 0 becomes 0xFFBE and then goes back to
				// 0x41.
				outputStrChar[index] = (char) (~inputStr.charAt(index) ^ key);
			}
			return new String(outputStrChar);
		}
		return "";
	}
	public String Decrypt(String inputStr, int key) {
		if (!inputStr.isEmpty())
		{
			char[] outputStrChar = new char[inputStr.length()];
			for (int index = 0; index < inputStr.length(); ++index) {
				outputStrChar[index] = (char) ~(inputStr.charAt(index) ^ key);
			}
			return new String(outputStrChar);
		}
		return "";
	}

}
