/*
 * Request for the ddSendSms action. The constructor copies auth, login user and the MD5 password
 * from PublicData at creation time, so those must be set beforehand. The caller supplies the
 * recipients, contents and sign through setters.
 */
package idd.voip.gson.info;

import idd.voip.main.PublicData;

public class SendSmsRequest extends BasicRequest {

	private static final long serialVersionUID = -178265180206836819L;
	
	private String user;
	private String password;
	private String calleeE164s;
	private String contents;
	private String sign;
	
	public SendSmsRequest(){
		this.setAction("ddSendSms");
		this.setAuth(PublicData.AUTH);
		this.setUser(PublicData.LoginUser);
		this.setPassword(PublicData.Md5Password);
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

	/**
	 * This getter and setter pair reads and writes the calleeE164s field.
	 */
	public String getCallerE164() {
		return calleeE164s;
	}

	public void setCallerE164(String calleeE164s) {
		this.calleeE164s = calleeE164s;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
	
}
