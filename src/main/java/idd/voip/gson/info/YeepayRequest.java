/*
 * Request for action "ddYeepay" carrying card number and password, a float money value, payType,
 * suiteType and topupto. The constructor fills auth and user from PublicData.
 */
package idd.voip.gson.info;

import idd.voip.main.PublicData;

public class YeepayRequest extends BasicRequest {

	private static final long serialVersionUID = -1980731451276389898L;
	private String user;
	/**
	 * cardNo and cardPwd are stored exactly as given. Nothing here removes the spaces that the
	 * grouping input filters insert.
	 */
	private String cardNo;
	private String cardPwd;
	private float money;
	/**
	 * payType and suiteType are plain ints and read 0 when not set.
	 */
	private int payType;
	private int suiteType;
	private String topupto;

	public YeepayRequest() {
		this.setAction("ddYeepay");
		this.setAuth(PublicData.AUTH);
		this.setUser(PublicData.LoginUser);
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardPwd() {
		return cardPwd;
	}

	public void setCardPwd(String cardPwd) {
		this.cardPwd = cardPwd;
	}

	public float getMoney() {
		return money;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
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
