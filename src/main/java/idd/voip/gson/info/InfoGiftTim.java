/*
 * Serializable holder of one giftTime value, kept as a String with no parsing.
 */
package idd.voip.gson.info;

import java.io.Serializable;

public class InfoGiftTim implements Serializable {

	private static final long serialVersionUID = 3585644557887091603L;
	private String giftTime;

	public String getGiftTime() {
		return giftTime;
	}

	public void setGiftTime(String giftTime) {
		this.giftTime = giftTime;
	}
}
