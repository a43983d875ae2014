/*
 * Matches the T9 adapter's contacts against the digits typed so far on the Filter's worker thread,
 * then hands the result to the adapter on the UI thread. performFiltering puts each contact into
 * one of six ranked buckets by how its formatted digit strings or phone number contain the input
 * and joins them in rank order; publishResults replaces the adapter's filtered list and
 * invalidates the view. Each result list is also stored in T9Adapter.resultCache under the input.
 * As side effects it writes adapter.inputNumber and each matched contact's matchPinYin flag.
 */
package idd.voip.adapter;

import android.widget.Filter;

import idd.voip.contact.ContactBean;

import java.util.ArrayList;

class T9Filter extends Filter {
	final T9Adapter adapter;

	T9Filter(T9Adapter t9Adapter) {
		adapter = t9Adapter;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {

		// Assigned as-is, replacing the previous list; performFiltering stores an ArrayList on
		// both of its return paths.
		adapter.filteredContacts = (ArrayList) results.values;

		adapter.notifyDataSetInvalidated();
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults filterResults = null;
		ArrayList<ContactBean> matches = null;
		ArrayList<ContactBean> laterMatch = null;
		ArrayList<ContactBean> rawNumber = null;
		ArrayList<ContactBean> middle = null;
		ArrayList<ContactBean> suffix = null;
		ArrayList<ContactBean> allNum = null;
		ArrayList<ContactBean> allNumPrefix = null;
		String prefix = constraint.toString();
		// Empty input returns an empty list at once, without touching inputNumber or the cache.
		if (prefix.length() < 1) {
			filterResults = new FilterResults();
			filterResults.values = new ArrayList<ContactBean>();
			filterResults.count = 0;
			return filterResults;
		}

		// Written from the worker thread before matching starts.
		adapter.inputNumber = prefix;

		filterResults = new FilterResults();

		matches = new ArrayList<ContactBean>();
		laterMatch = new ArrayList<ContactBean>();
		rawNumber = new ArrayList<ContactBean>();
		middle = new ArrayList<ContactBean>();
		suffix = new ArrayList<ContactBean>();
		allNum = new ArrayList<ContactBean>();
		allNumPrefix = new ArrayList<ContactBean>();

		// With no contacts loaded, the empty match list is still returned and cached below.
		if (adapter.allContacts != null && adapter.allContacts.size() != 0 && prefix.length() > 0) {

			for (ContactBean contact : adapter.allContacts) {
				// Branches are tried in order and the first hit wins, so each contact lands in at
				// most one bucket: exact all-number or formatted number, suffix, substring,
				// all-number prefix, later occurrence, then raw phone number.
				if (contact.getFormattedAllNum().equals(prefix)) {
					contact.setMatchPinYin(true);
					allNum.add(contact);
				} else if (contact.getFormattedNumber().equals(prefix)) {
					contact.setMatchPinYin(true);
					allNum.add(contact);
				}
				else if (contact.getFormattedNumber().length() > prefix.length()
						&& contact.getFormattedNumber().substring(contact.getFormattedNumber().length() - prefix.length()).equals(prefix)) {
					// With formatted number 5264 and input 64, the last two characters equal the
					// input, so the contact goes to the suffix bucket.
					contact.setMatchPinYin(true);
					suffix.add(contact);
				} else if (contact.getFormattedNumber().contains(prefix)) {
					contact.setMatchPinYin(true);
					middle.add(contact);
				} else if (contact.getFormattedAllNum().startsWith(prefix)) {
					contact.setMatchPinYin(true);
					allNumPrefix.add(contact);
				} else if (contact.getFormattedNumber().contains(String.valueOf(prefix.charAt(0)))) {
					// look for the input at each later occurrence of its first digit
					String temp = contact.getFormattedAllNum();
					// With all-number 72364 and input 36, the first 3 is at index 2, temp becomes
					// 364, which starts with 36, so the contact is a later match.
					boolean found = false;
					int index = temp.indexOf(String.valueOf(prefix.charAt(0)));
					while (index > -1) {
						temp = temp.substring(index, temp.length());
						if (temp.startsWith(prefix)) {
							found = true;
							contact.setMatchPinYin(true);
							laterMatch.add(contact);
							break;
						}
						// Searching from 1 skips the occurrence temp now starts with; temp is cut
						// again at the new index, so each index is relative to the shortened
						// string.
						index = temp.indexOf(String.valueOf(prefix.charAt(0)), 1);
					}
					// If no later occurrence fits, the raw phone number is tried, and such
					// contacts get matchPinYin false, unlike every other bucket.
					if (found == false && contact.getPhoneNum().indexOf(prefix) > -1) {
						contact.setMatchPinYin(false);
						rawNumber.add(contact);
						continue;
					}
				}
				else if (contact.getPhoneNum().indexOf(prefix) > -1) {
					// Contacts whose formatted number lacks the input's first digit fall through
					// to this plain phone-number substring test.
					contact.setMatchPinYin(false);
					rawNumber.add(contact);
				}
			}

			// Buckets are joined in rank order, and each keeps the order the contacts had in
			// allContacts.
			matches.addAll(allNum);
			matches.addAll(suffix);
			matches.addAll(middle);
			matches.addAll(allNumPrefix);
			matches.addAll(laterMatch);
			matches.addAll(rawNumber);

		}
		filterResults.values = matches;
		filterResults.count = matches.size();

		// The same list object is cached under the full input and published to the adapter.
		T9Adapter.resultCache.put(prefix, matches);
		
		return filterResults;
	}

}
