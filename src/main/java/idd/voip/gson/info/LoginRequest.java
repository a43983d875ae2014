/*
 * Login request that holds the user's credentials together with details of the client build and of
 * the device.
 */
package idd.voip.gson.info;

/**
 * There is no constructor, so action and auth stay null unless the caller sets them. Unlike most
 * requests, it reads nothing from PublicData.
 */
public class LoginRequest extends BasicRequest {

	private static final long serialVersionUID = 1206586597084207816L;
	private String user;
	private String password;
	/**
	 * language and buildNumber are ints and read 0 when not set. The String fields read null.
	 */
	private int language;
	private String version;
	private int buildNumber;
	private String phoneModel;
	private String imei;
	/**
	 * The field name is upper case, and its accessors are getMAC and setMAC.
	 */
	private String MAC;
	private String sysVersion;
	private String resolution;

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getLanguage() {
		return language;
	}

	public void setLanguage(int language) {
		this.language = language;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getBuildNumber() {
		return buildNumber;
	}

	public void setBuildNumber(int buildNumber) {
		this.buildNumber = buildNumber;
	}

	public String getPhoneModel() {
		return phoneModel;
	}

	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getMAC() {
		return MAC;
	}

	public void setMAC(String MAC) {
		this.MAC = MAC;
	}

	public String getSysVersion() {
		return sysVersion;
	}

	public void setSysVersion(String sysVersion) {
		this.sysVersion = sysVersion;
	}

	public String getResolution() {
		return resolution;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}
}
