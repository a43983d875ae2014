/*
 * Confirm button of the city code dialog. It rereads the current code from PublicData.getCityCode
 * and saves the entered text only when it differs. In both cases it hides the keyboard and closes
 * the dialog.
 */
package idd.voip.member;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import idd.app.util.SharedPreferencesUtil;
import idd.app.util.ViewUtil;
import idd.voip.main.PublicData;
import idd.voip.widget.ShowTipDialog;

import elrefen.voip.main.R;

class SetCodeConfirmListener implements View.OnClickListener {

	final MemberSettingActivity.SetCodeDialog codeDialog;

	SetCodeConfirmListener(MemberSettingActivity.SetCodeDialog codeDialog) {
		this.codeDialog = codeDialog;
	}

	@Override
	public void onClick(View v) {
		codeDialog.code = PublicData.getCityCode(codeDialog.activity.context);
		String newCode = codeDialog.codeEdit.getText().toString();
		// Any differing text, including an empty one, is saved; for example, with current "010" an
		// entry of "021" is stored, while "010" shows set_citycode_error.
		if (!newCode.equals(codeDialog.code)) {
			SharedPreferencesUtil.putString(codeDialog.activity.context, "elrefen_void_cityCode", "cityCode", newCode);
			
			InputMethodManager manager = ((InputMethodManager) codeDialog.activity.getSystemService(Activity.INPUT_METHOD_SERVICE));
			manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			codeDialog.dismiss();
			ShowTipDialog successTipDialog = new ShowTipDialog(codeDialog.activity.context);
			successTipDialog.show();
			successTipDialog.setText(codeDialog.activity.getResources().getString(R.string.set_citycode_succeed));
			successTipDialog.setBtn2Visibility(View.GONE);
			successTipDialog.setCancelable(true);
			// The success tip keeps only its first button, which SetCodeTipListener handles.
			successTipDialog.setBtn1Listener(new SetCodeTipListener(this, successTipDialog));
		} else {
			InputMethodManager manager = ((InputMethodManager) codeDialog.activity.getSystemService(Activity.INPUT_METHOD_SERVICE));
			manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			ViewUtil.showErrMsg(codeDialog.activity.context, R.string.set_citycode_error);
			codeDialog.dismiss();
		}
		
	}

}
