/*
 * Request for action "ddUnionpay" carrying a float amount, suiteType and topupto.
 */
package idd.voip.gson.info;

import idd.voip.main.PublicData;

public class UnionpayRequest extends BasicRequest {

	private static final long serialVersionUID = 4091204186241003654L;
	private String user;
	private float amount;
	private int suiteType;
	private String topupto;

	public UnionpayRequest() {
		this.setAction("ddUnionpay");
		this.setAuth(PublicData.AUTH);
		// Auth and user are read from PublicData at construction, so build the request after login
		// has stored them.
		this.setUser(PublicData.LoginUser);
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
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
