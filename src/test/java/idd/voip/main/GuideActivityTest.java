/*
 * Checks the three-page guide shown at first start: its last page's start button closes the guide
 * and picks the next screen from PublicData.LoginUser. An empty login leads to the welcome
 * (registration) screen, and any saved user leads to the main screen.
 */
package idd.voip.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;

import elrefen.voip.main.R;
import idd.voip.AppTestSupport;
import idd.voip.account.RegisterActivity_2;

public class GuideActivityTest extends AppTestSupport {

	/** Swipes to the last page and presses its start button; returns the screen it opens. */
	private static String startFromLastPage(GuideActivity guide) {
		((ViewPager) guide.findViewById(R.id.vpMain)).setCurrentItem(2);
		// The start button finishes the guide, and the screen it opened is read from the shadow's
		// record of started activities.
		click(guide.findViewById(R.id.btn_start_foot_3));
		assertTrue(guide.isFinishing());
		return shadowOf(guide).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void threePagesAndStartLeadsToWelcomeOrMain() {
		// No saved user, so the start must lead to RegisterActivity_2.
		PublicData.LoginUser = "";
		GuideActivity guide = open(GuideActivity.class, null);
		assertEquals(3, ((ViewPager) guide.findViewById(R.id.vpMain)).getAdapter().getCount());
		assertEquals(View.VISIBLE, guide.findViewById(R.id.img_start_foot_3).getVisibility());
		assertEquals(RegisterActivity_2.class.getName(), startFromLastPage(guide));
		assertEquals(View.GONE, guide.findViewById(R.id.img_start_foot_1).getVisibility());
		// A second guide, opened with a user set, must route to MainActivity instead.
		PublicData.LoginUser = "13900000002";
		assertEquals(MainActivity.class.getName(), startFromLastPage(open(GuideActivity.class, null)));
	}
}
