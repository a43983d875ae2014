/*
 * Covers the contacts tab: the list loads the two contacts from freshPhone, the letter bar shows a
 * letter for a short time, and the search box filters by initials. Tapping a contact opens its
 * details screen. From there, share opens the SMS screen and call hands the number back to the
 * main screen's dial pad. Starts that come from one screen are reopened by hand through their
 * intents, and the call's result is passed back explicitly with receiveResult.
 */
package idd.voip.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

import elrefen.voip.main.R;
import idd.app.util.SigbitAppUtil;
import idd.voip.AppTestSupport;
import idd.voip.contact.ContactInfoActivity;
import idd.voip.member.MemberShareSMSActivity;

public class ContactListFragmentTest extends AppTestSupport {

	@Before
	public void phone() {
		CallViewFragmentTest.freshPhone();
	}

	/** The list, its letter bar and search; a contact opens with its number, and "call" puts it on the dial pad. */
	@Test
	public void contactOpensAndItsCallFillsTheDialPad() {
		loggedIn("13800000505", "pw505", 5);
		MainActivity main = open(MainActivity.class, new Intent());
		click(main.findViewById(R.id.ry_tab_list));
		ListView list = main.findViewById(R.id.contact_list);
		waitUntil("the contacts", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

		// Touching "Z" on the letter bar shows the letter over the list for a moment.
		float barHeight = PublicData.screenHeight - SigbitAppUtil.dpTopx(main, 210);
		View bar = main.findViewById(R.id.fast_scroller);
		// A touch at 27.5/28 of the bar's height lands in the middle of the last of 28 equal
		// slots, which the next check expects to be Z.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, barHeight * 27.5f / 28, 0));
		TextView overlay = main.findViewById(R.id.txt_lay);
		assertEquals("Z", overlay.getText().toString());
		assertTrue(overlay.isShown());
		// Advancing the main looper by two seconds runs the delayed hide of the letter overlay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(overlay.isShown());

		((EditText) main.findViewById(R.id.search_contact)).setText("zs");
		// The search filters the list asynchronously, so the test waits for the visible child
		// count to drop to one.
		waitUntil("the search", () -> list.getChildCount() == 1);
		assertEquals("张三", ((TextView) list.getChildAt(0).findViewById(R.id.itemTxt)).getText().toString());
		list.performItemClick(null, 0, 0);
		Intent details = shadowOf(main).getNextStartedActivity();
		ContactInfoActivity info = open(ContactInfoActivity.class, details);
		assertEquals("张三", text(info, R.id.txtName));
		assertEquals("13800138000", text(info, R.id.txtNum));

		click(info.findViewById(R.id.btnShare));
		Intent share = shadowOf(info).getNextStartedActivity();
		assertEquals(MemberShareSMSActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("13800138000", share.getStringExtra("CONTACT_NUM"));

		// The screen is opened again from the same intent because share had already sent the first
		// copy on to another screen.
		info = open(ContactInfoActivity.class, details);
		click(info.findViewById(R.id.btn_call));
		assertTrue(info.isFinishing());
		// The finished details screen's result is passed to the main screen, which switches to the
		// dial tab (page 0) and fills in the number.
		shadowOf(main).receiveResult(details, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
		assertEquals(0, PublicData.MainCurrentPage);
		assertEquals("13800138000", text(main, R.id.btn_phone_view));
	}
}
