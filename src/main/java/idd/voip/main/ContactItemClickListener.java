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
		Intent localIntent;
		// Only a first row whose display name matches this exact string, spaces included, is
		// dialed directly with ACTION_CALL. Every other row opens the contact details.
		if (position == 0
				&& ((ContactBean) fragment.filteredContacts.get(position))
						.getDisplayName().equals("免费客服  4000000000")) {
			localIntent = new Intent(
					"android.intent.action.CALL",
					Uri.parse("tel:"
							+ ((ContactBean) fragment.filteredContacts.get(position))
									.getPhoneNum()));
			fragment.startActivity(localIntent);
		}else{
			ContactBean contactBean = new ContactBean();
			contactBean = (ContactBean) fragment.filteredContacts.get(position);
			localIntent = new Intent(fragment.getActivity(),
					ContactInfoActivity.class);
			localIntent.putExtra("CONTACT_INFO", contactBean);
			// Request code 1 sends the result back to this fragment's onActivityResult.
			fragment.startActivityForResult(localIntent, 1);
		}
	}
}
