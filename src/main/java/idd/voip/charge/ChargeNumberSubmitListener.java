/*
 * Submits the IDD card PIN. Spaces are removed, and only a PIN of exactly 12 characters is passed
 * to IddLineCadeActivity.startPayment; any other length shows the charge error message instead.
 */
package idd.voip.charge;

import android.view.View;

import idd.app.util.ViewUtil;

import elrefen.voip.main.R;

class ChargeNumberSubmitListener implements View.OnClickListener {
    final IddLineCadeActivity activity;

    ChargeNumberSubmitListener(IddLineCadeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String pin=activity.passwordEdit.getText().toString().replace(" ", "");
        if(pin.length()!=12){
            ViewUtil.showErrMsg(activity.context, activity.context.getResources().getString(R.string.charge_err_msg));
        }
        else {
            activity.startPayment(pin);
        }
    }
}
