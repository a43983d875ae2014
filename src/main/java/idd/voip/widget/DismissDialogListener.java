/*
 * Click listener that dismisses the ErrorMsgDialog given at construction, whichever view was
 * clicked.
 */
package idd.voip.widget;

import android.view.View;

class DismissDialogListener implements View.OnClickListener{
	final ErrorMsgDialog dialog;
	DismissDialogListener(final ErrorMsgDialog dlg){
		dialog = dlg;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}	
}
