/*
 * Sleeps the calling thread for the given milliseconds without a checked exception.
 */
package idd.app.util;

public class ThreadUtil {

	/**
	 * An interrupt ends the wait early and is otherwise ignored.
	 */
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}
}
