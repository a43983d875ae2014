/*
 * Button handler for the send-SMS prompt. It closes the dialog first, then has RegisterActivity_2
 * send the registration SMS, which also starts polling for the assigned number.
 */
package idd.voip.account;

import android.view.View;

import idd.voip.widget.ShowTipDialog;

class ResendSmsListener implements View.OnClickListener {
	final RegisterActivity_2 activity;
	private final ShowTipDialog dialog;

	ResendSmsListener(RegisterActivity_2 activity, final ShowTipDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.sendRegisterSms();
	}
}
