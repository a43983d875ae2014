/*
 * Handles the upgrade dialog's cancel button for BasicActivity screens. isUpdate 1 in
 * BasicActivity.versionResponse exits the app; other values only dismiss the dialog.
 */
package idd.voip.basic;

import android.app.AlertDialog;
import android.view.View;

class UpgradeButtonListener implements View.OnClickListener{
	final BasicActivity.LoadTask task;
	private final AlertDialog dialog;
	UpgradeButtonListener(BasicActivity.LoadTask task,AlertDialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}
		@Override
		public void onClick(View v) {
			if(BasicActivity.versionResponse.getIsUpdate() == 1){
				ActivityManager.getInstance().exitApplication();
			} else {
				dialog.dismiss();
			}

		}
	}
