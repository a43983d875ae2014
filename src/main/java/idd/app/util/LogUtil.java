/*
 * Writes exception text to per-tag files: the Exception overload prints the full stack trace into
 * a string and passes it on, and the String overload appends it to the file with a time line
 * before it.
 */
package idd.app.util;

import idd.voip.main.PublicData;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

/**
 * Appends exception reports to the Log folder in the app path, one file per tag.
 */
public class LogUtil {
	private static LogUtil instance;

	public static LogUtil getInstance() {
		if (instance == null)
			instance = new LogUtil();
		return instance;
	}

	public void WriteExceptionLog(String tag, Exception e) {
		StringWriter text = new StringWriter();
		e.printStackTrace(new PrintWriter(text));
		WriteExceptionLog(tag, text.toString());
	}

	/**
	 * A failed write is ignored.
	 */
	public void WriteExceptionLog(String tag, String msg) {
		try {
			// The file is AppPath/Log/<tag>.log, so a tag must be usable as a file name.
			File dir = new File(PublicData.getAppPath() + "Log/");
			dir.mkdirs();
			// The true flag appends, so each report adds to the tag's file.
			FileWriter writer = new FileWriter(new File(dir, tag + ".log"), true);
			writer.write(new Date() + "\r\n" + msg + "\r\n");
			writer.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
