/*
 * Describes one purchasable suite, adding a name and a gift duration to the fields of
 * InfoSuitesDetail. isInThisSuite checks a phone number, after it passes through
 * StringHelper.getPhoneNum, against the comma-separated codes string. It caches the split result
 * in suitesCodes between calls.
 */
package idd.voip.gson.info;

import idd.app.util.StringHelper;

import java.io.Serializable;

public class InfoSuites extends InfoSuitesDetail implements Serializable {

	private static final long serialVersionUID = 4997388496325785762L;

	/**
	 * 套餐名称
	 */
	private String name;
	
	/**
	 * 套餐赠送时长
	 */
	private int giveTime;
	
	
	 /**
	  * Cache written by getMemoCodes. If the codes string becomes null, the previous split is
	  * returned.
	  */
	 private String[] suitesCodes;
	 
	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * @return the giveTime
	 */
	public int getGiveTime() {
		return giveTime;
	}

	/**
	 * @param giveTime the giveTime to set
	 */
	public void setGiveTime(int giveTime) {
		this.giveTime = giveTime;
	}
	
	
	private String[] getMemoCodes() {
		if (super.getCodes() != null) {
			suitesCodes = super.getCodes().split(",");
		}
		return suitesCodes;
	}
	
	/**
	 * The comparison is exact equality with each comma-separated code. A null codes string with no
	 * earlier split returns false.
	 */
	public boolean isInThisSuite(String phoneNum) {
		boolean flag = false;
		phoneNum = StringHelper.getPhoneNum(phoneNum);
		String[] codes = getMemoCodes();
		if (codes == null) {
			return false;
		}
		for (String n : codes) {
			if (phoneNum.equals(n)) {
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	@Override
	public String toString() {
		String id = "id：     " + super.getId() + "\r\n"; 
		String name = "name：     " + this.name +"\r\n";
		String rentFee =  "rentFee：     " + super.getRentFee() + "\r\n"; 
		String suitesName = "suitesName：     " + super.getSuitesName() +"\r\n";
		String giveTime = "giveTime：     " + this.giveTime + "\r\n"; 
		String isCli = "isCli：     " + super.getIsCli() + "\r\n"; 
		// Unlike InfoCurrentSuites, this prints the raw codes string, so it does not depend on
		// isInThisSuite having run.
		String codes = "codes：     " + super.getCodes() + "\r\n"; 
		String tips = "tips：     " + super.getTips() + "\r\n"; 
		return id + name + rentFee + suitesName + giveTime + isCli + codes + tips;
		
	}
}
