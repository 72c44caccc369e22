/*
 * Sets up the SDK with the app process. The plugin is initialized once the base context is
 * attached. onCreate then runs game, games-API and YvLoginInit setup before the framework's own
 * onCreate.
 */
package net.mellalor.qysg2d;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import cn.draritro.commonsdk.CommonSdkManger;

import com.ijiami.ProxyApplication;
import com.yunva.im.sdk.lib.YvLoginInit;

public class SdkApplication extends Application {

	@Override
	protected void attachBaseContext(Context base) {
		Log.i("SDK", "SDK Application is attachBaseContext!");
		super.attachBaseContext(base);
		CommonSdkManger.getInstance().initPluginInAppcation(this, base);
	}
	
	@Override
	public void onCreate() {
		new ProxyApplication().initGame(this);
		Log.i("SDK", "SDK Application is Creat!");
		CommonSdkManger.getInstance().initGamesApi(this);
		try {
			// A failure here is logged, and startup goes on.
			YvLoginInit.initApplicationOnCreate(this,"YUNVA_APP_ID");
		}
		catch(Exception e)
		{
			Log.i("SDK", "YvLoginInit.initApplicationOnCreate("+this+",YUNVA_APP_ID) Error:" +e);
		}
		
		super.onCreate();
	}
}
