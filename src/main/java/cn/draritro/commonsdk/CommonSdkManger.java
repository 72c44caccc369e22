/*
 * Runs the platform SDK for the game. Start-up calls initPluginInAppcation and initGamesApi, which
 * read the manifest settings into the channel and LoginController.baseUrl. initCommonSdk then
 * stores the init info and the game's callback, and almost every later method reports through that
 * callback, so it must run first. Dialogs collect input on the UI thread. request then posts it
 * from a TaskManager thread and hands the reply to a KKKCallback. The logged-in account lives in
 * CommonBackLoginInfo, which login, relogin and logout reset, and that account is the one request
 * and getUserAge read.
 */
package cn.draritro.commonsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.KKKCallback;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.entry.CommonSdkChanleId;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.ResultInfo;
import cn.draritro.commonsdk.util.Logger;
import cn.draritro.control.login.LoginController;
import cn.draritro.control.task.TaskManager;

import java.util.Calendar;
import java.util.HashMap;

/**
 * The platform SDK: its dialogs, and the requests to the platform server, which run on
 * TaskManager's threads. Results go to the callback given to initCommonSdk.
 */
public class CommonSdkManger {

	/** Manifest meta-data: the platform server's base URL, and the channel id (absent: KKK). */
	private static final String SETTING_SERVER = "cn.draritro.server_url";
	private static final String SETTING_CHANNEL = "cn.draritro.channel_id";

	/**
	 * Indexed by CommonSdkInitInfo's location, so only 0 to 3 are valid. The order matches that
	 * field's comment: 0 is top left and 3 is bottom right.
	 */
	private static final int[] FLOAT_GRAVITY = {Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
			Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT};

	/**
	 * Created on first use. All the SDK state below lives in this single instance.
	 */
	private static CommonSdkManger instance;

	/**
	 * The application, set by initPluginInAppcation. request passes it to
	 * LoginController.getInstance.
	 */
	private Context context;
	/**
	 * Null until initPluginInAppcation runs, in which case initCommonSdk reports -1.
	 */
	private CommonSdkChannel channel;
	private CommonSdkInitInfo initInfo;
	/**
	 * Set by initCommonSdk. Every result, including those from worker threads, goes here.
	 */
	private CommonSdkCallBack callBack;
	/**
	 * Null while the float button is hidden.
	 */
	private Button floatView;
	/** The account whose ID number was verified, and the birth date (yyyyMMdd) it holds. */
	private String realNameUser;
	private String birthday;

	/**
	 * Synchronized so that threads calling this at the same moment cannot create two instances.
	 */
	public static synchronized CommonSdkManger getInstance() {
		if (null == instance) {
			instance = new CommonSdkManger();
		}
		return instance;
	}

	/**
	 * An app with no meta-data, or a package that can't be found, gets an empty Bundle. Lookups
	 * then give the default, or null for getString, instead of throwing.
	 */
	private static Bundle settings(Context context) {
		try {
			Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			return null == bundle ? new Bundle() : bundle;
		} catch (PackageManager.NameNotFoundException e) {
			return new Bundle();
		}
	}

	/** Creates the channel from the channel setting. */
	public void initPluginInAppcation(Application application, Context base) {
		context = application;
		// The settings are read through base. A missing channel setting falls back to
		// CommonSdkChanleId.KKK.
		channel = new CommonSdkChannel(settings(base).getInt(SETTING_CHANNEL, CommonSdkChanleId.KKK));
	}

	/** Reads the server setting. */
	public void initGamesApi(Application application) {
		// A missing setting leaves baseUrl null, which initCommonSdk reports as -1.
		LoginController.getInstance(application).baseUrl = settings(application).getString(SETTING_SERVER);
	}

	/** initOnFinish gets 0, or -1 when the channel or the server setting is missing. */
	public void initCommonSdk(Activity activity, CommonSdkInitInfo info, CommonSdkCallBack callBack) {
		this.initInfo = info;
		this.callBack = callBack;
		Logger.debug = info.isDebug();
		// Checks the state that both start-up calls leave behind. The init info itself is stored
		// even when this fails.
		if (null == channel || null == LoginController.getInstance(activity).baseUrl) {
			callBack.initOnFinish("channel or server setting missing", -1);
		} else {
			callBack.initOnFinish("init success", 0);
		}
	}

