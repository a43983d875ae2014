/*
 * Starts a fresh ChargeActivity.UnionpayChargeTask when the dialog button is clicked, then
 * dismisses the dialog. A new task is created on each click because an AsyncTask can execute only
 * once.
 */
package idd.voip.charge;

import android.view.View;

import idd.voip.widget.ShowTipDialog;

class ChargeTaskClickListener implements View.OnClickListener {
    final ChargeActivity activity;
    private final ShowTipDialog dialog;

    ChargeTaskClickListener(ChargeActivity activity, ShowTipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.new UnionpayChargeTask().execute();
        dialog.dismiss();
    }
}
