/*
 * Handles the upgrade dialog's cancel button. When BasicFragmentActivity.versionResponse has
 * isUpdate 1, every tracked activity closes and the process is killed; otherwise the dialog is
 * only dismissed.
 */
package idd.voip.basic;

import android.app.AlertDialog;
import android.view.View;

class FragmentUpgradeButtonListener implements View.OnClickListener{
	final BasicFragmentActivity.LoadTask task;
	private final AlertDialog dialog;
	FragmentUpgradeButtonListener(BasicFragmentActivity.LoadTask task,AlertDialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}
		@Override
		public void onClick(View v) {
			if(BasicFragmentActivity.versionResponse.getIsUpdate() == 1){
				ActivityManager.getInstance().exitApplication();
			} else {
				dialog.dismiss();
			}
				
		}
	}