	public int getPlatformChanleId(Activity activity) {
		return channel.getChannelID();
	}

	/**
	 * The age by the birth date of the verified ID number, while its account is logged in; else 0.
	 */
	public int getUserAge() {
		// Gives 0 when no ID number was verified, and also when another account, or none, is
		// logged in now. A logout resets userId, so it gives 0 as well.
		if (null == realNameUser || !realNameUser.equals(CommonBackLoginInfo.getInstance().userId)) {
			return 0;
		}
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4));
		// Calendar.MONTH counts from 0, hence the +1. Month and day are packed into one number as
		// MMDD, which compares directly with the stored MMdd.
		int monthDay = (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
		// For example, a birth MMdd of 0615 checked on 0614 of a year 16 later: the year
		// difference is 16, and 614 < 615 gives 15. On 0615 the comparison fails and the result
		// stays 16.
		return monthDay < Integer.parseInt(birthday.substring(4)) ? age - 1 : age;
	}

	/** Builds an alert with a field for each hint, returned in order. */
	private static EditText[] form(Activity activity, AlertDialog.Builder builder, String... hints) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		EditText[] fields = new EditText[hints.length];
		for (int i = 0; i < hints.length; i++) {
			fields[i] = new EditText(activity);
			fields[i].setHint(hints[i]);
			layout.addView(fields[i]);
		}
		builder.setView(layout);
		return fields;
	}

	public void showLoginView(final Activity activity, final Handler handler) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("登录");
		final EditText[] fields = form(activity, builder, "账号", "密码");
		// Masks the second field, the password.
		fields[1].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The account is trimmed but the password is sent exactly as typed.
				String account = fields[0].getText().toString().trim();
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("account", account);
				params.put("password", fields[1].getText().toString());
				params.put("channel_id", channel.getChannelID());
				// Drops any earlier account before the request starts. The typed name is stored on
				// the fresh info, and LoginTest gets it back as the user name.
				CommonBackLoginInfo.reset();
				CommonBackLoginInfo.getInstance().userName = account;
				// TaskManager runs the login off the UI thread. LoginTest shows that logins queued
				// one after another run one at a time.
				TaskManager.getInstance().login(activity, params, callBack, handler, channel);
			}
		}).show();
	}

	/** Drops the login, tells the game, then shows the login view. */
	public void showReLogionView(Activity activity, Handler handler) {
		// The reset comes first, so the game hears of the relogin with no account logged in, and
		// only then does the login dialog open.
		CommonBackLoginInfo.reset();
		callBack.ReloginOnFinish("relogin", 0);
		showLoginView(activity, handler);
	}

	public void logOut(Activity activity) {
		CommonBackLoginInfo.reset();
		callBack.logoutOnFinish("logout", 0);
	}

	/**
	 * Sends a request with the logged-in account's user_id, off the UI thread. The reply's data
	 * goes to onSuccess, or its message and code to onFailure; with no callback it is only logged.
	 */
	private void request(final String path, final HashMap<String, Object> params, final KKKCallback callback) {
		// This writes into the caller's map, so a charge or role object also holds user_id
		// afterwards. While nobody is logged in the value is null, and post leaves null values out
		// of the form.
		params.put("user_id", CommonBackLoginInfo.getInstance().userId);
		TaskManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// Blocks this worker thread until the reply or the 10 s timeouts in post. A
				// network failure arrives here as code -1.
				ResultInfo result = LoginController.getInstance(context).post(path, params);
				Logger.d(path + " " + result.code + " " + result.msg);
				if (null == callback) {
					return;
				}
				if (result.code == 0) {
					// Both callback branches run on the worker thread, not the UI thread.
					callback.onSuccess(result.data);
				} else {
					callback.onFailure(result.msg, result.code);
				}
			}
		});
	}

	public void showChargeView(Activity activity, CommonSdkChargeInfo chargeInfo) {
		// The order object itself is the form, so its keys are exactly those its setters wrote.
		request("pay", chargeInfo, new KKKCallback() {
			@Override
			public void onSuccess(String message) {
				callBack.chargeOnFinish(message, 0);
			}

			@Override
			public void onFailure(String message, int errorNo) {
				callBack.chargeOnFinish(message, errorNo);
			}
		});
	}

	public void sendExtendDataRoleCreate(Activity activity, CommonSdkExtendData extendData) {
		// All three role calls post to the same path and differ only in kind. With no callback,
		// the server's answer is only logged.
		extendData.put("kind", "create");
		request("role", extendData, null);
	}

	public void sendExtendDataRoleLevelUpdate(Activity activity, CommonSdkExtendData extendData) {
		extendData.put("kind", "levelup");
		request("role", extendData, null);
	}

	public void sendExtendData(Activity activity, CommonSdkExtendData extendData) {
		extendData.put("kind", "data");
		request("role", extendData, null);
	}

	/** The account centre: the account, and real name verification by ID number. */
	public void showPersonView(Activity activity) {
		final CommonBackLoginInfo info = CommonBackLoginInfo.getInstance();
		// The account info is captured when the dialog opens. The title shows the user name when
		// someone is logged in, and the not-logged-in text otherwise.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("账号：" + (null == info.userId ? "未登录" : info.userName));
		final EditText[] fields = form(activity, builder, "身份证号");
		builder.setPositiveButton("实名认证", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				final String idNumber = fields[0].getText().toString().trim();
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("id_no", idNumber);
				request("realname", params, new KKKCallback() {
					@Override
					public void onSuccess(String message) {
						// Characters 6 to 13 of the trimmed ID number are kept as the yyyyMMdd
						// birth date that getUserAge reads. This happens only after the server
						// accepts the number.
						birthday = idNumber.substring(6, 14);
						// Ties the verification to the account that was logged in when the dialog
						// opened.
						realNameUser = info.userId;
						callBack.realNameOnFinish(0);
						// The game gets the same result twice: once as a real name result, then as
						// an adult result with the server's message.
						callBack.getAdultOnFinish(message, 0);
					}

					@Override
					public void onFailure(String message, int errorNo) {
						callBack.realNameOnFinish(errorNo);
						callBack.getAdultOnFinish(message, errorNo);
					}
				});
			}
		}).show();
	}

	/** callback gets the bound phone number, empty when there is none. */
	public void checkBindPhone(KKKCallback callback) {
		// The map starts empty; request adds user_id before the post.
		request("phone/check", new HashMap<String, Object>(), callback);
	}

	public void showBindPhoneView(Activity activity, final KKKCallback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("绑定手机");
		final EditText[] fields = form(activity, builder, "手机号");
		// Opens the phone keypad for this field.
		fields[0].setInputType(InputType.TYPE_CLASS_PHONE);
		builder.setPositiveButton("绑定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("phone", fields[0].getText().toString().trim());
				request("phone/bind", params, callback);
			}
		}).show();
	}

	public boolean hasExitView(Activity activity) {
		// Tells the game an exit dialog is always available here.
		return true;
	}

	/** exitViewOnFinish gets 0 on confirm, 1 on cancel. */
	public void ShowExitView(Activity activity) {
		// Not cancelable, so the dialog ends only through one of the two buttons, and the game
		// always gets 0 or 1.
		new AlertDialog.Builder(activity).setMessage("确定退出游戏？").setCancelable(false)
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callBack.exitViewOnFinish("exit", 0);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callBack.exitViewOnFinish("cancel", 1);
					}
				}).show();
	}

	/** Shows or hides the float button, in the init info's corner; a tap opens the account centre. */
	public void controlFlowView(final Activity activity, boolean isShow) {
		// Any button already shown is removed first, so repeated calls never stack buttons, and a
		// call that hides only removes.
		if (null != floatView) {
			((ViewGroup) floatView.getParent()).removeView(floatView);
			floatView = null;
		}
		if (isShow) {
			floatView = new Button(activity);
			floatView.setText("账号");
			floatView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showPersonView(activity);
				}
			});
			// addContentView places the button in the activity's content frame. The gravity for
			// the chosen corner is then applied through FrameLayout.LayoutParams.
			activity.addContentView(floatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, FLOAT_GRAVITY[initInfo.getLocation()]));
		}
	}

	/** Puts a shown float view back on top. */
	public void onWindowFocusChanged() {
		if (null != floatView) {
			// Moves the button to the last child, so it is drawn above views added after it.
			// BridgeTest checks this.
			floatView.bringToFront();
		}
	}

	public void openGmPage(Activity activity, String url) {
		// The URL is parsed as given and opened with ACTION_VIEW.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
