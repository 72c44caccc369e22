package cn.draritro.commonsdk.api;

/**
 * The game's callback for every result of the SDK. code 0 is success.
 */
public interface CommonSdkCallBack {

	void initOnFinish(String msg, int code);

	void loginOnFinish(String msg, int code);

	void ReloginOnFinish(String msg, int code);

	void logoutOnFinish(String msg, int code);

	void chargeOnFinish(String msg, int code);

	void exitViewOnFinish(String msg, int code);

	void realNameOnFinish(int code);

	void getAdultOnFinish(String msg, int code);
}
