/*
 * Watches the invite-code field of RegisterSetPasswordActivity. Once the field holds exactly six
 * characters, it hides the soft keyboard and submits the code by starting a new PostInviteCodeTask
 * on the activity.
 */
package idd.voip.account;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

class InviteCodeWatcher implements TextWatcher {
	final RegisterSetPasswordActivity activity;

	InviteCodeWatcher(RegisterSetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Checked after every change, so each edit that leaves exactly six characters starts
		// another submission, for example replacing one digit of a full code; any other length
		// does nothing.
		if (activity.inviteCodeEdit.getText().toString().length() == 6) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.inviteCodeEdit.getWindowToken(), 0);
			activity.new PostInviteCodeTask()
					.execute();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
