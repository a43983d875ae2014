package idd.voip.member;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import idd.voip.AppTestSupport;
import idd.voip.FakePhone;
import idd.voip.contact.ContactHelper;
import idd.voip.main.MainActivity;
import idd.voip.main.PublicData;
import idd.voip.main.wxapi.WXEntryActivity;
import stub.server.OperatorServer;

import elrefen.voip.main.R;

public class MemberShareActivityTest extends AppTestSupport {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Three contacts on the phone, loaded as the app loads them at start. */
	static void contacts() {
		FakePhone.install("com.android.contacts");
		FakePhone.add("com.android.contacts", "contact_id", 1, "display_name", "王五", "data1", "139 0013 9000", "sort_key", "WANG 王 WU 五");
		FakePhone.add("com.android.contacts", "contact_id", 2, "display_name", "李四", "data1", "+852 2345 6789", "sort_key", "LI 李 SI 四");
		FakePhone.add("com.android.contacts", "contact_id", 3, "display_name", "张三", "data1", "138 0013 8000", "sort_key", "ZHANG 张 SAN 三");
		PublicData.RefreshContactComple = false;
		ContactHelper.getInstance().startQurey(RuntimeEnvironment.getApplication());
		waitUntil("the contacts", () -> PublicData.RefreshContactComple);
	}

	private static void pick(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static String tipText() {
		TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.txt1);
		return text == null ? "" : text.getText().toString();
	}

	/** From the member tab: SMS share, pick two contacts (one found by search), send: the server records the invites, each gets the text, and the sent result shows. */
	@Test
	public void invitesTwoPickedContactsBySms() {
		OperatorServer.Account acc = loggedIn("13900000901", "pw901", 5);
		contacts();
		MainActivity main = open(MainActivity.class, new Intent());
		click(main.findViewById(R.id.ry_tab_member));
		click(main.findViewById(R.id.rl_member_share));
		MemberShareActivity share = next(main, MemberShareActivity.class);
		click(share.findViewById(R.id.btn_sms));
		MemberShareSMSActivity sms = next(share, MemberShareSMSActivity.class);
		String text = ((EditText) sms.findViewById(R.id.edtShare)).getText().toString();
		assertTrue(text, text.contains(acc.inviteCode));

		click(sms.findViewById(R.id.btn_sms_add));
		ShareSelectContactsActivity select = next(sms, ShareSelectContactsActivity.class);
		ListView list = select.findViewById(R.id.contact_list);
		EditText search = select.findViewById(R.id.search_contact);
		search.setText("wang");
		waitUntil("the search", () -> list.getAdapter().getCount() == 1);
		pick(list, 0);
		search.setText("");
		waitUntil("all contacts", () -> list.getAdapter().getCount() == 3);
		pick(list, 2);
		assertEquals("确定(2)", ((Button) select.findViewById(R.id.share_select)).getText().toString());
		click(select.findViewById(R.id.share_select));

		sms = next(select, MemberShareSMSActivity.class);
		click(sms.findViewById(R.id.btn_send_sms));
		waitUntil("the invites", () -> acc.invited.size() == 2);
		assertEquals(Arrays.asList("13900139000", "13800138000"), acc.invited);
		waitUntil("the SMS", () -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null);
		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("13800138000", sent.getDestinationAddress());
		assertTrue(sent.getText().contains(acc.inviteCode));

		app.sendOrderedBroadcast(new Intent("SENT_SMS_ACTION"), null, null, null, Activity.RESULT_OK, null, null);
		waitUntil("the thanks", () -> tipText().equals(app.getString(R.string.thanks_for_share)));
	}

	/** No recipient, or no contact checked: nothing is sent. Select all checks every contact, again unchecks them. */
	@Test
	public void emptySelectionIsRefused() {
		OperatorServer.Account acc = loggedIn("13900000902", "pw902", 5);
		contacts();
		MemberShareSMSActivity sms = open(MemberShareSMSActivity.class, new Intent());
		click(sms.findViewById(R.id.btn_send_sms));
		assertEquals(app.getString(R.string.share_no_select), tipText());

		ShareSelectContactsActivity select = open(ShareSelectContactsActivity.class, new Intent());
		Button confirm = select.findViewById(R.id.share_select);
		click(select.findViewById(R.id.share_all_select));
		assertEquals("确定(3)", confirm.getText().toString());
		click(select.findViewById(R.id.share_all_select));
		assertEquals("确定", confirm.getText().toString());
		click(confirm);
		assertEquals(app.getString(R.string.share_no_select), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(select).getNextStartedActivity());
		assertTrue(acc.invited.isEmpty());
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
		WXEntryActivity entry = open(WXEntryActivity.class, new Intent().putExtra("_wxapi_baseresp_errcode", -2));
		assertEquals("分享被取消", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
	}
}
