/*
 * Validates the two password fields of a RegisterSetPasswordActivity when clicked. It reads the
 * activity's edit fields directly and starts the activity's ChangePasswordTask only when both
 * entries are non-empty, equal and at least PASSNUM long.
 */
package idd.voip.account;

import android.view.View;

import idd.app.util.ViewUtil;

import elrefen.voip.main.R;

class SetPasswordClickListener implements View.OnClickListener {

	final RegisterSetPasswordActivity activity;

	SetPasswordClickListener(RegisterSetPasswordActivity ac) {
		activity = ac;
	}

	@Override
	public void onClick(View v) {
		// Spaces are removed before any check, so "ab c" and "abc" count as the same entry.
		String pwd = activity.passwordEdit.getText().toString().replace(" ", "");
		String pwd2 = activity.confirmPasswordEdit.getText().toString().replace(" ", "");
		// password too short or the two entries differ
		if ((pwd.length() < RegisterSetPasswordActivity.PASSNUM && pwd2.length() > 0) || !pwd.equals(pwd2)) {
			ViewUtil.showErrMsg_Red(activity.context,
					R.string.password_input_error);
			// Both fields are cleared after a mismatch or a short entry, so the user has to retype
			// both.
			activity.passwordEdit.setText("");
			activity.confirmPasswordEdit.setText("");
		}
		// one of the entries is empty
		else if (pwd.length() == 0 || pwd2.length() == 0) {
			// Only reached when both fields are empty, because a single empty field differs from
			// the other and is caught by the first check.
			ViewUtil.showErrMsg_Red(activity.context,
					R.string.password_input_error1);
		}
		// both entries are valid
		else {
			activity.new ChangePasswordTask().execute();
		}
	}
}
