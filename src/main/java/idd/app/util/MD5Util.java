/*
 * Hashes text with MD5: MD5 maps empty text to "" and passes the rest to getAuth, which digests
 * the UTF-8 bytes and hex-encodes them. text must not be null.
 */
package idd.app.util;

import java.security.MessageDigest;

/**
 * MD5 digests as 32 lower-case hex digits of the UTF-8 bytes.
 */
public class MD5Util {

	/**
	 * An empty text gives "", so a caller can tell that nothing was entered.
	 */
	public static String MD5(String text) {
		if (text.length() == 0)
			return "";
		return getAuth(text);
	}

	public static String getAuth(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest)
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
