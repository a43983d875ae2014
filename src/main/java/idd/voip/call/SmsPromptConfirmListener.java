/*
 * Confirm handler for the send-SMS dialog: it may store the prompt setting, has the dialog's
 * activity send the callback SMS, then dismisses the dialog.
 */
package idd.voip.call;

import android.view.View;

import idd.app.util.SharedPreferencesUtil;
import idd.voip.main.PublicData;

class SmsPromptConfirmListener implements View.OnClickListener {
	final ShowSendSmsDialog dialog;
	
	SmsPromptConfirmListener(ShowSendSmsDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		// When the box is ticked, the shared flag and its stored preference are both set to false,
		// so memory and storage agree.
		if (dialog.monthlyCheckBox.isChecked()) {
			PublicData.isNotPrompt = false;
			SharedPreferencesUtil.putBoolean(dialog.activity.context, "elrefen_voip_setting", "isNotPrompt", PublicData.isNotPrompt);
		}
		dialog.activity.sendCallBackSms();
		dialog.dismiss();
	}
}
