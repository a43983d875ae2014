/*
 * Click handler that finishes the CallingActivity it was built with, whatever view is clicked.
 */
package idd.voip.call;

import android.view.View;

/**
 * 销毁activity 的状态监听器
 */
class ActivityFinishListener implements View.OnClickListener {
	final CallingActivity activity;
	
	ActivityFinishListener(CallingActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		activity.finish();
	}
}
