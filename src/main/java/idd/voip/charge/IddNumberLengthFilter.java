/*
 * Caps the PIN field at 12 non-space characters. Once the current text, with spaces removed,
 * already has 12, any insertion is replaced by "". Deletions still go through because the text
 * they insert is empty.
 */
package idd.voip.charge;

import android.text.InputFilter;
import android.text.Spanned;

class IddNumberLengthFilter implements InputFilter {
    final IddLineCadeActivity activity;

    IddNumberLengthFilter(IddLineCadeActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (!source.equals(""))
            if (dest.toString().replace(" ", "").length() >= 12)
                source = "";
        return source;
    }
}
