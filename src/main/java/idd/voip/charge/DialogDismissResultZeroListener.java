/*
 * Handles the second button of the plain success dialog in IddLineCadeActivity. It dismisses the
 * dialog and finishes with result code 0 and the launching intent, so the caller can tell this
 * exit from code 2.
 */
package idd.voip.charge;

import android.view.View;

import idd.voip.widget.ShowTipDialog;

class DialogDismissResultZeroListener implements View.OnClickListener {
    final IddLineCadeActivity activity;
    private final ShowTipDialog dialog;

    DialogDismissResultZeroListener(IddLineCadeActivity activity, ShowTipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.setResult(0, activity.getIntent());
        activity.finish();
    }
}
