/*
 * Handles the logout confirm button. It closes the tip dialog and calls the activity's logOut. It
 * then starts this package's launch activity with FLAG_ACTIVITY_CLEAR_TOP and finally asks
 * ActivityManager to exit the application.
 */
package idd.voip.member;

import android.content.Intent;
import android.view.View;

import idd.voip.basic.ActivityManager;
import idd.voip.widget.ShowTipDialog;

class LogoutClickListener implements View.OnClickListener {

	final MemberSettingActivity activity;
	private final ShowTipDialog dialog;

	LogoutClickListener(MemberSettingActivity activity, ShowTipDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.logOut();
		Intent intent = activity
				.getBaseContext()
				.getPackageManager()
				.getLaunchIntentForPackage(
						activity.getBaseContext().getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		ActivityManager.getInstance().exitApplication();
	}

}
