package idd.voip.gson.info;

/**
 * Sign-in reply. money is a float, so amounts are approximate when summed or printed. Each field
 * is 0 when absent.
 */
public class SignResponse extends BasicResponse {

	private static final long serialVersionUID = -6198965228627509671L;

	/**
	 * 连续签到的天数
	 */
	private int signNum;
	
	/**
	 * 赠送的套餐时间
	 */
	private int giftTime;
	
	/**
	 * 赠送的金额信息
	 */
	private float money;


	/**
	 * @return the giftTime
	 */
	public int getGiftTime() {
		return giftTime;
	}

	/**
	 * @param giftTime
	 *            the giftTime to set
	 */
	public void setGiftTime(int giftTime) {
		this.giftTime = giftTime;
	}
	
	
	/**
	 * @return the money
	 */
	public float getMoney() {
		return money;
	}
	/**
	 * @param money the money to set
	 */
	public void setMoney(float money) {
		this.money = money;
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
	
}
