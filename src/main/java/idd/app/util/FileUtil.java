package idd.app.util;

import android.os.Environment;

import java.io.File;

public class FileUtil {
	public static int flag;

	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * The data root ("/data" on a phone); the app's own folder lies under it.
	 */
	public static String getLocalPath() {
		return Environment.getDataDirectory().getPath();
	}

	public static boolean isFileExists(String path) {
		return new File(path).exists();
	}

	/**
	 * Creates the folder with any missing parents.
	 */
	public static void createFilePath(String path) {
		new File(path).mkdirs();
	}

	/**
	 * The last part of the URL, after its final '/'.
	 */
	public static String getImageName(String url) {
		return url.substring(url.lastIndexOf('/') + 1);
	}
}
