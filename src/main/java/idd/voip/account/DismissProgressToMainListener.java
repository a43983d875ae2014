/*
 * onClick clears ViewUtil's shared dialog slot, whether a loading or a progress dialog fills it,
 * then calls restartToMain on the activity that the ChangePasswordTask holds.
 */
package idd.voip.account;

import android.view.View;

import idd.app.util.ViewUtil;

/**
 * Closes the shared progress dialog, then restarts the activity to main.
 */
class DismissProgressToMainListener implements View.OnClickListener {

	final RegisterSetPasswordActivity.ChangePasswordTask task;

	DismissProgressToMainListener(RegisterSetPasswordActivity.ChangePasswordTask t) {
		task = t;
	}

	@Override
	public void onClick(View v) {
		ViewUtil.dismissProgressDialog();
		task.activity.restartToMain();
	}
}
