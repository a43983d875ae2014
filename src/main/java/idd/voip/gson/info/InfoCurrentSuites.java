/*
 * Holds one suite the user currently owns, adding order, notice, renewal, expiry and gift-time
 * fields to the shared suite data of InfoSuitesDetail. isInThisSuite splits the inherited
 * comma-separated codes string and compares a phone number, after it passes through
 * StringHelper.getPhoneNum, with each code. The split result is cached in suitesCodes, which
 * toString also prints, so that line stays null until isInThisSuite has run at least once.
 */
package idd.voip.gson.info;

import idd.app.util.StringHelper;
import idd.app.util.TypeConvertUtil;

import java.io.Serializable;
import java.util.List;

public class InfoCurrentSuites extends InfoSuitesDetail implements Serializable {

	private static final long serialVersionUID = -1024339268214220390L;
	
	/**
	 * Filled only by getMemoCodes; it keeps the last split array when the codes string later
	 * becomes null.
	 */
	private String[] suitesCodes;
	
	private int suiteId;
	/**
	 * 套餐订单号
	 */
	private int suiteOrderId;
	/**
	 * 是否要进行提醒
	 */
	private int isNotice;
	/**
	 * 续费方式
	 */
	private int rentType;
	/**
	 * 赠送充值
	 */
	private List<InfoGiftTim> infoGiftTimes;
	/**
	 * 到期是否续费
	 */
	private int isRenew;
	
	private String expireTime;
	
	
	/**
	 * @return the isRenew
	 */
	public int getIsRenew() {
		return isRenew;
	}


	/**
	 * @param isRenew the isRenew to set
	 */
	public void setIsRenew(int isRenew) {
		this.isRenew = isRenew;
	}


	/**
	 * @return the suiteId
	 */
	public int getSuiteId() {
		return suiteId;
	}


	/**
	 * @param suiteId the suiteId to set
	 */
	public void setSuiteId(int suiteId) {
		this.suiteId = suiteId;
	}


	/**
	 * @return the suiteOrderId
	 */
	public int getSuiteOrderId() {
		return suiteOrderId;
	}


	/**
	 * @param suiteOrderId the suiteOrderId to set
	 */
	public void setSuiteOrderId(int suiteOrderId) {
		this.suiteOrderId = suiteOrderId;
	}


	/**
	 * @return the rentType
	 */
	public int getRentType() {
		return rentType;
	}


	/**
	 * @param rentType the rentType to set
	 */
	public void setRentType(int rentType) {
		this.rentType = rentType;
	}


	/**
	 * @return the isNotice
	 */
	public int getIsNotice() {
		return isNotice;
	}


	/**
	 * @param isNotice the isNotice to set
	 */
	public void setIsNotice(int isNotice) {
		this.isNotice = isNotice;
	}


	/**
	 * @return 第一张赠送卡的时长除以60（整数除法）
	 */
	public double getInfoGitTimesGiftTime() {
		// Only the first gift entry counts. Its giftTime is converted with TypeConvertUtil.toInt
		// and divided as an int before widening, so 150 gives 2.0, not 2.5. A null or empty list
		// gives 0.
		if (infoGiftTimes != null && infoGiftTimes.size() > 0)
			return TypeConvertUtil.toInt(this.infoGiftTimes.get(0).getGiftTime()) / 60;
		else
			return 0;
	}
	
	/**
	 * Re-splits on every call so that changes to the codes string are picked up. For example,
	 * "86,852" becomes {"86","852"}.
	 */
	private String[] getMemoCodes() {
		if (super.getCodes() != null) {
			suitesCodes = super.getCodes().split(",");
		}
		return suitesCodes;
	}
	
	/**
	 * The match is exact string equality against each code, so with codes "86,852" and a
	 * normalized number "852" this returns true, while "8520" returns false.
	 */
	public boolean isInThisSuite(String phoneNum) {
		boolean flag = false;
		phoneNum = StringHelper.getPhoneNum(phoneNum);
		String[] codes = getMemoCodes();
		// Covers the case where the codes string was never set and nothing has been cached.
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
		StringBuilder sb = new StringBuilder();
		sb.append("id：     " + super.getId() + "\r\n");
		sb.append("suiteId：     " + suiteId + "\r\n");
		sb.append("suiteOrderId：     " + suiteOrderId + "\r\n");
		sb.append("rentType：     " + rentType + "\r\n");
		sb.append("rentFee：     " + super.getRentFee() + "\r\n");
		sb.append("suitesName：     " + super.getSuitesName() + "\r\n");
		sb.append("isNotice：     " + isNotice + "\r\n");
		sb.append("isRenew:   " + isRenew + "\r\n");
		
		sb.append("isCli：     " + super.getIsCli() + "\r\n");
		// Prints the cached array from getMemoCodes, not the raw codes string.
		sb.append("codes：     " + suitesCodes + "\r\n");
		sb.append("tips：     " + super.getTips() + "\r\n");
		// A missing gift list is printed as a single "null" line, so the output still ends with a
		// line break.
		if(this.infoGiftTimes == null){
			sb.append("null\r\n");
		}else{
			for (InfoGiftTim info : infoGiftTimes) {
				sb.append(info.toString() + "\r\n");
			}
		}
		
		return sb.toString();
	}


	/**
	 * @return the expireTime
	 */
	public String getExpireTime() {
		return expireTime;
	}


	/**
	 * @param expireTime the expireTime to set
	 */
	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

}
