/*
 * Request for action "ddYourComment" carrying user, account, content and device strings.
 */
package idd.voip.gson.info;

import idd.voip.main.PublicData;

public class YourCommentRequest extends BasicRequest {

	private static final long serialVersionUID = 985066501857072967L;
	private String user;
	private String account;
	private String content;
	private String device;

	public YourCommentRequest() {
		this.setAction("ddYourComment");
		// Auth comes from PublicData, but user is not filled in, so it stays null unless the
		// caller sets it.
		this.setAuth(PublicData.AUTH);
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}
}
