package idd.voip.charge;

import android.view.View;

import idd.voip.widget.ShowTipDialog;

class ChargeConfirmClickListener implements View.OnClickListener {
    final ChargeActivity activity;
    private final ShowTipDialog dialog;

    ChargeConfirmClickListener(ChargeActivity activity, ShowTipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A new AlipayChargeTask is created on every click, since an AsyncTask can run only once.
        activity.new AlipayChargeTask().execute();
        dialog.dismiss();
    }
}
