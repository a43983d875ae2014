/*
 * Button handler for the "number already registered" dialog shown by FetchPhoneNumberTask. It
 * prefills the login user with the number the server returned, opens LoginActivity and closes the
 * dialog.
 */
package idd.voip.account;

import android.content.Intent;
import android.view.View;

import idd.voip.main.PublicData;
import idd.voip.widget.ShowTipDialog;

class ToLoginAfterRegisterListener implements View.OnClickListener {
	final RegisterActivity_2.FetchPhoneNumberTask owner;
	private final ShowTipDialog dialog;

	ToLoginAfterRegisterListener(RegisterActivity_2.FetchPhoneNumberTask fetchPhoneNumberTask,
			ShowTipDialog dialog) {
		owner = fetchPhoneNumberTask;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Safe to read without a null check, because the dialog only appears in the branch where
		// phoneNumberResponse is non-null.
		PublicData.LoginUser = owner.activity.phoneNumberResponse
				.getPhoneNumber();
		Intent intent = new Intent(owner.activity.context, LoginActivity.class);
		owner.activity.startActivity(intent);
		dialog.dismiss();
	}
}
