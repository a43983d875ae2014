/*
 * Builds the app's dialogs and toasts. The tip methods share showTip, then set the text and a
 * first-button listener that decides what closing does: dismiss only, dismiss and finish, or go
 * back to main. The loading and progress methods keep their dialog in the static progressDialog,
 * so each show first closes the one before. All of them must be called on the UI thread.
 */
package idd.app.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import idd.voip.widget.ErrorMsgDialog;
import idd.voip.widget.LoadingDialog;
import idd.voip.widget.ShowTipDialog;

import elrefen.voip.main.R;

/**
 * Shows the app's message dialogs. The loading and progress dialogs share one slot: showing one
 * closes the one before, and dismissProgressDialog closes whichever is open.
 */
public class ViewUtil {
	/**
	 * Holds a LoadingDialog or a ProgressDialog; null when none is open.
	 */
	private static AlertDialog progressDialog;

	public static void showErrMsg(Context context, String msg) {
		ErrorMsgDialog dialog = new ErrorMsgDialog(context);
		dialog.show();
		dialog.setText(msg);
	}

	public static void showErrMsg(Context context, int msgRes) {
		showErrMsg(context, context.getString(msgRes));
	}

	/**
	 * The message in red, with one button that closes the dialog.
	 */
	public static void showErrMsg_Red(Context context, String msg) {
		// A null message becomes empty text, since SpannableString can't wrap null.
		SpannableString text = new SpannableString(msg == null ? "" : msg);
		// The span covers the whole text; EXCLUSIVE_EXCLUSIVE keeps it from growing over text
		// added at its ends.
		text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), 0,
				text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ShowTipDialog dialog = showTip(context);
		dialog.setText(text);
		dialog.setBtn1Listener(new DismissTipDialogListener(dialog));
	}

	public static void showErrMsg_Red(Context context, int msgRes) {
		showErrMsg_Red(context, context.getString(msgRes));
	}

	/**
	 * A short toast that closes by itself.
	 */
	public static void showErrMsgShortTime(Context context, String msg) {
		// Like the dialogs, this needs a Looper thread such as the UI thread.
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showMsg(Context context, String msg) {
		ShowTipDialog dialog = showTip(context);
		dialog.setText(msg);
		dialog.setBtn1Listener(new DismissTipDialogListener(dialog));
	}

	public static void showMsg(Context context, int msgRes) {
		showMsg(context, context.getString(msgRes));
	}

	public static void showMsgWithTitile(Context context, String msg, String title) {
		ShowTipDialog dialog = showTip(context);
		dialog.setText(msg, title);
		dialog.setBtn1Listener(new DismissTipDialogListener(dialog));
	}

	/**
	 * Its button closes the dialog and finishes the activity that showed it.
	 */
	public static void showShareMsg(Context context, String msg) {
		ShowTipDialog dialog = showTip(context);
		dialog.setText(msg);
		dialog.setBtn1Listener(new DismissAndFinishListener(dialog, context));
	}

	/**
	 * Three texts; the button closes the dialog and finishes the charge screen.
	 */
	public static void showChargeSuccessMsg(Context context, String msg, String title, String note) {
		ShowTipDialog dialog = showTip(context);
		dialog.setText(msg, title, note);
		dialog.setBtn1Listener(new DismissAndFinishListener(dialog, context));
	}

	/**
	 * Three texts; the button closes the dialog and goes back to the main screen.
	 */
	public static void showChargeSuccessMsgIDDpay(Context context, String msg, String title, String note) {
		ShowTipDialog dialog = showTip(context);
		dialog.setText(msg, title, note);
		dialog.setBtn1Listener(new BackToMainDismissListener(dialog));
	}

	/**
	 * A shown tip dialog with only its first button.
	 */
	private static ShowTipDialog showTip(Context context) {
		ShowTipDialog dialog = new ShowTipDialog(context);
		dialog.show();
		// Hidden after show, so only the first button remains, whose listener each caller sets.
		dialog.setBtn2Visibility(View.GONE);
		return dialog;
	}

	public static void showLoadingDialog(Context context) {
		// Not cancelable by default, so the back key leaves it open and only dismissProgressDialog
		// closes it.
		showLoadingDialog(context, false);
	}

	public static void showLoadingDialog(Context context, boolean cancelable) {
		// The previous dialog is closed first; otherwise it would stay on screen once the slot
		// points to the new one.
		dismissProgressDialog();
		progressDialog = new LoadingDialog(context);
		progressDialog.setCancelable(cancelable);
		progressDialog.show();
	}

	public static void showLoadingDialog(Context context, int msgRes, boolean cancelable) {
		// The cast below holds because this call has just put a LoadingDialog in the slot.
		showLoadingDialog(context, cancelable);
		((LoadingDialog) progressDialog).setText(context.getString(msgRes));
	}

	public static void showProgressDialog(Context context, String title, String msg,
			boolean indeterminate, boolean cancelable) {
		dismissProgressDialog();
		// ProgressDialog.show creates and shows the dialog in one call.
		progressDialog = ProgressDialog.show(context, title, msg, indeterminate, cancelable);
	}

	public static void dismissProgressDialog() {
		// isShowing skips a dialog already closed, for example one the user cancelled.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		// Cleared even when nothing was showing, so the slot never keeps a closed dialog.
		progressDialog = null;
	}
}
