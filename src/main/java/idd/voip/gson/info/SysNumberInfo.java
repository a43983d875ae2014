package idd.voip.gson.info;

/**
 * Holds one number each for three named carriers plus one for all others. Unlike the response
 * classes, it declares no serialVersionUID.
 */
public class SysNumberInfo {

	/**
	 * 号码（CMN）移动
	 */
	private String cmb;

	
	/**
	 * 号码（CU）联通
	 */
	private String cu;

	/**
	 * 号码（CT）电信
	 */
	private String ct;

	/**
	 * 号码 其他
	 */
	private String other;

	
	
	/**
	 * @return the cmb
	 */
	public String getCmb() {
		return cmb;
	}

	/**
	 * @param cmb the cmb to set
	 */
	public void setCmb(String cmb) {
		this.cmb = cmb;
	}

	
	
	/**
	 * @return the cu
	 */
	public String getCu() {
		return cu;
	}

	/**
	 * @param cu the cu to set
	 */
	public void setCu(String cu) {
		this.cu = cu;
	}

	/**
	 * @return the ct
	 */
	public String getCt() {
		return ct;
	}

	/**
	 * @param ct the ct to set
	 */
	public void setCt(String ct) {
		this.ct = ct;
	}

	/**
	 * @return the other
	 */
	public String getOther() {
		return other;
	}

	/**
	 * @param other the other to set
	 */
	public void setOther(String other) {
		this.other = other;
	}

}
