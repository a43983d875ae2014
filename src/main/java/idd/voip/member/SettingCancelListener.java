package idd.voip.member;

import android.content.DialogInterface;

import idd.voip.basic.ActivityManager;

class SettingCancelListener implements DialogInterface.OnCancelListener {

	final MemberSettingActivity.VersionCheckTask updateDialog;

	SettingCancelListener(MemberSettingActivity.VersionCheckTask updateDialog) {
		this.updateDialog = updateDialog;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (updateDialog.activity.versionResponse2.getIsUpdate() == 1) {
			ActivityManager.getInstance().exitApplication();
		} else {
			dialog.dismiss();
		}
	}

}
