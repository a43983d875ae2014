/*
 * Wraps storage paths and file checks from Environment and File, and downloads a URL into a file
 * over a connection from PushMessageUtil.open, which sets the timeouts. getImageName gives the
 * file name ImageUtil caches a picture under.
 */
package idd.app.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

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
		// mkdirs returns false both when the folder already exists and when it can't be made; the
		// result is dropped.
		new File(path).mkdirs();
	}

	/**
	 * Saves the file at url, making its folder; a failed download leaves no file.
	 */
	public static boolean download(String url, File file) {
		// The parent is made first so FileOutputStream can create the file inside it.
		file.getParentFile().mkdirs();
		try {
			InputStream in = PushMessageUtil.open(url).getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			// Copies until read returns 0 or less; the end of the stream is -1.
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			out.close();
			in.close();
			return true;
		} catch (Exception e) {
			// A part-written file is removed because getBitmap reuses any file it finds and would
			// never download again.
			file.delete();
			return false;
		}
	}

	/**
	 * The last part of the URL, after its final '/'.
	 */
	public static String getImageName(String url) {
		return url.substring(url.lastIndexOf('/') + 1);
	}
}
