/*
 * UI tests of sharing: SMS invites to contacts picked from the phone book, the selection screen's
 * limits, the SNS share result, the invite code, and the WeChat result screen. Contacts are loaded
 * with contacts(), and the screens are reached with press, open and pick. The tests check what the
 * server's account recorded in acc.invited, what SmsManager's shadow saw, and the toasts and
 * dialogs that were shown.
 */
package idd.voip.member;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import idd.voip.AppTestSupport;
import idd.voip.main.MainActivity;
import idd.voip.main.wxapi.WXEntryActivity;
import stub.server.OperatorServer;

import elrefen.voip.main.R;

public class MemberShareActivityTest extends AppTestSupport {
	/**
	 * Flat triples for contacts(): a name, a number as typed, and the letters that a search such
	 * as "wang" matches.
	 */
	static final String[] CONTACTS = { "王五", "139 0013 9000", "WANG 王 WU 五", "李四", "+852 2345 6789", "LI 李 SI 四", "张三", "138 0013 8000",
			"ZHANG 张 SAN 三" };

	private static void pick(ListView list, int position) {
		// Clicks an item with a freshly built row view, passing the position also as the id, so
		// the list need not be laid out.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** From the member tab: SMS share, pick two contacts (one found by search), send: the server records the invites, each gets the text, and the sent result shows. */
	@Test
	public void invitesTwoPickedContactsBySms() {
		OperatorServer.Account acc = loggedIn("13900000901", "pw901", 5);
		contacts(CONTACTS);
		MainActivity main = open(MainActivity.class, new Intent());
		click(main.findViewById(R.id.ry_tab_member));
		MemberShareActivity share = press(main, R.id.rl_member_share, MemberShareActivity.class);
		MemberShareSMSActivity sms = press(share, R.id.btn_sms, MemberShareSMSActivity.class);
		String text = ((EditText) sms.findViewById(R.id.edtShare)).getText().toString();
		assertTrue(text, text.contains(acc.inviteCode));

		ShareSelectContactsActivity select = press(sms, R.id.btn_sms_add, ShareSelectContactsActivity.class);
		ListView list = select.findViewById(R.id.contact_list);
		EditText search = select.findViewById(R.id.search_contact);
		// The search keeps only the contact whose letters hold "wang", and pick(list, 0) selects
		// it.
		search.setText("wang");
		waitUntil("the search", () -> list.getAdapter().getCount() == 1);
		pick(list, 0);
		search.setText("");
		waitUntil("all contacts", () -> list.getAdapter().getCount() == 3);
		// Row 2 of the full list is the contact with number 138 0013 8000, the second number
		// invited.
		pick(list, 2);
		// The count of 2 shows that the pick made while searching survived clearing the search.
		assertEquals("确定(2)", text(select, R.id.share_select));
		sms = press(select, R.id.share_select, MemberShareSMSActivity.class);
		click(sms.findViewById(R.id.btn_send_sms));
		waitUntil("the invites", () -> acc.invited.size() == 2);
		// The numbers reach the server with their spaces removed, in the order they were picked.
		assertEquals(Arrays.asList("13900139000", "13800138000"), acc.invited);
		waitUntil("the SMS", () -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null);
		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		// Texts are sent one number at a time, so the last one sent goes to the second number
		// picked.
		assertEquals("13800138000", sent.getDestinationAddress());
		assertTrue(sent.getText().contains(acc.inviteCode));

		// Sends the SMS-sent broadcast with RESULT_OK, the result that the share screen answers
		// with its thanks.
		app.sendOrderedBroadcast(new Intent("SENT_SMS_ACTION"), null, null, null, Activity.RESULT_OK, null, null);
		waitUntil("the thanks", () -> dialogText().equals(app.getString(R.string.thanks_for_share)));
	}

	/** No recipient, or no contact checked: nothing is sent. Select all checks every contact, again unchecks them. */
	@Test
	public void emptySelectionIsRefused() {
		OperatorServer.Account acc = loggedIn("13900000902", "pw902", 5);
		contacts(CONTACTS);
		MemberShareSMSActivity sms = open(MemberShareSMSActivity.class, new Intent());
		click(sms.findViewById(R.id.btn_send_sms));
		assertEquals(app.getString(R.string.share_no_select), dialogText());

		ShareSelectContactsActivity select = open(ShareSelectContactsActivity.class, new Intent());
		Button confirm = select.findViewById(R.id.share_select);
		click(select.findViewById(R.id.share_all_select));
		// Select all checks the three contacts and the count shows on the button; pressing it
		// again leaves the plain label.
		assertEquals("确定(3)", confirm.getText().toString());
		click(select.findViewById(R.id.share_all_select));
		assertEquals("确定", confirm.getText().toString());
		click(confirm);
		// With nothing checked the refusal is a toast, not a dialog, and no screen is started.
		assertEquals(app.getString(R.string.share_no_select), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(select).getNextStartedActivity());
		assertTrue(acc.invited.isEmpty());
	}

	/** With no contacts on the phone, select all leaves nothing selected. */
	@Test
	public void selectAllWithoutContacts() {
		loggedIn("13900000903", "pw903", 5);
		// contacts() with no arguments leaves the phone book empty.
		contacts();
		ShareSelectContactsActivity select = open(ShareSelectContactsActivity.class, new Intent());
		click(select.findViewById(R.id.share_all_select));
		assertEquals("确定", text(select, R.id.share_select));
	}

	/** Weibo share reports the share service's answer (the stand-in has no bound account); the invite code shows and copies. */
	@Test
	public void snsShareResultAndInviteCode() {
		OperatorServer.Account acc = loggedIn("13900000903", "pw903", 5);
		MemberShareActivity share = open(MemberShareActivity.class, new Intent());
		click(share.findViewById(R.id.btn_weibo));
		assertEquals("分享失败[-101] 没有授权", ShadowToast.getTextOfLatestToast());

		TextView code = share.findViewById(R.id.txt_invite);
		click(share.findViewById(R.id.btn_show_invitecode));
		assertEquals(View.VISIBLE, code.getVisibility());
		assertEquals(acc.inviteCode, code.getText().toString());
		click(share.findViewById(R.id.btn_share_copy_invitecode));
		ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(acc.inviteCode, clip.getText().toString());
	}

	/** WeChat hands its share result back to WXEntryActivity, which shows it and closes. */
	@Test
	public void weChatResultIsShown() {
		// -2 is the WeChat SDK's user-cancel error code, passed in the extra that carries the
		// response's errcode.
		WXEntryActivity entry = open(WXEntryActivity.class, new Intent().putExtra("_wxapi_baseresp_errcode", -2));
		assertEquals("分享被取消", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
	}
}
