/*
 * Starts the animated delete of one message row when its delete label is tapped, handing the row
 * view and the position captured at bind time to the adapter's deleteItem.
 */
package idd.voip.adapter;

import android.view.View;

class DeleteClickListener implements android.view.View.OnClickListener {

	final ListViewMemberMsgAdapter adapter;
	private final View itemView;
	private final int position;

	DeleteClickListener(ListViewMemberMsgAdapter msgAdapter, View view, int itemPosition) {
		adapter = msgAdapter;
		itemView = view;
		position = itemPosition;
	}

	@Override
	public void onClick(View v) {
		adapter.deleteItem(itemView, position);
	}
}
