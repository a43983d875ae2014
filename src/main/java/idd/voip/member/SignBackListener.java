/*
 * Button handler for a tip dialog over MemberSignActivity. It holds both the dialog and the
 * activity so that one click can close the first and end the second.
 */
package idd.voip.member;

import android.view.View;

import idd.voip.widget.ShowTipDialog;

class SignBackListener implements View.OnClickListener {

	private final ShowTipDialog dialog;

	SignBackListener(MemberSignActivity activity, ShowTipDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	final MemberSignActivity activity;

	@Override
	public void onClick(View v) {
		// Dismisses the dialog before finishing, so the caller gets result code 3 with the
		// launching intent.
		dialog.dismiss();
		activity.setResult(3, activity.getIntent());
		activity.finish();
	}
}
