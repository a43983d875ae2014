/*
 * Reads phone and app facts from the package manager, the telephony and Wi-Fi services, Build and
 * the default Locale. Each call asks the system afresh, so nothing is cached. A null answer
 * becomes "", and the getters that call a service inside a try also turn a thrown exception, such
 * as a refused permission, into "".
 */
package idd.app.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Facts about the phone. The text values are "" when the phone can't or won't tell.
 */
public class DeviceUtil {

	public static String getAppVersion(Context context) {
		try {
			// versionName comes from the manifest and may be unset, hence the null check.
			String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return version == null ? "" : version;
		} catch (Exception e) {
			return "";
		}
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getPhoneIMEI(Context context) {
		try {
			String imei = telephony(context).getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// A missing Wi-Fi service gives a null info, which then takes the same "" path as a
		// missing address.
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		if (info == null || info.getMacAddress() == null)
			return "";
		return info.getMacAddress();
	}

	/**
	 * "中国移动", "中国联通" or "中国电信" by the SIM's operator code (MCC 460), otherwise the name
	 * the SIM gives; never null.
	 */
	public static String getOperatorName(Context context) {
		TelephonyManager tm = telephony(context);
		// The code is MCC plus MNC and empty with no SIM; "46001" matches 4600[169] and gives
		// 中国联通, while an empty code matches nothing and falls through to the SIM's own name.
		String code = tm.getSimOperator();
		if (code == null)
			code = "";
		// matches needs the whole code to fit the pattern, so a longer code such as "460001"
		// matches none.
		if (code.matches("4600[0247]|46008"))
			return "中国移动";
		if (code.matches("4600[169]"))
			return "中国联通";
		if (code.matches("4600[35]|46011"))
			return "中国电信";
		String name = tm.getSimOperatorName();
		return name == null ? "" : name;
	}

	/**
	 * The phone's own number without a leading "+86" or "86".
	 */
	public static String getPhoneNumberWithoutRegion(Context context) {
		String number = null;
		try {
			// The empty catch leaves number null, which returns "".
			number = telephony(context).getLine1Number();
		} catch (Exception e) {
		}
		if (number == null)
			return "";
		if (number.startsWith("+86"))
			return number.substring(3);
		// The length check strips "86" only when 11 digits follow it: "8613800000000" gives
		// "13800000000", while an 11-digit number starting "86" stays whole.
		if (number.startsWith("86") && number.length() == 13)
			return number.substring(2);
		return number;
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static String getSDKVersion() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	/**
	 * 1 Chinese, 2 English, 3 any other language.
	 */
	public static int getSystemLanguage() {
		// getLanguage gives the bare lower-case language code, so every "zh" locale, whatever its
		// region, counts as Chinese.
		String language = Locale.getDefault().getLanguage();
		if (language.equals("zh"))
			return 1;
		if (language.equals("en"))
			return 2;
		return 3;
	}
}
