/*
 * Button handler for the tip dialog of PassWordChangeActivity.ChangePasswordTask. It reaches the
 * screen through the task's activity field, so it holds the task rather than the activity.
 */
package idd.voip.member;

import android.view.View;

import idd.voip.widget.ShowTipDialog;

class PasswordChangedListener implements
		android.view.View.OnClickListener {

	private final ShowTipDialog dialog;

	PasswordChangedListener(PassWordChangeActivity.ChangePasswordTask task,
			ShowTipDialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}

	final PassWordChangeActivity.ChangePasswordTask task;

	@Override
	public void onClick(View v) {
		// Closes the dialog first, then finishes the activity that owns the password-change task.
		dialog.dismiss();
		task.activity.finish();
	}
}
