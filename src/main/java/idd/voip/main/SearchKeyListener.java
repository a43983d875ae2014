/*
 * Logs each key event from the contact search field and hides the soft keyboard when Enter
 * arrives.
 */
package idd.voip.main;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.umeng.analytics.MobclickAgent;

class SearchKeyListener implements View.OnKeyListener {

	final ContactListFragment fragment;

	SearchKeyListener(ContactListFragment contactListFragment) {
		fragment = contactListFragment;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// The analytics event is sent for every key event the field reports, not only for Enter,
		// and before the key code is checked.
		MobclickAgent.onEvent(fragment.context, "Contacts search");
		// Returning false lets the field still handle the key.
		if (keyCode == KeyEvent.KEYCODE_ENTER)
			((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		return false;
	}
}
