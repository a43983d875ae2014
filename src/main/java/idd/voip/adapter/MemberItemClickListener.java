/*
 * Opens MemberDetailActivity with the clicked message's view URL under the extra key url, unless
 * the list is in delete mode, where a tap on the row details does nothing.
 */
package idd.voip.adapter;

import android.content.Intent;
import android.view.View;

import idd.voip.member.MemberDetailActivity;

class MemberItemClickListener implements android.view.View.OnClickListener {

	final ListViewMemberMsgAdapter adapter;
	private final int position;

	MemberItemClickListener(ListViewMemberMsgAdapter msgAdapter, int itemPosition) {
		adapter = msgAdapter;
		position = itemPosition;
	}

	@Override
	public void onClick(View v) {
		if (adapter.isDelete == ListViewMemberMsgAdapter.CLICK_DELETE) {
			return;
		}

		// The message is looked up at click time by the position captured when the row was bound.
		String memberUrl = adapter.messages.get(position).getViewurl();
		Intent intent = new Intent(adapter.context, MemberDetailActivity.class);
		intent.putExtra("url", memberUrl);
		adapter.context.startActivity(intent);
	}
}
