package idd.voip.gson.info;

import java.util.List;

/**
 * Message list reply. info stays null rather than empty when absent.
 */
public class MemberMsgResponse extends BasicResponse{

	private static final long serialVersionUID = 4504722582120593819L;
	/**
	 * 信息列表
	 */
	private List<MemberMsgInfo> info;

	/**
	 * @return the info
	 */
	public List<MemberMsgInfo> getInfo() {
		return info;
	}

	/**
	 * @param info the info to set
	 */
	public void setInfo(List<MemberMsgInfo> info) {
		this.info = info;
	}
	
}
