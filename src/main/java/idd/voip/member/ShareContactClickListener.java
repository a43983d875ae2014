/*
 * Toggles a contact row's check box on tap, and keeps the adapter's selection map, the selected
 * contact list, the count and the confirm button label in step.
 */
package idd.voip.member;

import android.view.View;
import android.widget.AdapterView;

import idd.voip.adapter.ShareListViewContactAdapter;

import elrefen.voip.main.R;

class ShareContactClickListener implements AdapterView.OnItemClickListener {
	final ShareSelectContactsActivity activity;

	ShareContactClickListener(ShareSelectContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ShareListViewContactAdapter.ViewHolder holder = (ShareListViewContactAdapter.ViewHolder) view
				.getTag();
		holder.checkBox.toggle();
		// The position keys both the adapter map and displayedContacts, so both must describe the
		// same visible rows.
		activity.contactAdapter.getIsSelected().put(position,
				holder.checkBox.isChecked());
		if (holder.checkBox.isChecked()) {
			activity.selectedContacts.add(activity.displayedContacts
					.get(position));
			activity.selectedCount++;
		} else {
			activity.selectedContacts.remove(activity.displayedContacts
					.get(position));
			activity.selectedCount--;
		}

		// With a count of 3 the label becomes the confirm string followed by "(3)"; at 0 it is the
		// bare string.
		if (activity.selectedCount > 0) {
			activity.confirmButton.setText(new StringBuilder(activity
					.getResources().getString(R.string.confirm)).append("(")
					.append(activity.selectedCount).append(")").toString());
		} else {
			activity.confirmButton.setText(activity.getResources().getString(
					R.string.confirm));
		}
	}
}
