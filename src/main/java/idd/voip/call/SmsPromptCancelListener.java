/*
 * Cancel handler for the send-SMS dialog: it dismisses the dialog, then finishes the activity the
 * dialog holds.
 */
package idd.voip.call;

import android.view.View;

class SmsPromptCancelListener implements View.OnClickListener {
	final ShowSendSmsDialog dialog;
	
	SmsPromptCancelListener(ShowSendSmsDialog dialog) {
		this.dialog = dialog;
	}
	public void onClick(View v) {
		dialog.dismiss();
		dialog.activity.finish();
	}
}
