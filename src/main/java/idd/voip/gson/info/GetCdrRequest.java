/*
 * Request for action "ddGetCdr" with an int type. Auth and user are copied from PublicData when
 * the object is created.
 */
package idd.voip.gson.info;

import idd.voip.main.PublicData;

public class GetCdrRequest extends BasicRequest {

	private static final long serialVersionUID = -1187192433127299876L;
	private String user;
	private int type;

	public GetCdrRequest() {
		this.setAction("ddGetCdr");
		this.setAuth(PublicData.AUTH);
		this.setUser(PublicData.LoginUser);
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
