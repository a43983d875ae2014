/*
 * Request for action "ddResetPassword" with user, smsCode and newPassword. The constructor sets
 * only the action, so auth stays null.
 */
package idd.voip.gson.info;

public class ResetPasswordRequest extends BasicRequest {

	private static final long serialVersionUID = -1480424741456763150L;
	private String user;
	private String smsCode;
	private String newPassword;

	public ResetPasswordRequest() {
		this.setAction("ddResetPassword");
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
}
