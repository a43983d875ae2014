package idd.voip.account;

import android.view.View;

import idd.app.util.ViewUtil;

/**
 * Closes the shared progress dialog, then restarts the activity to main.
 */
class DismissAndRetryListener implements View.OnClickListener {

	final RegisterSetPasswordActivity.ChangePasswordTask task;

	DismissAndRetryListener(RegisterSetPasswordActivity.ChangePasswordTask t) {
		task = t;
	}

	@Override
	public void onClick(View v) {
		ViewUtil.dismissProgressDialog();
		task.activity.restartToMain();
	}
}
