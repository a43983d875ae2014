/*
 * Closes the success tip shown after a city code is saved, first hiding the soft keyboard through
 * the settings activity reached from the confirm listener's code dialog.
 */
package idd.voip.member;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import idd.voip.widget.ShowTipDialog;

class SetCodeTipListener implements View.OnClickListener {

	final SetCodeConfirmListener confirmListener;
	private final ShowTipDialog dialog;

	SetCodeTipListener(SetCodeConfirmListener confirmListener, ShowTipDialog dialog) {
		this.confirmListener = confirmListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager manager = ((InputMethodManager) confirmListener.codeDialog.activity.getSystemService(Activity.INPUT_METHOD_SERVICE));
		manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		dialog.dismiss();
	}

}
