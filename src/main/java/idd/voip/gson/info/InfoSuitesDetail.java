/*
 * Base suite fields shared by InfoSuites and InfoCurrentSuites. The codes string is
 * comma-separated, and the subclasses split it on each isInThisSuite call to test phone numbers.
 * The fee is kept as a double.
 */
package idd.voip.gson.info;

import java.io.Serializable;

public class InfoSuitesDetail implements Serializable {

	private static final long serialVersionUID = -6125959248134267402L;

	/**
	 * Printed as the "id" line by both subclasses' toString.
	 */
	private int id;
	
	/**
	 * 套餐包含的国际区码，以逗号分隔
	 */
	private String codes;
	
	/**
	 * 免CLI标识
	 */
	private int isCli;
	
	/**
	 * 套餐费用
	 */
	private double rentFee;

	/**
	 * 套餐名称
	 */
	private String suitesName;
	
	/**
	 * 套餐提醒
	 */
	private String tips;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCodes() {
		return codes;
	}

	public void setCodes(String codes) {
		this.codes = codes;
	}

	public double getRentFee() {
		return rentFee;
	}

	public void setRentFee(double rentFee) {
		this.rentFee = rentFee;
	}

	public String getSuitesName() {
		return suitesName;
	}

	public void setSuitesName(String suitesName) {
		this.suitesName = suitesName;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public int getIsCli() {
		return isCli;
	}

	public void setIsCli(int isCli) {
		this.isCli = isCli;
	}
	
}
