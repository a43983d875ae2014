/*
 * Click handler that dismisses the tip dialog and then finishes the activity reached through the
 * owning SmsSentReceiver, so the dialog is closed before its activity finishes.
 */
package idd.voip.call;

import android.view.View;

import idd.voip.widget.ShowTipDialog;

/**
 * 关闭提示框并销毁 activity
 */

class SmsSentTipDialogListener implements android.view.View.OnClickListener {

	final CallingActivity.SmsSentReceiver owner;
	private final ShowTipDialog tipDialog;

	SmsSentTipDialogListener(CallingActivity.SmsSentReceiver owner, ShowTipDialog tipDialog) {
		this.owner = owner;
		this.tipDialog = tipDialog;
	}

	@Override
	public void onClick(View view) {
		tipDialog.dismiss();
		owner.activity.finish();
	}

}
