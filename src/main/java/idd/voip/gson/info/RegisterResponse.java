/*
 * Response type that adds user, password and inviteCode strings to BasicResponse. Each field has a
 * plain getter and setter and stays null until set.
 */
package idd.voip.gson.info;

public class RegisterResponse extends BasicResponse {

	private static final long serialVersionUID = 705745127562307170L;
	private String user;
	private String password;
	private String inviteCode;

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

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}
}
