/*
 * Click listener that dismisses the ShowTipDialog given at construction, whichever view was
 * clicked.
 */
package idd.voip.widget;

import android.view.View;

class ShowTipDismissListener implements View.OnClickListener{
	final ShowTipDialog dialog;
	ShowTipDismissListener(final ShowTipDialog dlg){
		dialog = dlg;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}	
}
