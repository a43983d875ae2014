/*
 * Serves as a click listener on a ShowTipDialog button; onClick closes that dialog before calling
 * restartToMain on the activity reached through the task, so the dialog is gone before the screen
 * changes.
 */
package idd.voip.account;

import android.view.View;

import idd.voip.widget.ShowTipDialog;

/**
 * Like DismissProgressToMainListener, but closes the given tip dialog instead of the shared progress
 * dialog.
 */
class DismissDialogToMainListener implements View.OnClickListener {

	final RegisterSetPasswordActivity.ChangePasswordTask task;

	private final ShowTipDialog tipDialog;

	DismissDialogToMainListener(RegisterSetPasswordActivity.ChangePasswordTask t, ShowTipDialog dialog) {
		task = t;
		tipDialog = dialog;
	}

	@Override
	public void onClick(View v) {
		tipDialog.dismiss();
		task.activity.restartToMain();
	}
}
