/*
 * Handles the dialog button that installs the UnionPay payment plugin. It calls
 * UPPayAssistEx.installUPPayPlugin with the activity held by the owning UnionpayChargeTask, then
 * dismisses the dialog.
 */
package idd.voip.charge;

import android.view.View;

import com.unionpay.UPPayAssistEx;

import idd.voip.widget.ShowTipDialog;

class InstallUnionPayListener implements View.OnClickListener {
    final ChargeActivity.UnionpayChargeTask owner;
    private final ShowTipDialog dialog;

    InstallUnionPayListener(ChargeActivity.UnionpayChargeTask owner, ShowTipDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        UPPayAssistEx.installUPPayPlugin(owner.activity);
        dialog.dismiss();
    }
}
