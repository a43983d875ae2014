/*
 * Cancel button of the city code dialog: it hides the soft keyboard using the clicked view's
 * window token, then dismisses the dialog without saving anything.
 */
package idd.voip.member;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SetCodeCancelListener implements View.OnClickListener {

	final MemberSettingActivity.SetCodeDialog codeDialog;

	SetCodeCancelListener(MemberSettingActivity.SetCodeDialog codeDialog) {
		this.codeDialog = codeDialog;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager manager = ((InputMethodManager) codeDialog.activity.getSystemService(Activity.INPUT_METHOD_SERVICE));
		manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		codeDialog.dismiss();
	}

}
