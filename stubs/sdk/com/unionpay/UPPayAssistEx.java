// Stand-in for the UnionPay payment plugin (com.unionpay.UPPayAssistEx): takes no payment. Like the plugin
// coming back unpaid, startPay hands the activity pay_result "fail" through onActivityResult.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {

	public static int startPay(final Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					onActivityResult.setAccessible(true);
					onActivityResult.invoke(activity, 10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "fail"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Always 0, the plugin-present result; UnionPay's returns -1 when its plugin is not
		// installed.
		return 0;
	}

	public static boolean installUPPayPlugin(Context context) {
		return false;
	}
}
