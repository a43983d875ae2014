/*
 * Button handler that dismisses a tip dialog and then finishes the screen; the given context must
 * be an Activity or the cast in onClick throws.
 */
package idd.app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import idd.voip.widget.ShowTipDialog;

class DismissAndFinishListener implements View.OnClickListener {
	
	private final ShowTipDialog dialog;
	private final Context context;
	
	DismissAndFinishListener(ShowTipDialog _dialog, Context _context){
		dialog = _dialog;
		context = _context;
	}
	
	@Override
	public void onClick(View v) 
	{
		dialog.dismiss();          
		((Activity) context).finish();  		
	}
}
