/*
 * Closes the card charge dialog without charging. It hides the soft keyboard from both the
 * card-number and PIN fields, then dismisses the dialog, leaving whatever was typed unused.
 */
package idd.voip.charge;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ChargeDialogCancelListener implements View.OnClickListener {
    final ChargeActivity.CardChargeDialog dialog;

    ChargeDialogCancelListener(ChargeActivity.CardChargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) dialog.activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(dialog.cardNumberEdit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(dialog.pinEdit.getWindowToken(), 0);
        dialog.dismiss();
    }
}
