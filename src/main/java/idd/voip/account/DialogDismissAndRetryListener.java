package idd.voip.account;

import android.view.View;

import idd.voip.widget.ShowTipDialog;

/**
 * Like DismissAndRetryListener, but closes the given tip dialog instead of the shared progress
 * dialog.
 */
class DialogDismissAndRetryListener implements View.OnClickListener {

	final RegisterSetPasswordActivity.ChangePasswordTask task;

	private final ShowTipDialog tipDialog;

	DialogDismissAndRetryListener(RegisterSetPasswordActivity.ChangePasswordTask t, ShowTipDialog sd) {
		task = t;
		tipDialog = sd;
	}

	@Override
	public void onClick(View v) {
		tipDialog.dismiss();
		task.activity.restartToMain();
	}
}
