/*
 * Handles the one button of the dialog shown after a password change: it returns the user to
 * MainActivity, then dismisses the dialog.
 */
package idd.voip.setting;

import android.content.Intent;
import android.view.View;

import idd.voip.basic.ActivityManager;
import idd.voip.main.MainActivity;
import idd.voip.main.PublicData;
import idd.voip.widget.ShowTipDialog;

class BackToMainListener implements View.OnClickListener {
	private final ShowTipDialog dialog;
	final SetPasswordConfirm.ChangePasswordTask changeTask;

	BackToMainListener(SetPasswordConfirm.ChangePasswordTask changeTask,ShowTipDialog dialog) {
		this.changeTask = changeTask;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		
		// A value of -1 starts fresh: every tracked activity is removed and MainActivity is
		// launched through the outer activity. Any other page goes back to the existing main
		// activity.
		if(PublicData.MainCurrentPage == -1){
			
			ActivityManager.getInstance().removeAllActivity();
			Intent intentMain = new Intent(changeTask.activity.context,MainActivity.class);
			
			changeTask.activity.startActivity(intentMain);
		}else{
			ActivityManager.getInstance().backToMainActivity();
		}
		dialog.dismiss();
	}
}
