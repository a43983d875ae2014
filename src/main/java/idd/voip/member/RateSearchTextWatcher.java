/*
 * Turns every edit of the rate search text into a call to searchRates with the full current text,
 * so results follow each keystroke.
 */
package idd.voip.member;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class RateSearchTextWatcher implements TextWatcher {
	final RateInfoActivity.LoadRateListTask task;

	RateSearchTextWatcher(RateInfoActivity.LoadRateListTask task) {
		this.task = task;

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Null and empty text both search with "", which brings back the whole rate list.
		if (!TextUtils.isEmpty(s)) {
			task.activity.searchRates(s.toString());
		} else {
			task.activity.searchRates("");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// NOOP
	}

	@Override
	public void afterTextChanged(Editable s) {
		// NOOP
	}
}
