package cn.draritro.control.task;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.draritro.commonsdk.api.CommonInterface;
import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.IDataShare;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.entry.ResultInfo;
import cn.draritro.commonsdk.util.ToastUtil;
import cn.draritro.control.login.LoginController;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录请求任务
 * Runs on a pool thread. Success fills CommonBackLoginInfo, notifies the game and the handler,
 * then records channel activation. Any other result reports -1 and shows the server message.
 */
final class LoginTask implements Runnable {
	final Activity activity;
	final HashMap params;
	final Handler handler;
	final CommonSdkCallBack callBack;
	final CommonInterface commonInterface;
	
	LoginTask (Activity activity,HashMap params, CommonSdkCallBack callBack, Handler handler,CommonInterface commonInterface) {
		this.activity = activity;
		this.params = params;
		this.callBack = callBack;
		this.handler = handler;
		this.commonInterface = commonInterface;
	}

	@Override
	public void run() {
		// new Handler instance in childthread must call Looper.prepare(); a pool thread that ran a
		// login before keeps its Looper
		if (null == Looper.myLooper()) {
			Looper.prepare();
		}
		
		ResultInfo resultInfo = LoginController.getInstance(activity).login(params);
		String extData = null;
		if (resultInfo.code == 0 && !TextUtils.isEmpty(resultInfo.data)) {
			// 登录成功处理，返回登录数据
			try {
				// A reply that lacks one of these fields is a failed login.
				JSONObject loginSucc = new JSONObject(resultInfo.data);
				CommonBackLoginInfo.getInstance().userId = loginSucc.getString("user_id");
				CommonBackLoginInfo.getInstance().guid = loginSucc.getString("guid");
				CommonBackLoginInfo.getInstance().cp_ext = loginSucc.getString("cp_ext");
				CommonBackLoginInfo.getInstance().new_sign = loginSucc.getString("new_sign");
				CommonBackLoginInfo.getInstance().timestamp = loginSucc.getString("timestamp");
				// 获取扩展数据
				if (loginSucc.has("ext") && !loginSucc.getString("ext").equals("[]")) {
					extData = loginSucc.getString("ext");
				}	
			} catch (JSONException e) {
				e.printStackTrace();
				CommonBackLoginInfo.reset();
				LoginCallbackHelper.notifyLoginFail(activity, callBack, -1);
				return;
			}
			// 回调给游戏客户端登录结果数据
			LoginCallbackHelper.notifyLoginSuccess(CommonBackLoginInfo.getInstance(), callBack);
			// On success the handler always gets what = 200. Ext data, when present, travels under
			// the Bundle key "data".
			if (null != handler) {
				if (null != extData) {
					Message msg = new Message();
					msg.what = 200;
					Bundle bundle = new Bundle();
					bundle.putString("data", extData);
					msg.setData(bundle);
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(200);
				}
			}
			// 记录渠道激活数据
			JSONObject channelAvtiveData = null;
			// Channels that do not implement IDataShare record activation with null data.
			if (commonInterface instanceof IDataShare) {
				channelAvtiveData = ((IDataShare) commonInterface).getDataJson(activity, null);
			}
			ChannelDataRecorder.recordActive(activity,commonInterface.getChannelID(), channelAvtiveData);
		} else {
			Log.e("commonsdk", "login err " + resultInfo.msg);
			// The caller sees -1 whatever code the server returned.
			LoginCallbackHelper.notifyLoginFail(activity, callBack, -1);
			ToastUtil.toastInfo(activity, resultInfo.msg);
		}

		// Delivers what handlers created here during login have posted, then ends, so the pool
		// thread is free for the next task.
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
