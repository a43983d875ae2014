/*
 * Re-filters the contact list on every edit of the search box by passing the current text to
 * SelectContactsActivityForCharge.searchList. An emptied or null text passes "" instead. Only
 * onTextChanged acts; the other two callbacks are empty.
 */
package idd.voip.charge;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class ContactSearchTextWatcher implements TextWatcher {
    final SelectContactsActivityForCharge activity;

    ContactSearchTextWatcher(SelectContactsActivityForCharge activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s)) {
            activity.searchList(s.toString());
        } else {
            activity.searchList("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
