package cn.draritro.commonsdk.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	public static void toastInfo(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
