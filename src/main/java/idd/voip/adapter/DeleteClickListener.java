package idd.voip.adapter;

import android.view.View;

/**
 * Starts the collapse-and-delete of the row it was bound with, using the position captured at that
 * bind.
 */
class DeleteClickListener implements android.view.View.OnClickListener {

	final ListViewMemberMsgAdapter adapter;
	private final View itemView;
	private final int position;

	DeleteClickListener(ListViewMemberMsgAdapter msgAdapter, View view, int i) {
		adapter = msgAdapter;
		itemView = view;
		position = i;
	}

	@Override
	public void onClick(View v) {
		adapter.deleteItem(itemView, position);
	}
}
