/*
 * Switches the message list into delete mode by setting the adapter's isDelete flag to
 * CLICK_DELETE and redrawing the rows.
 */
package idd.voip.member;

import android.view.View;

import idd.voip.adapter.ListViewMemberMsgAdapter;

class MsgClearClickListener implements View.OnClickListener {

	final MemberMsgActivity activity;

	MsgClearClickListener(MemberMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Does nothing until both the message list and its adapter exist.
		if (activity.msgList == null || activity.adapter == null) {
			return;
		}
		activity.adapter.isDelete = ListViewMemberMsgAdapter.CLICK_DELETE;
		activity.adapter.notifyDataSetChanged();
	}

}
