/*
 * Checks the recharge tab's pull-to-refresh against the server account that loggedIn returns.
 * After each pull, the balance and the gift minutes must follow the account's new values, and a
 * pull while the server is down keeps the last balance. Each refresh ends with a result dialog,
 * which is matched by its text and then dismissed before the next pull.
 */
package idd.voip.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import elrefen.voip.main.R;
import idd.voip.AppTestSupport;
import stub.server.OperatorServer;

public class RechargeFragmentTest extends AppTestSupport {

	/** The recharge tab of a fresh main screen, opened by its tab button. */
	public static MainActivity rechargeTab() {
		// Resetting the page to the dial pad makes the tab click an actual switch to recharge.
		PublicData.MainCurrentPage = 0;
		MainActivity main = open(MainActivity.class, new Intent());
		click(main.findViewById(R.id.ry_tab_rechage));
		return main;
	}

	/** A finger pulling the view down from its top, step by step, and letting go. */
	static void pullDown(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// The finger moves in 10-pixel steps from y = 120 to 700, 59 moves in all, with event
		// times rising with y so the gesture reads as a steady drag.
		for (int y = 120; y <= 700; y += 10) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 700, 0));
		// One second of main-looper time lets the release and any spring-back or refresh start run
		// before the test goes on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void pullDownShowsServersBalanceAndSuites() throws Exception {
		OperatorServer.Account account = loggedIn("13800000101", "pw0101", 12.5);
		MainActivity main = rechargeTab();
		TextView balance = main.findViewById(R.id.txt_balance);
		// A balance of 12.5 is shown with two decimals and the yuan sign.
		assertEquals("￥12.50", balance.getText().toString());

		account.balance = 30;
		account.giftSeconds = 600;
		pullDown(main.findViewById(R.id.pull_refresh_scrollview));
		String done = main.getString(R.string.refresh_suss);
		waitUntil("the refresh", () -> done.equals(dialogText()));
		assertEquals("￥30.00", balance.getText().toString());
		assertEquals(main.getString(R.string.idd_js_code), text(main, R.id.txt_mins1));
		// 600 gift seconds divided by 60 is shown as "10.0min".
		assertEquals("10.0min", text(main, R.id.txt_free_minutes));

		// A refresh where the suite is gone shows the plain minutes again.
		account.giftSeconds = 0;
		// The earlier result dialog is dismissed so the wait below can only be met by the new
		// refresh's dialog.
		ShadowDialog.getLatestDialog().dismiss();
		pullDown(main.findViewById(R.id.pull_refresh_scrollview));
		waitUntil("the second refresh", () -> done.equals(dialogText()));
		assertEquals("00min", text(main, R.id.txt_mins1));
		assertEquals("", text(main, R.id.txt_free_minutes));

		serverDown();
		ShadowDialog.getLatestDialog().dismiss();
		pullDown(main.findViewById(R.id.pull_refresh_scrollview));
		String failed = main.getString(R.string.refresh_fall);
		waitUntil("the failed refresh", () -> failed.equals(dialogText()));
		// The failed refresh leaves the balance from the last good one, 30.
		assertEquals("￥30.00", balance.getText().toString());
	}
}
