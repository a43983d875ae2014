/*
 * Input filter for the card number field of CardChargeDialog. It adds a space after every fourth
 * digit and stops accepting characters once the activity's card number length is reached.
 */
package idd.voip.charge;

import android.text.InputFilter;
import android.text.Spanned;

class CardNumberGroupFilter implements InputFilter {
    final ChargeActivity.CardChargeDialog dialog;

    CardNumberGroupFilter(ChargeActivity.CardChargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // An empty source is returned unchanged. The limit counts only the digits already in dest,
        // so spaces added by this filter never count toward it.
        if (!source.equals("")) {
            String digits = dest.toString().replace(" ", "");
            int maxLength = dialog.activity.getCardNumberLength();
            int len = digits.length();
            // Digits are counted without spaces, and input stops at the card length. The 4th, 8th
            // and 12th digits get a space appended, so three typed digits make the next arrive as
            // "4 ".
            if (len >= maxLength)
                source = "";
            else if ((len + 1) % 4 == 0)
                source += " ";
        }
        return source;
    }
}
