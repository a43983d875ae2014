/*
 * Parses int, double and float after trimming; null, empty and bad text all fall into the catch
 * and give 0, so " 12 " gives 12 while toInt("12.5") gives 0.
 */
package idd.app.util;

/**
 * Text to number; a missing or malformed text gives 0.
 */
public class TypeConvertUtil {

	public static int toInt(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static double toDouble(String text) {
		try {
			return Double.parseDouble(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static float toFloat(String text) {
		try {
			return Float.parseFloat(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
