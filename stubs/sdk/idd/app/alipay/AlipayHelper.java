// Stand-in for the app's Alipay helper over the Alipay payment SDK (idd.app.alipay.AlipayHelper): takes no
// payment. Like the payment coming back unpaid, startAlipay hands the activity pay_result "fail" through
// onActivityResult.
package idd.app.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class AlipayHelper {

	private static AlipayHelper instance;

	public static AlipayHelper getInstance() {
		if (instance == null) {
			instance = new AlipayHelper();
		}
		return instance;
	}

	public void startAlipay(final Context context, String order, String subject, String body, String price, String notifyUrl) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					onActivityResult.setAccessible(true);
					onActivityResult.invoke(context, 0, Activity.RESULT_OK, new Intent().putExtra("pay_result", "fail"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
