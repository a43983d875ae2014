/*
 * Holds one country's rate data, filled through setters. Every field starts empty or zero, so
 * getters return non-null text unless a setter was given null. The time-zone string is split by
 * two getters: one gives its sign character and the other its numeric offset.
 */
package idd.voip.call;

import idd.app.util.TypeConvertUtil;

/**
 * 获取资费信息
 */
public class RateInfo {
	private String country = "";
	private String countryEn = "";
	private String pingyin = "";
	private String code = "";
	private double price = 0;
	private String capital = ""; // 首都
	private String timeZone = ""; // 时区
	private int nationalFlag = 0;
	
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public String getCapital() {
		// Any value ending in NULL in any letter case, such as "Null" or "xnull", reads back as
		// empty.
		if (capital.toUpperCase().endsWith("NULL")) {
			return "";
		}
		return capital;
	}
	public void setCapital(String capital) {
		this.capital = capital;
	}
	public String getTimeZone() {
		return timeZone;
	}
	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}	
	public String getGMTAlgorithm() {
		// For "GMT+8" this leaves "+8" and returns "+"; with the default empty zone, substring
		// throws StringIndexOutOfBoundsException.
		String source = this.timeZone.replace("GMT", "");
		return source.substring(0, 1);
	}
	public float getGMTTimeZone() {
		// For "GMT+5.5" this drops the sign and passes "5.5" to TypeConvertUtil; getGMTAlgorithm
		// supplies the direction.
		String source = this.timeZone.replace("GMT", "");
		String second = source.substring(1, source.length());
		
		return TypeConvertUtil.toFloat(second);
	}
	public int getNationalFlag() {
		return nationalFlag;
	}
	public void setNationalFlag(int nationalFlag) {
		this.nationalFlag = nationalFlag;
	}
	public String getCountryEn() {
		return countryEn;
	}
	public void setCountryEn(String countryEn) {
		this.countryEn = countryEn;
	}
	public String getPingyin() {
		return pingyin;
	}
	public void setPingyin(String pingyin) {
		this.pingyin = pingyin;
	}	
}
