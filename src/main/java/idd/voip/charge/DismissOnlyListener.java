/*
 * Closes the error tip dialog of IddLineCadeActivity and keeps the activity open, so the user can
 * correct the PIN and submit again.
 */
package idd.voip.charge;

import android.view.View;

import idd.voip.widget.ShowTipDialog;

class DismissOnlyListener implements View.OnClickListener {
    final IddLineCadeActivity activity;
    private final ShowTipDialog dialog;

    DismissOnlyListener(IddLineCadeActivity activity, ShowTipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
