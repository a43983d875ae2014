/*
 * Response to a send-SMS call that reports how many messages were used and how much quota is left.
 */
package idd.voip.gson.info;

public class SendSmsResponse extends BasicResponse {

	private static final long serialVersionUID = -3160855656436480341L;
	/**
	 * 本次操作消耗短信数量
	 */
	private int consume;
	/**
	 * 剩余短信额度
	 */
	private int smsQuota;
	public int getConsume() {
		return consume;
	}
	public void setConsume(int consume) {
		this.consume = consume;
	}
	public int getSmsQuota() {
		return smsQuota;
	}
	public void setSmsQuota(int smsQuota) {
		this.smsQuota = smsQuota;
	}
	
}
