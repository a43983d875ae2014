/*
 * Checks the card number and PIN typed into the card charge dialog. If ChargeActivity.checkLengths
 * accepts them, it starts the charge, hides the keyboard and closes the dialog. Otherwise it shows
 * the charge error and leaves the dialog open for correction.
 */
package idd.voip.charge;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import idd.app.util.ViewUtil;

import elrefen.voip.main.R;

class ChargeDialogConfirmListener implements View.OnClickListener {
    final ChargeActivity.CardChargeDialog dialog;

    ChargeDialogConfirmListener(ChargeActivity.CardChargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Spaces are removed from both fields first, so grouped input such as "1234 5678" is
        // checked and sent as "12345678".
        String cardNumber = dialog.cardNumberEdit.getText().toString().replace(" ", "");
        String pin = dialog.pinEdit.getText().toString().replace(" ", "");
        boolean success = dialog.activity.checkLengths(cardNumber, pin);
        if (!success) {
            ViewUtil.showErrMsg(dialog.activity.context, dialog.activity.context.getResources().getString(R.string.charge_err_msg));
        } else {
            dialog.activity.startCharge(cardNumber,pin);
            InputMethodManager imm = (InputMethodManager) dialog.activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(dialog.cardNumberEdit.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(dialog.pinEdit.getWindowToken(), 0);
            dialog.dismiss();
        }
    }
}
