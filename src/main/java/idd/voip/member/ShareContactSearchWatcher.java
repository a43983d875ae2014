/*
 * Runs a contact search on every text change with the whole current text, passing "" when the
 * field is null or empty.
 */
package idd.voip.member;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class ShareContactSearchWatcher implements TextWatcher {
	final ShareSelectContactsActivity activity;

	ShareContactSearchWatcher(ShareSelectContactsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if (!TextUtils.isEmpty(s)) {
			activity.searchList(s.toString());
		} else {
			activity.searchList("");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// NOOP
	}

	/**
	 * Left empty because the search already runs in onTextChanged.
	 */
	@Override
	public void afterTextChanged(Editable s) {
	}
}
