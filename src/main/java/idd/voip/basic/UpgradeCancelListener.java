/*
 * Runs when the upgrade dialog is cancelled. isUpdate 1 in BasicActivity.versionResponse exits the
 * app; anything else dismisses the dialog.
 */
package idd.voip.basic;

import android.content.DialogInterface;

class UpgradeCancelListener implements DialogInterface.OnCancelListener {
	final BasicActivity.LoadTask task;
	UpgradeCancelListener(BasicActivity.LoadTask task) {
		this.task = task;
	}
		@Override
		public void onCancel(DialogInterface dialog) {
			if(BasicActivity.versionResponse.getIsUpdate() == 1){
				ActivityManager.getInstance().exitApplication();
			} else {
				dialog.dismiss();
			}

		}
	}
