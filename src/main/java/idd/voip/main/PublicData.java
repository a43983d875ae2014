package idd.voip.main;

import android.content.Context;
import android.graphics.Bitmap;

import idd.app.util.FileUtil;
import idd.app.util.SharedPreferencesUtil;
import idd.voip.call.BusinessData;
import idd.voip.call.RateInfo;
import idd.voip.gson.info.InviteMsg;

import java.util.List;
import java.util.Locale;

/**
 * Holds process-wide static state shared by the fragments and listeners: service addresses,
 * preference file names, the logged-in user and device details, pending-call and fast-dial data,
 * and refresh flags. One screen sets a flag and another clears it when it acts on it; for example,
 * RechargeFragment redraws when SettingNeedRefresh is true and then resets it. Nothing here is
 * synchronized, so every field is a plain shared variable. The static methods work out the system
 * language, the app's storage paths, a login state that lapses after 24 hours, and the city code
 * cached in preferences.
 */
public class PublicData {

	public static int buildNumber = 101;
	
	public static int intMark = 12;
	
	public static String stringMark = "012";
	
	public static final String deviceType = "android";

	/**
	 * These names select where values are stored and read. Changing one makes reads look under the
	 * new name, so anything saved under the old name is no longer found.
	 */
	public static final String SHARED_PREFERENCES_NAME = "elrefen_voip_setting";
	public static final String Shared_Preferences_Balance = "elrefen_void_balance";
	public static final String Shared_Preferences_CurrentSuites = "elrefen_void_currentSuites";
	public static final String Shared_Preferences_cityCode = "elrefen_void_cityCode";
	public static final String Shared_Preferences_caches = "elrefen_voip_caches";
	public static final String Shared_Preferences_call_history = "elrefen_void_call_history";
	/**
	 * Built once when the class loads, from the SD-card path at that moment. A later change of
	 * storage location doesn't update these two paths.
	 */
	public static final String Caches_path = getAppPath() + "caches/";
	public static final String Download_path = getAppPath() + "download/";
	/**
	 * Fixed at class load. Code that needs the current locale calls getSysLanguage() directly, as
	 * RechargeFragment does.
	 */
	public static final int System_language = getSysLanguage();
	
	public static boolean CleanContent = false;
	
	public static int isFristTimeSetFastDial = 0;
	
	public static String ServerSmsNum = "13800000003";

	public static Boolean isNotPrompt = true;
	/** 快速注册号码 **/
	public static String QuickSmsRegisterNum = "13800000004";
	
	/**
	 * These flags are boxed Booleans. Code that tests them with && or if unboxes them, so storing
	 * null would make those tests throw.
	 */
	public static Boolean isQuickRegister = false;
	
	public static Boolean isShowGuideImage = false;
	
	
	/** 屏幕尺寸信息 **/
	public static int screenWidth = 680;
	public static int screenHeight = 800;
	

	/** 已登录状态 **/
	private static boolean isLoggedIn = false;
	
	/** 登录时间 **/
	public static long loginTime;
	
	/** 本地cityCode缓存 **/
	private static String cachedCityCode = "";
	
	/** 网络连接 **/
	public static boolean IsConnectInternet = true;

	/** 读取通讯录授权 **/
	public static boolean IsAuthorizeReadContact = false;

	/** 授权次数 **/
	public static int AuthorizeCount = 0;

	/** 最后一次载入时间 **/
	public static long LastLoadTime = 0;
	
	/** 费率下载路径 **/
	public static String rateFileUrl;
	

	/**
	 * Service and page addresses are public and not final, so any code can point them elsewhere at
	 * runtime.
	 */
	public static String PAGE_URL_PREFIX = "http://apis.service.example:8810/pubapis";
	public static String PAGE_URL_MSG = "http://cs.service.example:8088/MsgActivity/currentActivity";
	public static String PAGE_URL_HELP = "http://help.service.example:8812/";
	public static String PAGE_URL_HELP_FADEBACK = "http://help.service.example:8812/help/fadeback";

	public static String KEY = "KEY_PLACEHOLDER";
	public static String AUTH = "";
	public static String Md5Password = "";
	public static String SmsVerifyCode = "";
	public static String SmsVerifyCodeNonEncrypt = "";
	/** 验证码类型 **/
	public static int SmsVerifyType = 1;
	/** 是否重置密码 **/
	public static boolean bResetPassword = false;
	/** 是否播放铃声 **/
	public static boolean PlaySound = true;
	/** 软件是否首次开启 **/
	public static boolean isFirstStart = false;
	/** 是否展示用户指引页 **/
	public static boolean isShowGuideActivity = false;
	/** 注册号码 **/
	public static String RegisterNum = "";
	/** 当前登录用户（Num） **/
	public static String LoginUser = "";
	/** 当前登录用户Pwd **/
	public static String LoginPassword = "";
	public static int CurrentCount = 0;
	public static boolean authenLogin = false;
	/** 缓存应用版本号 **/
	public static String AppVersion = "";
	/** 缓存IMEI设备号 **/
	public static String PhoneIMEI = "";
	/** 缓存MAC地址 **/
	public static String MacAddress = "";
	
