/*
 * Handles taps on contact list rows. A tap either dials a number directly or opens the contact's
 * detail screen. The row is looked up by position in the fragment's filteredContacts, so that list
 * must match what the adapter shows.
 */
package idd.voip.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import idd.voip.contact.ContactBean;
import idd.voip.contact.ContactInfoActivity;

class ContactItemClickListener implements AdapterView.OnItemClickListener {

	final ContactListFragment fragment;

	ContactItemClickListener(ContactListFragment contactListFragment) {
		fragment = contactListFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent;
		// Only row 0 whose display name equals that exact fixed string dials straight away with
		// ACTION_CALL. Any other row, including row 0 with a different name, opens
		// ContactInfoActivity.
		if (position == 0
				&& fragment.filteredContacts.get(position)
						.getDisplayName().equals("免费客服  4000000000")) {
			intent = new Intent(
					"android.intent.action.CALL",
					Uri.parse("tel:"
							+ fragment.filteredContacts.get(position)
									.getPhoneNum()));
			fragment.startActivity(intent);
		}else{
			ContactBean contactBean = fragment.filteredContacts.get(position);
			intent = new Intent(fragment.getActivity(),
					ContactInfoActivity.class);
			intent.putExtra("CONTACT_INFO", contactBean);
			// Request code 1 sends the detail screen's result back to this fragment's
			// onActivityResult.
			fragment.startActivityForResult(intent, 1);
		}
	}
}
