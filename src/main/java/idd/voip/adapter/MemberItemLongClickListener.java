/*
 * Switches the whole message list into delete mode on a long press and redraws every row;
 * returning true consumes the press so no ordinary click follows it.
 */
package idd.voip.adapter;

import android.view.View;

class MemberItemLongClickListener implements android.view.View.OnLongClickListener {

	final ListViewMemberMsgAdapter adapter;

	MemberItemLongClickListener(ListViewMemberMsgAdapter msgAdapter) {
		adapter = msgAdapter;
	}

	@Override
	public boolean onLongClick(View view) {
		adapter.isDelete = ListViewMemberMsgAdapter.CLICK_DELETE;
		adapter.notifyDataSetChanged();
		return true;
	}
}
