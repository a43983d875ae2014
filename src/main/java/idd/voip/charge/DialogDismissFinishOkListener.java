/*
 * Handles the first button of the plain success dialog in IddLineCadeActivity. It dismisses the
 * dialog, returns result code 2 with the launching intent and finishes the activity, matching what
 * Back does.
 */
package idd.voip.charge;

import android.view.View;

import idd.voip.widget.ShowTipDialog;

class DialogDismissFinishOkListener implements View.OnClickListener {
    final IddLineCadeActivity activity;
    private final ShowTipDialog dialog;

    DialogDismissFinishOkListener(IddLineCadeActivity activity, ShowTipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.setResult(2, activity.getIntent());
        activity.finish();
    }
}
