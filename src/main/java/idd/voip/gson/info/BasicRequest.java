package idd.voip.gson.info;

import java.io.Serializable;

/**
 * Base of the request types. It holds the action name and auth string, which subclass constructors
 * set.
 */
public class BasicRequest implements Serializable {

	private static final long serialVersionUID = -5188386046313519468L;
	private String action;
	private String auth;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}
}
