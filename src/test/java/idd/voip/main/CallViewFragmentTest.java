/*
 * Drives the main screen's dial pad through its real key buttons and covers four areas: T9 contact
 * matching, the rate lookup by dialled prefix, the merged recent-call list with its long-press
 * dialog, and the quick-dial slots. Every test begins from freshPhone, which installs a phone with
 * two contacts and an empty call log and resets the static dial-pad state. Several steps finish
 * after the click returns, so the tests wait on adapter counts instead of reading them straight
 * away. Helpers such as type, freshPhone and recentCalls are also used by the other main-screen
 * tests.
 */
package idd.voip.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import elrefen.voip.main.R;
import idd.app.util.SQLiteDBUtil;
import idd.app.util.TimeStrUtil;
import idd.voip.AppTestSupport;
import idd.voip.FakePhone;
import idd.voip.call.CallingActivity;
import idd.voip.call.RateHelper;
import idd.voip.call.RateInfo;
import idd.voip.contact.ContactBean;
import idd.voip.content.ContentBean;
import idd.voip.fastdial.FastDialConstant;
import idd.voip.fastdial.SelectContactsActivityForFastDial;
import idd.voip.member.MemberShareSMSActivity;

public class CallViewFragmentTest extends AppTestSupport {
	/**
	 * The key ids are indexed by digit, so KEYS[d] is the button for digit d.
	 */
	static final int[] KEYS = { R.id.dialNum0, R.id.dialNum1, R.id.dialNum2, R.id.dialNum3, R.id.dialNum4, R.id.dialNum5,
			R.id.dialNum6, R.id.dialNum7, R.id.dialNum8, R.id.dialNum9 };

	@Before
	public void phone() {
		freshPhone();
	}

	/** A phone with two contacts (in sort-key order, as the phone gives them) and an empty call log; a fresh start of the dial pad. */
	static void freshPhone() {
		// The dial pad's input buffer and mode flag are static fields, so they are cleared here,
		// together with the page and refresh flags, so that one test's typing cannot carry into
		// the next.
		FakePhone.install("call_log");
		PublicData.MainCurrentPage = 0;
		PublicData.NeedRefreshContactList = true;
		PublicData.FastDialNeedRefresh = true;
		CallViewFragment.sbInputNum.setLength(0);
		CallViewFragment.flag = CallViewFragment.NormalFlag;
		// Clearing the cached instance field by reflection gives the next SQLiteDBUtil.getInstance
		// call a new object rather than one tied to an earlier test.
		ReflectionHelpers.setStaticField(SQLiteDBUtil.class, "instance", null);
		// Deleting the quick-dial CSV makes every test start with empty slots.
		new File(FastDialConstant.fastDialCSVPath).delete();
		// Each contact is a name, a number and a sort key that pairs each pinyin syllable with its
		// character, which is what the T9 search matches against.
		contacts("李四", "+852 2345 6789", "LI 李 SI 四", "张三", "138 0013 8000", "ZHANG 张 SAN 三");
	}

	/** Presses the dial pad's keys. */
	public static void type(MainActivity main, String digits) {
		// c - '0' turns a digit character into its KEYS index, for example '7' gives 7; any
		// character that is not a digit would index outside the array.
		for (char c : digits.toCharArray())
			click(main.findViewById(KEYS[c - '0']));
	}

	@Test
	public void keysTypeAtCursorAndShowT9MatchesAndRate() {
		loggedIn("13800000501", "pw501", 5);
		MainActivity main = open(MainActivity.class, new Intent());
		EditText phone = main.findViewById(R.id.btn_phone_view);
		type(main, "97");
		phone.setSelection(1);
		// The digit goes in at the cursor rather than at the end: with "97" and the cursor at 1,
		// pressing 5 gives "957".
		type(main, "5");
		assertEquals("957", phone.getText().toString());
		// Delete removes the character before the cursor, here the 5, and leaves the cursor at 1.
		click(main.findViewById(R.id.btn_delete_num));
		assertEquals("97", phone.getText().toString());
		assertEquals(1, phone.getSelectionStart());

		// "97" are the T9 keys of ZHANG SAN's initials; tapping the match fills the number.
		ListView query = main.findViewById(R.id.query_list);
		// On a T9 keypad, 9 carries Z and 7 carries S, so "97" matches the initials Z and S of
		// ZHANG SAN and nothing in LI SI.
		waitUntil("the T9 match", () -> query.getAdapter() != null && query.getAdapter().getCount() == 1);
		assertTrue(query.isShown());
		assertEquals("张三", ((ContactBean) query.getAdapter().getItem(0)).getDisplayName());
		query.performItemClick(null, 0, 0);
		assertEquals("13800138000", phone.getText().toString());

		// A long press on delete clears the whole number, and with no digits left the match list
		// hides.
		main.findViewById(R.id.btn_delete_num).performLongClick();
		assertEquals("", phone.getText().toString());
		assertFalse(query.isShown());

		// The rate line and the country's local time follow the typed code.
		waitUntil("the rates", () -> RateHelper.getInstance().getRateListMap().containsKey("00852"));
		// The local time is read both before and after typing, so the check still passes if the
		// minute rolls over in between.
		String before = TimeStrUtil.getNowTime("+", 8);
		type(main, "0085223");
		RateInfo hk = RateHelper.getInstance().getRateListMap().get("00852");
		assertEquals(String.format(Locale.US, "￥%.2f/%s", hk.getPrice(), main.getString(R.string.min)), text(main, R.id.txt_rate));
		String display = text(main, R.id.dial_disaplay);
		assertTrue(display, display.startsWith(hk.getCountry()));
		assertTrue(display, display.endsWith(before) || display.endsWith(TimeStrUtil.getNowTime("+", 8)));
	}

