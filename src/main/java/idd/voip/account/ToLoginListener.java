/*
 * Button handler used by RegisterActivity's SendRegisterCodeTask dialog. It prefills the login
 * user with the number being registered, opens LoginActivity through the task's activity and
 * closes the dialog.
 */
package idd.voip.account;

import android.content.Intent;
import android.view.View;

import idd.voip.main.PublicData;
import idd.voip.widget.ShowTipDialog;

class ToLoginListener implements View.OnClickListener {
	final RegisterActivity.SendRegisterCodeTask owner;
	private final ShowTipDialog dialog;

	ToLoginListener(RegisterActivity.SendRegisterCodeTask sendRegisterCodeTask, final ShowTipDialog dialog) {
		owner = sendRegisterCodeTask;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Copies the number the user typed for registration, so the login screen starts with that
		// number as its user.
		PublicData.LoginUser = PublicData.RegisterNum;
		Intent intent = new Intent(owner.activity.context, LoginActivity.class);
		owner.activity.startActivity(intent);
		dialog.dismiss();
	}
}
