/*
 * Converts dp and sp to pixels by display density, adding 0.5 to round: 10dp at density 1.5 gives
 * 15.
 */
package idd.app.util;

import android.content.Context;

public class SigbitAppUtil {

	public static int dpTopx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
	}

	public static int spTopx(Context context, float sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
	}
}
