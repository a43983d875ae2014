/*
 * Click handler for a tip dialog button that first returns the app to its main activity through
 * ActivityManager, then dismisses the dialog.
 */
package idd.app.util;

import android.view.View;

import idd.voip.basic.ActivityManager;
import idd.voip.widget.ShowTipDialog;

class BackToMainDismissListener implements View.OnClickListener {
    
	private final ShowTipDialog dialog;
    
	BackToMainDismissListener(ShowTipDialog _dialog) {
        dialog = _dialog;
    }
    
    @Override
    public void onClick(View v) {
        ActivityManager.getInstance().backToMainActivity();
    	dialog.dismiss();
    }
}
