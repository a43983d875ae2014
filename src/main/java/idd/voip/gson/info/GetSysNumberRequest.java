/*
 * Request for action "ddGetSysNumber" carrying buildNumber and version. Neither auth nor a user is
 * set.
 */
package idd.voip.gson.info;

public class GetSysNumberRequest extends BasicRequest {

	private static final long serialVersionUID = 3821007187473898412L;
	private int buildNumber;
	private String version;

	public GetSysNumberRequest() {
		this.setAction("ddGetSysNumber");
	}

	public int getBuildNumber() {
		return buildNumber;
	}

	public void setBuildNumber(int buildNumber) {
		this.buildNumber = buildNumber;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
