/*
 * Request for action "ddInvite" carrying the user, a password, an invite code and an array of
 * phone numbers.
 */
package idd.voip.gson.info;

import idd.voip.main.PublicData;

public class InviteRequest extends BasicRequest {

	private static final long serialVersionUID = 3869910843427267052L;
	private String user;
	private String password;
	private String[] invitePhone;
	private String inviteCode;

	public InviteRequest() {
		this.setAction("ddInvite");
		// Only user is filled from PublicData. Auth is left null, unlike most request types here.
		this.setUser(PublicData.LoginUser);
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String[] getInvitePhone() {
		return invitePhone;
	}

	public void setInvitePhone(String[] invitePhone) {
		// The array is stored and returned as the same reference, so later changes by the caller
		// show through.
		this.invitePhone = invitePhone;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}
}
