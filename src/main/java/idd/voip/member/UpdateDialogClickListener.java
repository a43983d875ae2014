/*
 * Button handler of the version update dialog. When the version response's getIsUpdate returns 1
 * the button exits the whole application; for any other value it only dismisses the dialog, as
 * SettingCancelListener does on cancel.
 */
package idd.voip.member;

import android.app.AlertDialog;
import android.view.View;

import idd.voip.basic.ActivityManager;

class UpdateDialogClickListener implements View.OnClickListener {

	final MemberSettingActivity.VersionCheckTask task;
	private final AlertDialog dialog;

	UpdateDialogClickListener(MemberSettingActivity.VersionCheckTask task, AlertDialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (task.activity.versionResponse.getIsUpdate() == 1) {
			ActivityManager.getInstance().exitApplication();
		} else {
			dialog.dismiss();
		}
	}

}
