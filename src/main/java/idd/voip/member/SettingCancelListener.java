/*
 * Handles cancelling the version check dialog: when the version response's getIsUpdate returns 1
 * the whole application exits, otherwise only the dialog is dismissed.
 */
package idd.voip.member;

import android.content.DialogInterface;

import idd.voip.basic.ActivityManager;

class SettingCancelListener implements DialogInterface.OnCancelListener {

	final MemberSettingActivity.VersionCheckTask task;

	SettingCancelListener(MemberSettingActivity.VersionCheckTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (task.activity.versionResponse.getIsUpdate() == 1) {
			ActivityManager.getInstance().exitApplication();
		} else {
			dialog.dismiss();
		}
	}

}
