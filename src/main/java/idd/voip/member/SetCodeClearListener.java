/*
 * Clear button of the city code dialog: empties the code field and leaves the dialog open.
 */
package idd.voip.member;

import android.view.View;

class SetCodeClearListener implements View.OnClickListener {

	final MemberSettingActivity.SetCodeDialog codeDialog;

	SetCodeClearListener(MemberSettingActivity.SetCodeDialog codeDialog) {
		this.codeDialog = codeDialog;
	}

	@Override
	public void onClick(View v) {
		codeDialog.codeEdit.setText("");
	}

}
