/*
 * Request for action "ddAlipay". It carries an amount as a float, plus type, suiteType and
 * topupto; the constructor fills auth and user.
 */
package idd.voip.gson.info;

import idd.voip.main.PublicData;

public class AlipayRequest extends BasicRequest {

	private static final long serialVersionUID = 1650613814618620639L;
	private String user;
	private int type;
	private float amount;
	private int suiteType;
	private String topupto;

	public AlipayRequest() {
		this.setAction("ddAlipay");
		// These values are copied from PublicData when the object is built, so a request created
		// before login, or kept across a login change, carries the values of that moment.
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

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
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
