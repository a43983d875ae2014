package idd.voip.gson.info;

import java.util.List;

/**
 * Login reply. Besides balance and sign-in state, it carries version info, current suites and ads.
 */
public class LoginResponse extends BasicResponse {

	private static final long serialVersionUID = -6734665175605785513L;

	/**
	 * 账户余额
	 */
	private double balance;
	
	/**
	 * 是否已经签到
	 */
	private int isSign;
	
	/**
	 * 连续签到的天数
	 */
	private int signNum;
	
	private String validTime;

	private String signValidTime;
	
	private String inviteCode;

	/**
	 * Read only through getAreaCode; no getter exposes it directly.
	 */
	private Attribution attribution;

	private List<InviteMsg> inviteMsg;
	
	
	
	/**
	 * @return the inviteMsg
	 */
	public List<InviteMsg> getInviteMsg() {
		return inviteMsg;
	}
	/**
	 * @param inviteMsg the inviteMsg to set
	 */
	public void setInviteMsg(List<InviteMsg> inviteMsg) {
		this.inviteMsg = inviteMsg;
	}
	/**
	 * @return the signValidTime
	 */
	public String getSignValidTime() {
		return signValidTime;
	}
	/**
	 * @param signValidTime the signValidTime to set
	 */
	public void setSignValidTime(String signValidTime) {
		this.signValidTime = signValidTime;
	}
	/**
	 * @return the validTime
	 */
	public String getValidTime() {
		return validTime;
	}
	/**
	 * @param validTime the validTime to set
	 */
	public void setValidTime(String validTime) {
		this.validTime = validTime;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	/**
	 * @return 归属地区号，无归属信息时为空串
	 */
	public String getAreaCode() {
		// A null attribution yields "", so callers can compare or concatenate without a null
		// check.
		return attribution != null ? attribution.getAreaCode() : "";
	}
	
	
	/**
	 * 最新版本信息
	 */
	private GetVersionResponse appInfo;
	
	/**
	 * 当前套餐
	 */
	private List<InfoCurrentSuites> infoCurrentSuites;

	/**
	 * Stays null when no ads are sent, and toString then skips the ad section.
	 */
	private List<AdInfo> adinfo;
	/**
	 * @return the balance
	 */
	public double getBalance() {
		return balance;
	}

	/**
	 * @param balance the balance to set
	 */
	public void setBalance(double balance) {
		this.balance = balance;
	}
	
	/**
	 * @return the isSign
	 */
	public int getIsSign() {
		return isSign;
	}

	/**
	 * @param isSign the isSign to set
	 */
	public void setIsSign(int isSign) {
		this.isSign = isSign;
	}
	
	
	/**
	 * @return the signNum
	 */
	public int getSignNum() {
		return signNum;
	}

	/**
	 * @param signNum the signNum to set
	 */
	public void setSignNum(int signNum) {
		this.signNum = signNum;
	}
	
	

	/**
	 * @return the appInfo
	 */
	public GetVersionResponse getAppInfo() {
		return appInfo;
	}

	/**
	 * @param appInfo the appInfo to set
	 */
	public void setAppInfo(GetVersionResponse appInfo) {
		this.appInfo = appInfo;
	}
	


	/**
	 * @return the infoCurrentSuites
	 */
	public List<InfoCurrentSuites> getInfoCurrentSuites() {
		return infoCurrentSuites;
	}

	/**
	 * @param infoCurrentSuites the infoCurrentSuites to set
	 */
	public void setInfoCurrentSuites(List<InfoCurrentSuites> infoCurrentSuites) {
		this.infoCurrentSuites = infoCurrentSuites;
	}
	
	public List<AdInfo> getAdinfo() {
		return adinfo;
	}

	public void setAdinfo(List<AdInfo> adinfo) {
		this.adinfo = adinfo;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("balance:   " + balance +"\r\n");
		sb.append("isSign:   " + isSign + "\r\n");
		sb.append("signNum:   " + signNum + "\r\n");
		// The list is printed with List.toString, so each AdInfo appears inside brackets,
		// separated by commas.
		if (this.getAdinfo() != null) {
			sb.append("adinfo:   \r\n" + this.getAdinfo().toString() + "\r\n");
		}
		// appInfo is printed only when the server sent one.
		if (appInfo != null) {
			sb.append("appInfo:   \r\n"  + appInfo.toString() +  "\r\n");
		}
		// Only the heading is written; the current suites themselves are not listed.
		sb.append("infoSuites: " + "\r\n");
		return sb.toString();
	}
}
