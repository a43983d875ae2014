package idd.voip.member;

import android.app.AlertDialog;
import android.view.View;

import idd.voip.basic.ActivityManager;

class UpdateDialogClickListener implements View.OnClickListener {

	final MemberSettingActivity.VersionCheckTask updateDialog;
	private final AlertDialog dialog;

	UpdateDialogClickListener(MemberSettingActivity.VersionCheckTask updateDialog, AlertDialog dialog) {
		this.updateDialog = updateDialog;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (updateDialog.activity.versionResponse2.getIsUpdate() == 1) {
			ActivityManager.getInstance().exitApplication();
		} else {
			dialog.dismiss();
		}
	}

}
