package idd.voip.gson.info;

/**
 * Payment reply holding the order number and the tn value. Both are strings and stay null when
 * absent.
 */
public class UnionpayResponse extends BasicResponse{

	private static final long serialVersionUID = -6534050989421605706L;
	
	/**
	 * 订单号
	 */
	private String order;
	/**
	 * tn值
	 */
	private String tn;
	/**
	 * @return the order
	 */
	public String getOrder() {
		return order;
	}
	/**
	 * @param order the order to set
	 */
	public void setOrder(String order) {
		this.order = order;
	}
	/**
	 * @return the tn
	 */
	public String getTn() {
		return tn;
	}
	/**
	 * @param tn the tn to set
	 */
	public void setTn(String tn) {
		this.tn = tn;
	}
	
}
