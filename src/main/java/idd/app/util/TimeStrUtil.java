/*
 * Formats the current time as text with SimpleDateFormat, either in the phone's zone or at a fixed
 * hour offset from GMT.
 */
package idd.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeStrUtil {

	/**
	 * The phone's local time as "HH:mm".
	 */
	public static String getNowTime() {
		return getTimerStrOfPattern("HH:mm");
	}

	/**
	 * The time as "HH:mm" in the zone GMT plus (sign "+") or minus (sign "-") zone hours.
	 */
	public static String getNowTime(String gmt, float zone) {
		// Fractional zones work: zone 5.5 with "+" adds 19,800,000 ms; any sign but "-" adds.
		long offset = (long) (zone * 3600000) * ("-".equals(gmt) ? -1 : 1);
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		// Formatting in GMT after adding the offset gives the zone's time with no daylight saving.
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format.format(new Date(System.currentTimeMillis() + offset));
	}

	public static String getTimerStrOfPattern(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
