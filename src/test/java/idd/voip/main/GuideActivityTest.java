package idd.voip.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import elrefen.voip.main.R;
import idd.voip.AppTestSupport;
import idd.voip.account.RegisterActivity_2;

public class GuideActivityTest extends AppTestSupport {

	/** Swipes to the last page and presses its start button; returns the screen it opens. */
	private String startFromLastPage() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = guide.findViewById(R.id.vpMain);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(View.VISIBLE, guide.findViewById(R.id.img_start_foot_3).getVisibility());
		pager.setCurrentItem(2);
		assertEquals(View.GONE, guide.findViewById(R.id.img_start_foot_1).getVisibility());
		click(guide.findViewById(R.id.btn_start_foot_3));
		assertTrue(guide.isFinishing());
		return shadowOf(guide).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void threePagesAndStartLeadsToWelcomeOrMain() {
		PublicData.LoginUser = "";
		assertEquals(RegisterActivity_2.class.getName(), startFromLastPage());
		PublicData.LoginUser = "13900000002";
		assertEquals(MainActivity.class.getName(), startFromLastPage());
	}
}
