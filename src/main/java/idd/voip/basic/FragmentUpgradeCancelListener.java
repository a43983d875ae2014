/*
 * Handles cancelling the upgrade dialog on a fragment screen. isUpdate 1 in the shared
 * versionResponse exits the whole app; any other value just dismisses the dialog.
 */
package idd.voip.basic;

import android.content.DialogInterface;

class FragmentUpgradeCancelListener implements DialogInterface.OnCancelListener {
	final BasicFragmentActivity.LoadTask task;
	FragmentUpgradeCancelListener(BasicFragmentActivity.LoadTask task) {
		this.task = task;
	}
		@Override
		public void onCancel(DialogInterface dialog) {
			if(BasicFragmentActivity.versionResponse.getIsUpdate() == 1){
				ActivityManager.getInstance().exitApplication();
			} else {
				dialog.dismiss();
			}

		}
	}