	/** Typed digits rank matches: whole initials, then the start of the full pinyin, then the number. */
	@Test
	public void t9RanksInitialsBeforePinyinBeforeNumber() {
		loggedIn("13800000506", "pw506", 5);
		contacts("Bob", "13854000000", "BOB", "李四", "13900000002", "LI 李 SI 四", "李刚", "13900000004", "LI 李 GANG 刚", "王五", "13900000005",
				"WANG 王 WU 五");
		MainActivity main = open(MainActivity.class, new Intent());
		// 5 carries L and 4 carries G and I. LI GANG matches on whole initials, LI SI matches only
		// on the start of its full pinyin "LI", and Bob matches only through the "54" inside his
		// number, which gives the expected order below.
		type(main, "54");
		ListView query = main.findViewById(R.id.query_list);
		waitUntil("the matches", () -> query.getAdapter() != null && query.getAdapter().getCount() > 0);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < query.getAdapter().getCount(); i++)
			names.add(((ContactBean) query.getAdapter().getItem(i)).getDisplayName());
		assertEquals("[李刚, 李四, Bob]", names.toString());
	}

	/** The longest known code that starts the number gives its rate; "+" counts as "00". A reload replaces the rates. */
	@Test
	public void rateIsLookedUpByLongestPrefix() {
		RateHelper rates = RateHelper.getInstance();
		// The CSV is loaded twice, and the row count and cheapest China rate must stay the same,
		// so a reload replaces the list instead of appending to it.
		rates.loadRateCsv(app);
		int rows = rates.getRateList().size();
		double cheapest = rates.getChinaRateInfo(0).getPrice();
		rates.loadRateCsv(app);
		assertEquals(rows, rates.getRateList().size());
		assertEquals(cheapest, rates.getChinaRateInfo(0).getPrice(), 0);

		RateInfo us = new RateInfo(), jamaica = new RateInfo();
		// put returns the real entry for "001", which the finally block puts back so that later
		// tests see the loaded rate.
		RateInfo saved = rates.getRateListMap().put("001", us);
		rates.getRateListMap().put("001876", jamaica);
		try {
			// "+1 876 555 0100" is read as "0018765550100"; "001876" and "001" both start it, and
			// the longer one wins. "0099" starts no key at all, so the lookup returns null.
			assertSame(jamaica, rates.getRateInfoByNum("+1 876 555 0100"));
			assertSame(us, rates.getRateInfoByNum("0012125550100"));
			assertNull(rates.getRateInfoByNum("0099"));
		} finally {
			rates.getRateListMap().put("001", saved);
			rates.getRateListMap().remove("001876");
		}
	}

	/**
	 * Turns a minute-precision local time into epoch milliseconds, the form the call log's date
	 * column takes.
	 */
	static long at(String time) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime();
	}

	static ListView recentCalls(MainActivity main, int count) {
		ListView list = main.findViewById(R.id.content_list);
		// The list fills after the screen opens, so the helper waits until it holds exactly count
		// rows before returning it.
		waitUntil(count + " recent calls", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
	}

	static Dialog longPress(ListView list, int position) {
		// Calls the long-click listener directly and returns the dialog it opened, which is the
		// latest dialog shown.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void recentCallsMergeNewestFirstAndActOnTheirDialog() throws Exception {
		loggedIn("13800000502", "pw502", 5);
		// In Android's call log, type 2 is an outgoing call and type 3 is a missed one.
		FakePhone.add("call_log", "_id", 7, "number", "13800138000", "name", "张三", "type", 2, "date", at("2024-03-01 09:00"), "duration", "60");
		FakePhone.add("call_log", "_id", 8, "number", "0085223456789", "name", null, "type", 3, "date", at("2024-03-03 09:00"), "duration", "0");
		ContentBean own = new ContentBean();
		own.setDisplayName("王五");
		own.setPhoneNum("0012125550100");
		own.setContentType(2);
		own.setContentData("2024-03-02 09:00");
		// This entry lives in the app's own history table rather than the phone's log, and its
		// time falls between the two phone entries.
		SQLiteDBUtil.getInstance(app).addCallHistory(own);
		MainActivity main = open(MainActivity.class, new Intent());

		ListView list = recentCalls(main, 3);
		List<String> numbers = new ArrayList<String>();
		for (int i = 0; i < 3; i++)
			numbers.add(((ContentBean) list.getAdapter().getItem(i)).getPhoneNum());
		// Rows from the two sources are merged and sorted newest first: the missed call, then the
		// app's entry, then the dialled call.
		assertEquals("[0085223456789, 0012125550100, 13800138000]", numbers.toString());
		// A row that showed the missed call and is reused for a dialed one loses the red title.
		View row = list.getAdapter().getView(0, null, list);
		// Passing the missed call's row as convertView shows that the adapter resets the title
		// colour and does not keep the red from before.
		list.getAdapter().getView(2, row, list);
		assertEquals(main.getResources().getColor(R.color.textcolor_black), ((TextView) row.findViewById(R.id.txt_name)).getCurrentTextColor());
		list.performItemClick(null, 2, 2);
		assertEquals("13800138000", text(main, R.id.btn_phone_view));

		// Share opens the SMS share screen with the row's number as CONTACT_NUM.
		click(longPress(list, 0).findViewById(R.id.btn_share));
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals(MemberShareSMSActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("0085223456789", share.getStringExtra("CONTACT_NUM"));

		// Calling from the dialog sets PublicData.CallingNum, opens the calling screen and closes
		// the dialog.
		Dialog dialog = longPress(list, 2);
		click(dialog.findViewById(R.id.btn_call));
		assertEquals(CallingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals("13800138000", PublicData.CallingNum);
		assertFalse(dialog.isShowing());

		// Deleting removes the row from the app's history or from the phone's call log.
		click(longPress(list, 1).findViewById(R.id.btn_delete));
		// Row 1 is the app's own entry, so deleting it empties the history table while both phone
		// rows stay.
		recentCalls(main, 2);
		assertTrue(SQLiteDBUtil.getInstance(main).getCallHistoryInfoList().isEmpty());
		// Row 0 is now the missed call from the phone's log, so deleting it removes one of that
		// table's two rows.
		click(longPress(list, 0).findViewById(R.id.btn_delete));
		recentCalls(main, 1);
		assertEquals(1, FakePhone.rows.get("call_log").size());

		// Delete-all clears the phone's log as well, and an empty list is made INVISIBLE instead
		// of being shown with no rows.
		click(longPress(list, 0).findViewById(R.id.btn_delete_all));
		waitUntil("the emptied list", () -> list.getVisibility() == View.INVISIBLE);
		assertTrue(FakePhone.rows.get("call_log").isEmpty());
	}

	@Test
	public void fastDialSlotIsSetKeptAcrossRestartAndDeleted() {
		loggedIn("13800000503", "pw503", 5);
		// The controller is kept so that pause and resume can later be driven on this same screen.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		SelectContactsActivityForFastDial select = press(main, R.id.ly_fastdial1, SelectContactsActivityForFastDial.class);
		ListView contacts = select.findViewById(R.id.contact_list);
		waitUntil("the contacts", () -> contacts.getAdapter() != null && contacts.getAdapter().getCount() == 2);
		((EditText) select.findViewById(R.id.search_contact)).setText("zs");
		waitUntil("the search", () -> contacts.getAdapter().getCount() == 1);
		contacts.performItemClick(null, 0, 0);
		assertTrue(select.isFinishing());
		// The slot label is refreshed when the main screen resumes, which is why pause and resume
		// are run before the check.
		c.pause().resume();
		assertEquals("张三", text(main, R.id.txt_fastdial1));
		// The slot button shows the last character of the chosen name.
		assertEquals("三", text(main, R.id.btn_fastdial1));

		// A new start reads the slot back from FastDial/data.csv; tapping it fills the number.
		PublicData.FastDialNeedRefresh = true;
		main = open(MainActivity.class, new Intent());
		assertEquals("张三", text(main, R.id.txt_fastdial1));
		click(main.findViewById(R.id.ly_fastdial1));
		assertEquals("13800138000", text(main, R.id.btn_phone_view));

		// Tapping a set slot closes the panel; the quick-dial button opens it again.
		click(main.findViewById(R.id.btnBack));
		// A long press on a set slot shows its delete icon; the next tap then clears the slot
		// rather than dialling it.
		main.findViewById(R.id.ly_fastdial1).performLongClick();
		assertTrue(main.findViewById(R.id.imgb_delete1).isShown());
		click(main.findViewById(R.id.ly_fastdial1));
		assertEquals(main.getString(R.string.add_quick), text(main, R.id.txt_fastdial1));
		// Reopening with the refresh flag set reads the slots from the file again, so the cleared
		// slot must have been written back.
		PublicData.FastDialNeedRefresh = true;
		main = open(MainActivity.class, new Intent());
		assertEquals(main.getString(R.string.add_quick), text(main, R.id.txt_fastdial1));
	}
}
