/*
 * Handles the one button of the dialog shown after a password reset. It dismisses the dialog,
 * removes every tracked activity and starts MainActivity anew, whatever page was current.
 */
package idd.voip.setting;

import android.content.Intent;
import android.view.View;

import idd.voip.basic.ActivityManager;
import idd.voip.main.MainActivity;
import idd.voip.widget.ShowTipDialog;

class RestartMainListener implements View.OnClickListener {
	private final ShowTipDialog dialog;
	final SetPasswordConfirm.ResetPasswordTask outerTask;

	RestartMainListener(SetPasswordConfirm.ResetPasswordTask outerTask,ShowTipDialog dialog) {
		this.outerTask = outerTask;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

		// back Main
		Intent intentMain = new Intent(outerTask.activity.context,MainActivity.class);
		ActivityManager.getInstance().removeAllActivity();
		outerTask.activity.startActivity(intentMain);
	}
}
