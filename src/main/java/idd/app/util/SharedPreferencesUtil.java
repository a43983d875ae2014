/*
 * Wraps SharedPreferences: get opens the named file in private mode, each getter reads one key
 * with a default, and each putter commits one key, so writing several keys means several
 * synchronous disk writes.
 */
package idd.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one value of a named preferences file. Writes are committed at once.
 */
public class SharedPreferencesUtil {

	private static SharedPreferences get(Context context, String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	/**
	 * defValue comes back when the key is absent; a key stored with another type throws
	 * ClassCastException.
	 */
	public static String getString(Context context, String file, String key, String defValue) {
		return get(context, file).getString(key, defValue);
	}

	public static void putString(Context context, String file, String key, String value) {
		get(context, file).edit().putString(key, value).commit();
	}

	public static int getInt(Context context, String file, String key, int defValue) {
		return get(context, file).getInt(key, defValue);
	}

	public static void putInt(Context context, String file, String key, int value) {
		get(context, file).edit().putInt(key, value).commit();
	}

	public static boolean getBoolean(Context context, String file, String key, boolean defValue) {
		return get(context, file).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String file, String key, boolean value) {
		get(context, file).edit().putBoolean(key, value).commit();
	}
}
