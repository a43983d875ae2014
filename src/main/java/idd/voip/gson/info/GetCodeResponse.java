/*
 * Response type that adds one checkCode string to BasicResponse.
 */
package idd.voip.gson.info;

public class GetCodeResponse extends BasicResponse {

	private static final long serialVersionUID = 4203002583551279733L;
	private String checkCode;

	public String getCheckCode() {
		return checkCode;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}
}
