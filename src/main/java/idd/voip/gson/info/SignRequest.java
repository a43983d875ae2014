/*
 * Request for action "ddSign" that takes auth and user from PublicData when it is built.
 */
package idd.voip.gson.info;

import idd.voip.main.PublicData;

public class SignRequest extends BasicRequest {

	private static final long serialVersionUID = 3257619105608745784L;
	private String user;

	public SignRequest() {
		this.setAction("ddSign");
		this.setAuth(PublicData.AUTH);
		this.setUser(PublicData.LoginUser);
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}
}
