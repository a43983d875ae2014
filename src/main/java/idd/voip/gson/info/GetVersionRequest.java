/*
 * Version-check request with action "ddGetVersion". The constructor copies the auth value, login
 * user, Md5Password and build number from PublicData and sets the type to 2, so a new instance is
 * complete as built.
 */
package idd.voip.gson.info;

import idd.voip.main.PublicData;

public class GetVersionRequest extends BasicRequest {

    private static final long serialVersionUID = 8229719541694825046L;
	private String user;
	private String password;
	private int buildNumber;
	private int type;
	
	/**
	 * PublicData is read at construction, so log in before building this request, or it carries
	 * whatever values PublicData held beforehand.
	 */
	public GetVersionRequest() {
        this.setAction("ddGetVersion");
        this.setAuth(PublicData.AUTH);
        this.setUser(PublicData.LoginUser);
        this.setPassword(PublicData.Md5Password);
        this.setBuildNumber(PublicData.buildNumber);
		// The type is fixed at 2 here, and setType can still change it afterwards.
		this.setType(2);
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

	public int getBuildNumber() {
		return buildNumber;
	}

	public void setBuildNumber(int buildNumber) {
		this.buildNumber = buildNumber;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
