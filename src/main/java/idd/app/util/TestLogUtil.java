/*
 * Keeps one static start time, so a second logStartTime before logEndTime replaces the first.
 */
package idd.app.util;

import android.util.Log;

/**
 * Times one step: logEndTime logs the milliseconds since the last logStartTime.
 */
public class TestLogUtil {
	private static long startTime;

	public static void logStartTime() {
		startTime = System.currentTimeMillis();
	}

	public static void logEndTime() {
		Log.d("TestLogUtil", "took " + (System.currentTimeMillis() - startTime) + " ms");
	}
}
