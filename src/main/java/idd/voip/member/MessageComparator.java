/*
 * Orders MemberMsgInfo messages by descending id: compare delegates to compareById, which returns
 * rid minus lid, so for ids 5 and 9 it returns 4 and places 9 first.
 */
package idd.voip.member;

import idd.voip.gson.info.MemberMsgInfo;

import java.util.Comparator;

class MessageComparator implements Comparator<MemberMsgInfo> {

	final MemberMsgActivity.RemoteMsgFetchTask task;

	MessageComparator(MemberMsgActivity.RemoteMsgFetchTask task) {
		this.task = task;
	}

	@Override
	public int compare(MemberMsgInfo lhs, MemberMsgInfo rhs) {
		return compareById(lhs, rhs);
	}

	// higher ids first
	public int compareById(MemberMsgInfo lhs, MemberMsgInfo rhs) {
		int lid = lhs.getId();
		int rid = rhs.getId();
		return rid - lid;
	}
}
