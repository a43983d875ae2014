/*
 * Request for action "ddChangePassword" that carries the old and new password in plain fields.
 */
package idd.voip.gson.info;

import idd.voip.main.PublicData;

public class ChangePasswordRequest extends BasicRequest {

	private static final long serialVersionUID = 171075105542594727L;
	private String user;
	private String oldPassword;
	private String newPassword;

	public ChangePasswordRequest() {
		this.setAction("ddChangePassword");
		// Auth and user are read from PublicData at construction, so the request names whoever was
		// logged in at that moment.
		this.setAuth(PublicData.AUTH);
		this.setUser(PublicData.LoginUser);
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
}
