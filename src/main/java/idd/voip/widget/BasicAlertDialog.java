/*
 * Plain AlertDialog subclass whose three constructors only forward to the matching AlertDialog
 * constructors; ErrorMsgDialog and LoadingDialog extend it.
 */
package idd.voip.widget;

import android.app.AlertDialog;
import android.content.Context;

public class BasicAlertDialog extends AlertDialog{

	public BasicAlertDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public BasicAlertDialog(Context context, int theme) {
		super(context, theme);
	}

	public BasicAlertDialog(Context context) {
		super(context);
	}

}
