/*
 * Checks the main screen's tab switching, the jump to the recharge tab after a call ends with
 * result 2, and rebuilding the screen after a configuration change. onlyShown is the shared check
 * that exactly one page's marker view is on screen. The recreation test compares counts in the
 * app's ActivityManager and in the fragment manager, so the old screen must leave the stack and
 * the new one must not add a second dial pad.
 */
package idd.voip.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import elrefen.voip.main.R;
import idd.voip.AppTestSupport;
import idd.voip.basic.ActivityManager;
import idd.voip.call.CallingActivity;

public class MainActivityTest extends AppTestSupport {

	static void onlyShown(MainActivity main, int shown) {
		// Each id marks one page: the dial pad, the contact list, the balance and the member info.
		// A view that is not yet inflated counts as not shown.
		for (int view : new int[] { R.id.lydial, R.id.contact_list, R.id.txt_balance, R.id.rl_member_info })
			assertEquals(view == shown, main.findViewById(view) != null && main.findViewById(view).isShown());
	}

	/** Each tab shows its own page; a call that ends with result 2 brings up recharge. */
	@Test
	public void tabsSwitchAndCallResultOpensRecharge() {
		loggedIn("13800000504", "pw504", 5);
		CallViewFragmentTest.freshPhone();
		MainActivity main = open(MainActivity.class, new Intent());
		onlyShown(main, R.id.lydial);
		// Each row holds a tab button, the page number it must set in PublicData.MainCurrentPage,
		// and that page's marker view; the last row returns to the dial pad.
		int[][] tabs = { { R.id.ry_tab_list, 1, R.id.contact_list }, { R.id.ry_tab_rechage, 2, R.id.txt_balance },
				{ R.id.ry_tab_member, 3, R.id.rl_member_info }, { R.id.ry_tab_call, 0, R.id.lydial } };
		for (int[] tab : tabs) {
			click(main.findViewById(tab[0]));
			assertEquals(tab[1], PublicData.MainCurrentPage);
			onlyShown(main, tab[2]);
		}

		CallViewFragmentTest.type(main, "13900001234");
		// Typing a number makes the call tab appear; tapping it starts the calling screen.
		assertTrue(main.findViewById(R.id.ry_tab_calling).isShown());
		click(main.findViewById(R.id.ry_tab_calling));
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(CallingActivity.class.getName(), call.getComponent().getClassName());
		shadowOf(main).receiveResult(call, 2, null);
		// The switch to the recharge tab is posted to the main looper, so the looper is run before
		// checking.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, PublicData.MainCurrentPage);
		onlyShown(main, R.id.txt_balance);
	}

	/** A main screen rebuilt after a configuration change holds a single dial pad, and the old one leaves the screen stack. */
	@Test
	public void recreatedMainScreenHasOneDialPad() {
		loggedIn("13800000507", "pw507", 5);
		CallViewFragmentTest.freshPhone();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		int screens = ActivityManager.getInstance().getActivityCount();
		MainActivity main = controller.recreate().get();
		// An equal count means the recreated screen replaced the old one in ActivityManager
		// instead of joining it.
		assertEquals(screens, ActivityManager.getInstance().getActivityCount());
		int dialPads = 0;
		for (Fragment fragment : main.getSupportFragmentManager().getFragments())
			if (fragment instanceof CallViewFragment)
				dialPads++;
		assertEquals(1, dialPads);
	}
}
