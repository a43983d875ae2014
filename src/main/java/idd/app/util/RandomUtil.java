/*
 * Hands out random ints from one shared Random; a bound of zero or less throws
 * IllegalArgumentException.
 */
package idd.app.util;

import java.util.Random;

public class RandomUtil {
	private static final Random random = new Random();

	/**
	 * A number from 0 to bound - 1.
	 */
	public static int getNextInt(int bound) {
		return random.nextInt(bound);
	}
}
