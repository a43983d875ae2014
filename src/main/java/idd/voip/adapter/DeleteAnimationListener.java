/*
 * Finishes a row deletion once its collapse animation ends. It deletes the message's cached image
 * through MsgHelper, drops the message from the adapter's list, rewrites the stored list and
 * refreshes the view. The message is fetched in the constructor from the position that
 * DeleteClickListener captured when the row was bound.
 */
package idd.voip.adapter;

import android.view.View;
import android.view.animation.Animation;

import idd.app.util.FileUtil;
import idd.voip.gson.info.MemberMsgInfo;
import idd.voip.member.MsgHelper;

class DeleteAnimationListener implements android.view.animation.Animation.AnimationListener {
	
	final ListViewMemberMsgAdapter adapter;
	private final View itemView;
	private final MemberMsgInfo message;

	DeleteAnimationListener(ListViewMemberMsgAdapter msgAdapter, int pos, View view) {
		adapter = msgAdapter;
		// Reads the list immediately, so pos must be a valid index at the moment the delete
		// starts.
		message = msgAdapter.messages.get(pos);
		itemView = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The message was taken when the delete started, so an earlier removal does not shift it.
		String deleteUrl = message.getPicture();
		String deleteImageName = FileUtil.getImageName(deleteUrl);
		MsgHelper.getInstance().deleteImage(deleteImageName);
		adapter.messages.remove(message); 
		// Persists the list after the removal so stored messages match what is shown.
		MsgHelper.getInstance().reWriteInfo(adapter.messages, false);
		ListViewMemberMsgAdapter.ViewHolder holder = (ListViewMemberMsgAdapter.ViewHolder)itemView.getTag();
		// The collapsed view now has zero height or is GONE; needInflate makes getView inflate a
		// fresh row instead of reusing this one.
		holder.needInflate = true;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
