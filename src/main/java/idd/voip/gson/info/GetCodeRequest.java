/*
 * Request for action "ddGetCode" carrying callerE164, type and language. The constructor never
 * sets auth, so it stays null unless a caller sets it.
 */
package idd.voip.gson.info;

public class GetCodeRequest extends BasicRequest {

	private static final long serialVersionUID = 4056992409657727186L;
	private String callerE164;
	private int type;
	private int language;

	public GetCodeRequest() {
		this.setAction("ddGetCode");
	}

	public String getCallerE164() {
		return callerE164;
	}

	public void setCallerE164(String callerE164) {
		this.callerE164 = callerE164;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getLanguage() {
		return language;
	}

	public void setLanguage(int language) {
		this.language = language;
	}
}
