/*
 * Request for the ddInfoPush action. The constructor fills user, auth, app type and system
 * language from PublicData and DeviceUtil when the object is created, so login data must already
 * be stored there first. The version is left for the caller to set.
 */
package idd.voip.gson.info;

import idd.app.util.DeviceUtil;
import idd.voip.main.PublicData;

public class InfoPushRequest extends BasicRequest {

	private static final long serialVersionUID = -3796080586822912947L;
	
	private String user;
	private String version;
	private int apptype;
	
	/**
	 * 调用系统方法获取到的当前语言值
	 */
	private int language;

	public InfoPushRequest(){
		this.setAction("ddInfoPush");
		this.setUser(PublicData.LoginUser);
		this.setAuth(PublicData.AUTH);
		this.setApptype(2);
		this.setLanguage(DeviceUtil.getSystemLanguage());
	}
	
	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getApptype() {
		return apptype;
	}

	public void setApptype(int apptype) {
		this.apptype = apptype;
	}

	public int getLanguage() {
		return language;
	}

	public void setLanguage(int language) {
		this.language = language;
	}
	
}
