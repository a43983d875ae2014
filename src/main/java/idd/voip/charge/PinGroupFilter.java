/*
 * Input filter for the PIN field of CardChargeDialog. It groups digits by four with spaces and
 * drops further input once the activity's PIN length is reached.
 */
package idd.voip.charge;

import android.text.InputFilter;
import android.text.Spanned;

class PinGroupFilter implements InputFilter {
    final ChargeActivity.CardChargeDialog dialog;

    PinGroupFilter(ChargeActivity.CardChargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (!source.equals("")) {
            String digits = dest.toString().replace(" ", "");
            // The limit is read again on every keystroke, so a new value from getPinLength applies
            // to the next character typed.
            int maxLength = dialog.activity.getPinLength();
            int len = digits.length();
            // Same grouping as the card filter, but capped at the PIN length. After digits 3, 7
            // and 11, the next digit is followed by a space.
            if (len >= maxLength)
                source = "";
            else if ((len + 1) % 4 == 0)
                source += " ";
        }
        return source;
    }
}
