/*
 * Builds and posts the login request from the credentials in PublicData, and on a successful reply
 * copies the account data into PublicData and the BusinessData singleton. The POST returns the
 * reply body directly, so the call blocks; LoginActivity runs it from doInBackground. It returns
 * null when either credential is empty, when the reply can't be parsed, or when copying the data
 * throws.
 */
package idd.voip.account;

import com.google.gson.Gson;

import idd.app.util.DeviceUtil;
import idd.app.util.MD5Util;
import idd.app.util.PushMessageUtil;
import idd.voip.call.BusinessData;
import idd.voip.gson.info.LoginRequest;
import idd.voip.gson.info.LoginResponse;
import idd.voip.main.PublicData;

public class LoginHelper
{
	public static LoginResponse login()
	{
		LoginResponse response = null;
		
		if(PublicData.LoginPassword.equals("") || PublicData.LoginUser.equals(""))
			return response;
		
		LoginRequest request = new LoginRequest();
		request.setAction("ddLogin");		
		// The password is hashed once with getAuth, and that hash is both sent as the password and
		// folded into AUTH together with the user and KEY; both values are stored in PublicData
		// even if the login later fails.
		PublicData.Md5Password = MD5Util.getAuth(PublicData.LoginPassword);
		PublicData.AUTH = MD5Util.getAuth(PublicData.LoginUser + PublicData.Md5Password + PublicData.KEY);
		request.setAuth(PublicData.AUTH);  
		request.setUser(PublicData.LoginUser);
		request.setPassword(PublicData.Md5Password);  
		
		request.setLanguage(DeviceUtil.getSystemLanguage());   //获得系统语言 
    	request.setVersion(PublicData.AppVersion);    //获得客户端版本
		request.setBuildNumber(PublicData.buildNumber);
		request.setPhoneModel(DeviceUtil.getPhoneModel());		 
  	    request.setImei(PublicData.PhoneIMEI);
  	    request.setMAC(PublicData.MacAddress);
  	    request.setSysVersion(DeviceUtil.getSDKVersion());
  	    // Sent as height*width, e.g. "1920*1080" for a screen 1920 pixels high and 1080 wide.
  	    request.setResolution(PublicData.screenHeight+"*"+PublicData.screenWidth);
		 		
		String jsonrequest = new Gson().toJson(request);
		String jsonrespone = PushMessageUtil.getPOSTResponse(PublicData.PAGE_URL_PREFIX, jsonrequest, "UTF-8");
		
		System.out.println("---------------- login"+jsonrespone); 
		try
		{
			// A null reply body makes Gson return null, which the caller reports as a network
			// error.
			response = new Gson().fromJson(jsonrespone, LoginResponse.class);			
			if(response != null && response.getRetCode() == 0) 
			{
				// Only a retCode of 0 updates shared state; any other code returns the parsed
				// response untouched so the caller can show its exception text.
				PublicData.FastDialNeedRefresh = true; 
			    PublicData.SettingNeedRefresh = true;
				PublicData.inviteCode = response.getInviteCode();
				PublicData.listInviteMsg = response.getInviteMsg();
				
				PublicData.isLogout = false;				  
    	    	BusinessData.getInstance().setLoginResponse(response);    //保存原始数据
    	    	BusinessData.getInstance().setBalance(response.getBalance());
    	        BusinessData.getInstance().setIsSign(response.getIsSign());
    	        BusinessData.getInstance().setValidTime(response.getValidTime());
    	        BusinessData.getInstance().setSignNum(response.getSignNum()); 
    	        BusinessData.getInstance().setSignValidTime(response.getSignValidTime()); 
    	        BusinessData.getInstance().setAdinfo(response.getAdinfo());
    	        BusinessData.getInstance().setAppInfo(response.getAppInfo());
    	        BusinessData.getInstance().setInfoCurrentSuites(response.getInfoCurrentSuites());
    	        BusinessData.getInstance().setInfoCurrentSuitesList(response.getInfoCurrentSuites());
    	        PublicData.setIsLogin(true);    //登录成功 将IsLogin设置为true
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();			
			// Any failure while parsing or copying is turned into null, so the caller cannot tell
			// it apart from a lost connection.
			response = null;
		}
		return response ;
	}	
}
