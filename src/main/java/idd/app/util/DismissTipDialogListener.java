/*
 * Button handler whose only effect is dismissing the tip dialog it was given, leaving the current
 * screen open.
 */
package idd.app.util;

import android.view.View;

import idd.voip.widget.ShowTipDialog;

class DismissTipDialogListener implements View.OnClickListener {
    
    private final ShowTipDialog dialog;
	
    DismissTipDialogListener(ShowTipDialog _dialog) {
        dialog = _dialog;
    }
    
	@Override
	public void onClick(View v) 
	{
		dialog.dismiss(); 
	}
}
