package idd.voip.adapter;

import android.view.View;
import android.view.animation.Animation;

import idd.app.util.FileUtil;
import idd.voip.gson.info.MemberMsgInfo;
import idd.voip.member.MsgHelper;

class DeleteAnimationListener implements android.view.animation.Animation.AnimationListener {
	
	final ListViewMemberMsgAdapter adapter;
	private final View itemView;
	private final int position;

	DeleteAnimationListener(ListViewMemberMsgAdapter msgAdapter, int pos, View view) {
		adapter = msgAdapter;
		position = pos;
		itemView = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The picture URL is read before the message at this position is removed.
		String deleteUrl = ((MemberMsgInfo) adapter.messages.get(position)).getPicture();
		String deleteImageName = FileUtil.getImageName(deleteUrl);
		MsgHelper.getInstance().deleteImage(deleteImageName);
		// Later messages shift down by one and take their new positions on the next bind. The
		// shortened list is then persisted.
		adapter.messages.remove(position); 
		MsgHelper.getInstance().reWriteInfo(adapter.messages, false);
		ListViewMemberMsgAdapter.ViewHolder holder = (ListViewMemberMsgAdapter.ViewHolder)itemView.getTag();
		// Marks the collapsed view as not reusable before the list redraws.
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
