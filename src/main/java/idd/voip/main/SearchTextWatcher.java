/*
 * Starts a new contact search on every change to the search field's text. afterTextChanged and
 * beforeTextChanged do nothing.
 */
package idd.voip.main;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

	final ContactListFragment fragment;

	SearchTextWatcher(ContactListFragment contactListFragment) {
		fragment = contactListFragment;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs after deletions too, so clearing the field searches with an empty string, which
		// shows the full contact list.
		String query = s.toString();
		fragment.searchList(query);
	}
}
