/*
 * Handles a tap on a row of the charge contact picker. It reads the contact at that position,
 * returns its number, and its name when that differs from the number, as result code 0, then
 * closes the picker.
 */
package idd.voip.charge;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import idd.voip.contact.ContactBean;

class ChargeItemClickListener implements AdapterView.OnItemClickListener {

	final SelectContactsActivityForCharge activity;
	
	ChargeItemClickListener(SelectContactsActivityForCharge activity)
	{
		this.activity = activity;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped position is looked up in filteredContacts, the list that RefreshListTask
		// rebuilds after each search.
		ContactBean contact = activity.filteredContacts.get(position);
		String phoneNumOfChecked = contact.getPhoneNum();
		String nameOfChecked = contact.getDisplayName();

		Intent intent = new Intent();
		intent.putExtra("number", phoneNumOfChecked);
		// A null name, or a name equal to the number, is left out, so the caller then gets only
		// "number".
		if(nameOfChecked != null && nameOfChecked.equals(phoneNumOfChecked) == false)
			intent.putExtra("name", nameOfChecked);
		
		activity.setResult(0, intent);
		activity.finish();
	}

}