	/** 缓存 sendSms 功能密码验证 **/
	public static String SendSmsPhoneNum = "" ;
	public static String SendSmsSign = "" ;
	
	
	/** 即时呼叫Bg资源 **/
	public static Bitmap CallingBg = null;
	/** 即时呼叫 号码 **/
	public static String CallingNum = "";
	/** 即时呼叫 名称 **/
	public static String CallingName = "";
	/** 即时呼叫 资费 **/
	public static String CallingExpenses = "";
	/** 即时呼叫 资费对象 **/
	public static RateInfo CallingRate = null;
	public static int CallingIsDisplay = 0;
	
	/** 通讯记录需要刷新 **/
	public static boolean CallHistoryNeedRefresh = true;
	/** 通讯录需要刷新 **/
	public static boolean NeedRefreshContactList = true;
	/** 通讯录刷新完毕 **/
	public static boolean RefreshContactComple = false;
	/** 内容刷新完毕 **/
	public static boolean RefreshContentComple = false;
	/** T9适配器需要刷新 **/
	public static boolean NeedRefreshT9Adapter = false;
	/** 快速拨号需要刷新 **/
	public static boolean FastDialNeedRefresh = true;
    /** 快拨卡IMG资源名称 **/
    public static String FastDialImgName = "";
	/** 快拨卡Bg资源 **/
	public static Bitmap FastDialImgBg = null;
	/** 号码 **/
	public static String FastDialNum = "";
	/** 自定义名称 **/
	public static String FastDialName = "";
	public static String FastDialTar = "";
	/** 快拨展示的号码信息 **/
	public static String[] FastDialNums = null;
	/** 即时呼叫展示的号码信息 **/
	public static String[] CallingNums = null;
	
	/** 主页当前页 **/
	public static int MainCurrentPage = 0;
	/** 设置信息需要刷新 **/
	public static boolean SettingNeedRefresh = true;
	public static int NeedRestart = 1;  //0 是不重启 1是重启
	
	public static String AddNum = "";
	/** 是否在主页 **/
	public static boolean isInMain = false;
	
	/** 显示开始时间 **/
	public static long showBeginTime = 0L;
	
	/** 显示的时间差**/
	public static long showtime = 0L;
	
	public static int buildNumberRate = 104;
	public static int typeNumber = 2;
	
	public static int msgShownum = -1;
	
	public static List<InviteMsg> listInviteMsg = null;
	
	public static String shareName;
	public static String shareNum;
	
    /** 邀请码 **/
	public static String inviteCode = "";
	public static String byInviteCode = "";
	public static Boolean isLogout = false;
	
	public static boolean callBackCharge = false;
	
	public static boolean isMsgNotification = false;

	/**
	 * 获取系统语言
	 */
	public static int getSysLanguage() {
		// Every branch assigns lan, so the starting -1 is never returned. The result is 1 for
		// Chinese, 2 for English and 3 for any other language.
		int lan = -1;
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		// Only the language part of the locale is compared, so zh_CN and zh_TW both give 1, and
		// en_GB gives 2.
		if (language.equals("zh")) { // 中文
			lan = 1;
		} else if (language.equals("en")) { // 英文
			lan = 2;
		}else {
			lan = 3;
		}
		return lan;
	}

	private static String randomServiceNumber() {
		String[] serviceNumbers = new String[]{"13800000001","13800000002"};
		// Math.random() is in [0,1), so the index is always 0 or 1. For example, 0.73 × 2 = 1.46
		// truncates to 1.
		int rnd = (int) (Math.random() * serviceNumbers.length);
		return serviceNumbers[rnd];
	}

	
	public static String getAppPath() {
		// Ends with a slash, so Caches_path and Download_path can append their folder names
		// directly.
		return FileUtil.getSDCardPath() + "/Android/data/elrefen.voip.main/";
	}
	public static String getAppPathLocal() {
		return FileUtil.getLocalPath() + "/data/elrefen.voip.main/";
	}
	
	public static void setIsLogin(boolean isLogin){
		// Each call restarts the 24-hour window that getIsLogin measures against, whether the
		// state is set to true or false.
		LastLoadTime = System.currentTimeMillis();
		PublicData.isLoggedIn = isLogin;
	}
	
	public static boolean getIsLogin() {
		// Past 86,400,000 ms (24 h) since the last setIsLogin call, this reports logged out
		// whatever is stored. For example, with setIsLogin(true) at time T, the result at
		// T+86,400,001 is false. loginTime plays no part in this.
		return System.currentTimeMillis() - LastLoadTime > (60*60*24*1000) ? false : PublicData.isLoggedIn;
	}
	
	/**
	 * get cityCode
	 */
	public static String getCityCode(Context context){
		// The default is fetched from BusinessData on every call, even when a stored value exists.
		// The value read is also kept in cachedCityCode.
		cachedCityCode = SharedPreferencesUtil.getString(context, PublicData.Shared_Preferences_cityCode, "cityCode", BusinessData.getInstance().getCityCode());
		return cachedCityCode;
	}

}
