/*
 * Handles the add-contact button in the contact list: it logs an analytics event, sets the
 * fragment's flag, then asks the fragment to insert a contact.
 */
package idd.voip.main;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class AddContactClickListener implements View.OnClickListener {

	final ContactListFragment fragment;

	AddContactClickListener(ContactListFragment contactListFragment) {
		fragment = contactListFragment;
	}

	@Override
	public void onClick(View view) {
		MobclickAgent.onEvent(fragment.context, "add Contacts");
		// The flag is set before insertContact runs, so that code already sees it as true.
		fragment.flag = true;
		fragment.insertContact();
	}
}
