/*
 * Request for action "ddGetCurrentSuite" whose only own field is user. Auth and user come from
 * PublicData at construction.
 */
package idd.voip.gson.info;

import idd.voip.main.PublicData;

public class GetCurrentSuiteRequest extends BasicRequest {

	private static final long serialVersionUID = 1833470337806018722L;
	private String user;

	public GetCurrentSuiteRequest() {
		this.setAction("ddGetCurrentSuite");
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
