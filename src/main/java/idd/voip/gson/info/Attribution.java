/*
 * Serializable holder of a single areaCode string, with one getter and setter.
 */
package idd.voip.gson.info;

import java.io.Serializable;

public class Attribution implements Serializable {

	private static final long serialVersionUID = -3083261764784339366L;
	private String areaCode;

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
}
