package idd.voip.charge;

import static idd.voip.main.RechargeFragmentTest.latestDialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import elrefen.voip.main.R;
import idd.voip.AppTestSupport;
import idd.voip.FakePhone;
import idd.voip.contact.ContactHelper;
import idd.voip.main.MainActivity;
import idd.voip.main.MyApplication;
import idd.voip.main.RechargeFragmentTest;
import stub.server.OperatorServer;

public class ChargeForOtherActivityTest extends AppTestSupport {

	@Test
	public void topUpForAPickedContact() {
		OperatorServer.Account own = loggedIn("13800000301", "pw0301", 5);
		OperatorServer.Account friend = server.addAccount("13900000302", "pw0302", 1);
		FakePhone.install("com.android.contacts");
		FakePhone.add("com.android.contacts", "contact_id", 1, "display_name", "张三", "data1", "139 0000 0302", "sort_key", "ZHANG 张 SAN 三");
		FakePhone.add("com.android.contacts", "contact_id", 2, "display_name", "李四", "data1", "137-0000-0303", "sort_key", "LI 李 SI 四");
		((MyApplication) RuntimeEnvironment.getApplication()).startT9Service();
		waitUntil("the contacts", () -> ContactHelper.getInstance().getNameByNum("13900000302").equals("张三"));

		MainActivity main = RechargeFragmentTest.rechargeTab();
		click(main.findViewById(R.id.rel_recharge_for_other));
		ChargeForOtherActivity other = next(main, ChargeForOtherActivity.class);
		click(other.findViewById(R.id.rel_recharge_idd));
		assertEquals(other.getString(R.string.charge_for_other_tip1), latestDialogText(R.id.txtMsg));
		EditText number = other.findViewById(R.id.edt_number);
		number.setText("13800000301");
		click(other.findViewById(R.id.rel_recharge_idd));
		assertEquals("不能输入本机号码", latestDialogText(R.id.txtMsg));
		assertNull(shadowOf(other).getNextStartedActivity());

		click(other.findViewById(R.id.btn_select_contact));
		Intent pickIntent = shadowOf(other).peekNextStartedActivity();
		SelectContactsActivityForCharge pick = next(other, SelectContactsActivityForCharge.class);
		assertEquals(pick.getString(R.string.account_for_other), ((TextView) pick.findViewById(R.id.txt_title)).getText().toString());
		ListView list = pick.findViewById(R.id.contact_list);
		waitUntil("the list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		((EditText) pick.findViewById(R.id.search_contact)).setText("zs");
		waitUntil("the search", () -> list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		assertTrue(pick.isFinishing());
		shadowOf(other).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
		assertEquals("13900000302", number.getText().toString());

		click(other.findViewById(R.id.rel_recharge_idd));
		IddLineCadeActivity idd = next(other, IddLineCadeActivity.class);
		assertEquals("张三", ((TextView) idd.findViewById(R.id.txt_name)).getText().toString());
		assertEquals("13900000302", ((TextView) idd.findViewById(R.id.txt_number)).getText().toString());
		server.addCard("CARD00000302", 20);
		String answer = IddLineCadeActivityTest.pay(idd, "CARD00000302");
		assertTrue(answer, answer.contains("余额21.00元"));
		assertEquals(21.0, friend.balance, 0);
		assertEquals(5.0, own.balance, 0);
	}
}
