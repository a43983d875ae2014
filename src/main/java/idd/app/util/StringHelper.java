/*
 * Formats money amounts and phone numbers for display.
 */
package idd.app.util;

import java.util.Locale;

public class StringHelper {

	/**
	 * Two decimals, for example 3.5 gives "3.50".
	 */
	public static String getBalanceStr(double value) {
		// Locale.US keeps the decimal point a dot whatever the phone's language.
		return String.format(Locale.US, "%.2f", value);
	}

	public static String getBalanceStr_RMB(double value) {
		return "￥" + getBalanceStr(value);
	}

	/**
	 * The number as digits only, with a leading "+" written as "00": "+86 138-0000" gives
	 * "00861380000".
	 */
	public static String getPhoneNum(String phoneNum) {
		// The "+" is replaced before the strip, which would otherwise drop it.
		return phoneNum.replace("+", "00").replaceAll("[^0-9]", "");
	}

	/**
	 * An 11-digit mobile number is grouped 3-4-4 ("138 0000 0000"); any other stays as it is.
	 */
	public static String formatPhoneNumString(String phoneNum) {
		// The digit check keeps text such as "1380000000a" unformatted.
		if (phoneNum.length() == 11 && phoneNum.startsWith("1") && phoneNum.matches("[0-9]+"))
			return phoneNum.substring(0, 3) + " " + phoneNum.substring(3, 7) + " "
					+ phoneNum.substring(7);
		return phoneNum;
	}
}
