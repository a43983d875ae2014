/*
 * Closes a ShowTipDialog shown by ChargeActivity and has no other effect. It suits buttons that
 * only acknowledge a message.
 */
package idd.voip.charge;

import android.view.View;

import idd.voip.widget.ShowTipDialog;

class DismissDialogListener implements View.OnClickListener {
    final ChargeActivity activity;
    private final ShowTipDialog dialog;

    DismissDialogListener(ChargeActivity activity, ShowTipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
