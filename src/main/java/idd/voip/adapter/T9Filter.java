package idd.voip.adapter;

import android.widget.Filter;

import idd.voip.contact.ContactBean;

import java.util.ArrayList;

/**
 * Filters contacts by typed digits and caches each result list under its input.
 */
class T9Filter extends Filter {
	final T9Adapter adapter;

	T9Filter(T9Adapter t9Adapter) {
		adapter = t9Adapter;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {

		// The results replace the shown list, and the views are invalidated.
		adapter.filteredContacts = (ArrayList) results.values;

		adapter.notifyDataSetInvalidated();
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults filterResults = null;
		ArrayList<ContactBean> b = null;
		ArrayList<ContactBean> phone = null;
		ArrayList<ContactBean> name = null;
		ArrayList<ContactBean> middle = null;
		ArrayList<ContactBean> begin = null;
		ArrayList<ContactBean> allNum = null;
		ArrayList<ContactBean> sortKey = null;
		String prefix = constraint.toString();
		// Empty input returns an empty list and is neither cached nor stored in inputNumber.
		if (prefix.length() < 1) {
			filterResults = new FilterResults();
			filterResults.values = new ArrayList<ContactBean>();
			filterResults.count = 0;
			return filterResults;
		}

		adapter.inputNumber = prefix;

		filterResults = new FilterResults();

		b = new ArrayList<ContactBean>();
		phone = new ArrayList<ContactBean>();
		name = new ArrayList<ContactBean>();
		middle = new ArrayList<ContactBean>();
		begin = new ArrayList<ContactBean>();
		allNum = new ArrayList<ContactBean>();
		sortKey = new ArrayList<ContactBean>();

		if (adapter.allContacts != null && adapter.allContacts.size() != 0 && prefix.length() > 0) {

			// Each contact goes into the first bucket it matches. The buckets are merged below in
			// order of priority.
			for (ContactBean contact : adapter.allContacts) {
				if (contact.getFormattedAllNum().equals(prefix)) {
					contact.setMatchPinYin(true);
					allNum.add(contact);
				} else if (contact.getFormattedNumber().equals(prefix)) {
					contact.setMatchPinYin(true);
					allNum.add(contact);
				}
				else if (contact.getFormattedNumber().length() > prefix.length()
						&& contact.getFormattedNumber().substring(contact.getFormattedNumber().length() - prefix.length()).equals(prefix)) {
					contact.setMatchPinYin(true);
					begin.add(contact);
				} else if (contact.getFormattedNumber().contains(prefix)) {
					contact.setMatchPinYin(true);
					middle.add(contact);
				} else if (contact.getFormattedAllNum().startsWith(prefix)) {
					contact.setMatchPinYin(true);
					sortKey.add(contact);
				} else if (contact.getFormattedNumber().contains(String.valueOf(prefix.charAt(0)))) {
					// look for the input at each later occurrence of its first digit
					String temp = contact.getFormattedAllNum();
					boolean flag = false;
					int index = temp.indexOf(String.valueOf(prefix.charAt(0)));
					// Tries each occurrence of the input's first digit. For example, "5253" with
					// input "53" fails at 0, then the next search from 1 finds "53".
					while (index > -1) {
						temp = temp.substring(index, temp.length());
						if (temp.startsWith(prefix)) {
							flag = true;
							contact.setMatchPinYin(true);
							phone.add(contact);
							break;
						}
						index = temp.indexOf(String.valueOf(prefix.charAt(0)), 1);
					}
					// If no occurrence matched, a plain substring match on the raw phone number
					// still counts, with the match flag off.
					if (flag == false && contact.getPhoneNum().indexOf(prefix) > -1) {
						contact.setMatchPinYin(false);
						name.add(contact);
						continue;
					}
				}
				else if (contact.getPhoneNum().indexOf(prefix) > -1) {
					contact.setMatchPinYin(false);
					name.add(contact);
				}
			}

			// Order: exact match, suffix, substring, prefix of the full number, later occurrence,
			// then raw phone number.
			b.addAll(allNum);
			b.addAll(begin);
			b.addAll(middle);
			b.addAll(sortKey);
			b.addAll(phone);
			b.addAll(name);

		}
		filterResults.values = b;
		filterResults.count = b.size();

		// The match flags are set on the shared contact objects, so they reflect the latest filter
		// run, including cached lists.
		T9Adapter.resultCache.put(prefix, b);
		
		return filterResults;
	}

}
