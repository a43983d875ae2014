/*
 * Starts a new contact search on every change to the search text. When the box is cleared it
 * passes an empty query, so the full contact list comes back.
 */
package idd.voip.fastdial;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    final SelectContactsActivityForFastDial activity;

    SearchTextWatcher(SelectContactsActivityForFastDial activity) {
        super();
        this.activity = activity;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Null or empty text both become "", and any other text is passed as typed.
        if (!TextUtils.isEmpty(s)) {
            activity.searchList(s.toString());
        } else {
            activity.searchList("");
        }
    }

    /**
     * Only onTextChanged reacts; TextWatcher requires this callback and afterTextChanged, and both
     * do nothing.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void afterTextChanged(Editable s) {
    }
}
