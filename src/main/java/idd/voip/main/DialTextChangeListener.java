/*
 * Reacts to each change of the dialled number. A non-empty number switches the fragment to the
 * calling tab and the T9 query list. An empty one brings back the recharge/member tabs and the
 * contact list. The T9 adapter is built lazily on the first digit and then only re-filtered.
 */
package idd.voip.main;

import android.view.View;

import idd.app.util.TextChangeListener;
import idd.voip.adapter.T9Adapter;

class DialTextChangeListener extends TextChangeListener {

	final CallViewFragment fragment;

	DialTextChangeListener(CallViewFragment callViewFragment) {
		fragment = callViewFragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (fragment.getInputNum().length() >= 1) {
			fragment.showCallingTab();
			fragment.deleteNumButton.setVisibility(View.VISIBLE);
			fragment.editArea.setVisibility(View.VISIBLE);
			// The first digit builds the adapter from the application's contact list, attaches it
			// and its scroll listener once, and clears NeedRefreshT9Adapter. Later digits only run
			// the filter again.
			if (fragment.t9Adapter == null) {
				PublicData.NeedRefreshT9Adapter = false;
				fragment.t9Adapter = new T9Adapter(fragment.getActivity());
				fragment.t9Adapter
						.assignment(((MyApplication) fragment.getActivity().getApplication())
								.getContactBeanList());
				fragment.queryList
						.setAdapter(fragment.t9Adapter);
				fragment.queryList.setTextFilterEnabled(true);
				fragment.queryList.setOnScrollListener(new QueryListScrollListener(this));
				fragment.t9Adapter.getFilter().filter(fragment.getInputNum());
			} else {
				fragment.t9Adapter.getFilter().filter(fragment.getInputNum());
			}
			fragment.showQueryList();
		} else {
			fragment.showRechargeMemberTabs();
			fragment.deleteNumButton.setVisibility(View.GONE);
			fragment.editArea.setVisibility(View.GONE);
			fragment.showContactList();
		}
		// Runs for every change, including deletion down to an empty number, so the shown rate
		// always follows the current input.
		fragment.updateRateDisplay(fragment.getInputNum());
	}
}
