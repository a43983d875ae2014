/*
 * Request for action "ddPay" carrying user, pin, suiteType and topupto.
 */
package idd.voip.gson.info;

public class DdPayRequest extends BasicRequest {

	private static final long serialVersionUID = 1446427109924952213L;
	private String user;
	private String pin;
	private int suiteType;
	private String topupto;

	public DdPayRequest() {
		// Only the action is set here. Auth and user stay null until the caller sets them.
		this.setAction("ddPay");
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public int getSuiteType() {
		return suiteType;
	}

	public void setSuiteType(int suiteType) {
		this.suiteType = suiteType;
	}

	public String getTopupto() {
		return topupto;
	}

	public void setTopupto(String topupto) {
		this.topupto = topupto;
	}
}
