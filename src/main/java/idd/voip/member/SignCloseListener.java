/*
 * Closes the sign dialog and then its activity, returning the activity's own starting intent as
 * data with result code 0, which is Activity.RESULT_CANCELED.
 */
package idd.voip.member;

import android.view.View;

import idd.voip.widget.ShowTipDialog;

class SignCloseListener implements View.OnClickListener {

	final MemberSignActivity activity;
	private final ShowTipDialog dialog;

	SignCloseListener(MemberSignActivity activity, ShowTipDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.setResult(0, activity.getIntent());
		activity.finish();
	}

}
