/*
 * Plain holder of one SMS body string. Unlike most types here, it does not implement Serializable.
 */
package idd.voip.gson.info;

/**
 * One SMS as SmsContent reads it.
 */
public class SmsInfo {
	private String smsbody;

	public String getSmsbody() {
		return smsbody;
	}

	public void setSmsbody(String smsbody) {
		this.smsbody = smsbody;
	}
}
