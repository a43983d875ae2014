/*
 * Click handler that dismisses the tip dialog and then finishes the activity reached through the
 * owning BusyWaitTask, so the dialog is closed before its activity finishes.
 */
package idd.voip.call;

import android.view.View;

import idd.voip.widget.ShowTipDialog;

/**
 * 关闭提示框并销毁 activity
 */

class BusyWaitTipDialogListener implements android.view.View.OnClickListener {

	final CallingActivity.BusyWaitTask owner;
	private final ShowTipDialog tipDialog;

	BusyWaitTipDialogListener(CallingActivity.BusyWaitTask owner, ShowTipDialog tipDialog) {
		this.owner = owner;
		this.tipDialog = tipDialog;
	}

	@Override
	public void onClick(View view) {
		tipDialog.dismiss();
		owner.activity.finish();
	}

}
