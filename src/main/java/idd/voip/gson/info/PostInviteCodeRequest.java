/*
 * Request for action "ddPostInviteCode" with user and inviteCode, both set by the caller. Auth is
 * not set.
 */
package idd.voip.gson.info;

public class PostInviteCodeRequest extends BasicRequest {

	private static final long serialVersionUID = 3425400934393629643L;
	private String user;
	private String inviteCode;

	public PostInviteCodeRequest() {
		this.setAction("ddPostInviteCode");
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}
}
