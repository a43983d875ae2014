/*
 * Response type holding isReg, phoneNumber, pwd and inviteCode, each with a plain getter and
 * setter.
 */
package idd.voip.gson.info;

public class GetPhoneNumberResponse extends BasicResponse {

	private static final long serialVersionUID = -2103845762409841907L;
	/**
	 * Fields that are never set keep Java defaults: 0 for isReg and null for the three strings.
	 */
	private int isReg;
	private String phoneNumber;
	private String pwd;
	private String inviteCode;

	public int getIsReg() {
		return isReg;
	}

	public void setIsReg(int isReg) {
		this.isReg = isReg;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}
}
