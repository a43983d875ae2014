/*
 * Turns a tap on a T9 search result into a filled-in dial number, using the fragment's T9 adapter
 * to find the contact at that position.
 */
package idd.voip.main;

import android.view.View;
import android.widget.AdapterView;

import idd.voip.contact.ContactBean;

class QueryItemClickListener implements AdapterView.OnItemClickListener {

	final CallViewFragment fragment;

	QueryItemClickListener(CallViewFragment callViewFragment) {
		fragment = callViewFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		ContactBean contactBean = fragment.t9Adapter.getItem(position);
		// Set before fillDialNumber, so the pending call carries the contact's name as well as the
		// number.
		PublicData.CallingName = contactBean.getDisplayName();
		fragment.fillDialNumber(contactBean.getPhoneNum());
	}
}
