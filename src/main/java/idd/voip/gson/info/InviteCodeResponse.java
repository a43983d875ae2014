package idd.voip.gson.info;

/**
 * Reply carrying the invite code and user level. When the server omits them they stay null and 0.
 */
public class InviteCodeResponse extends BasicResponse{

	private static final long serialVersionUID = -6685168562861344856L;

	/**
	 * 邀请码
	 */
	private String inviteCode;

	/**
	 * 用户级别
	 */
	private int level;

	/**
	 * @return the inviteCode
	 */
	public String getInviteCode() {
		return inviteCode;
	}

	/**
	 * @param inviteCode the inviteCode to set
	 */
	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	/**
	 * @return the level
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * @param level the level to set
	 */
	public void setLevel(int level) {
		this.level = level;
	}
	
}
