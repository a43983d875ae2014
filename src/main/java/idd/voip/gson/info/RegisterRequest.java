package idd.voip.gson.info;

/**
 * Registration request. No constructor here sets action or auth. language starts at 1 unless set,
 * whereas InfoPushRequest reads it from the device.
 */
public class RegisterRequest extends BasicRequest {
	
	private static final long serialVersionUID = -6301793759778325114L;
	/**
	 * 验证码发送方式
	 */
	private String isSendSms;
	private String callerE164;
	/**
	 * 用户类型
	 */
	private int usertype;
	/**
	 * 当前语言值
	 */
	private int language = 1;
	
	/**
	 * Verification code entered by the user. Stays null until set.
	 */
	private String smsCode;
	/**
	 * @return the isSendSms
	 */
	public String getIsSendSms() {
		return isSendSms;
	}
	/**
	 * @param isSendSms the isSendSms to set
	 */
	public void setIsSendSms(String isSendSms) {
		this.isSendSms = isSendSms;
	}
	/**
	 * @return the callerE164
	 */
	public String getCallerE164() {
		return callerE164;
	}
	/**
	 * @param callerE164 the callerE164 to set
	 */
	public void setCallerE164(String callerE164) {
		this.callerE164 = callerE164;
	}
	/**
	 * @return the usertype
	 */
	public int getUsertype() {
		return usertype;
	}
	/**
	 * @param usertype the usertype to set
	 */
	public void setUsertype(int usertype) {
		this.usertype = usertype;
	}
	/**
	 * @return the language
	 */
	public int getLanguage() {
		return language;
	}
	/**
	 * @param language the language to set
	 */
	public void setLanguage(int language) {
		this.language = language;
	}
	/**
	 * @return the smsCode
	 */
	public String getSmsCode() {
		return smsCode;
	}
	/**
	 * @param smsCode the smsCode to set
	 */
	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}
	
}
