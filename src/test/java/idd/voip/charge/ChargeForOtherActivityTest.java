/*
 * Follows topping up another user's account: from the recharge tab to ChargeForOtherActivity,
 * through its checks on the typed number, and into a contact picker that returns a number. It ends
 * with a card payment on IddLineCadeActivity. The picked contact's number and name carry through
 * to the payment screen. The test checks that the server credits only the friend's account.
 */
package idd.voip.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

import elrefen.voip.main.R;
import idd.voip.AppTestSupport;
import idd.voip.main.MainActivity;
import idd.voip.main.RechargeFragmentTest;
import stub.server.OperatorServer;

public class ChargeForOtherActivityTest extends AppTestSupport {

	@Test
	public void topUpForAPickedContact() {
		OperatorServer.Account own = loggedIn("13800000301", "pw0301", 5);
		OperatorServer.Account friend = server.addAccount("13900000302", "pw0302", 1);
		// The contacts are stored with spaces and dashes, so the picked number must come back with
		// only its digits.
		contacts("张三", "139 0000 0302", "ZHANG 张 SAN 三", "李四", "137-0000-0303", "LI 李 SI 四");

		MainActivity main = RechargeFragmentTest.rechargeTab();
		ChargeForOtherActivity other = press(main, R.id.rel_recharge_for_other, ChargeForOtherActivity.class);
		click(other.findViewById(R.id.rel_recharge_idd));
		assertEquals(other.getString(R.string.charge_for_other_tip1), dialogText());
		EditText number = other.findViewById(R.id.edt_number);
		// The logged-in user's own number must be refused without starting any screen.
		number.setText("13800000301");
		click(other.findViewById(R.id.rel_recharge_idd));
		assertEquals("不能输入本机号码", dialogText());
		assertNull(shadowOf(other).getNextStartedActivity());

		click(other.findViewById(R.id.btn_select_contact));
		// Peeked and not consumed, so next() below can still take it, and receiveResult can later
		// match the result to this request.
		Intent pickIntent = shadowOf(other).peekNextStartedActivity();
		SelectContactsActivityForCharge pick = next(other, SelectContactsActivityForCharge.class);
		assertEquals(pick.getString(R.string.account_for_other), text(pick, R.id.txt_title));
		ListView list = pick.findViewById(R.id.contact_list);
		waitUntil("the list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		((EditText) pick.findViewById(R.id.search_contact)).setText("zs");
		waitUntil("the search", () -> list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		assertTrue(pick.isFinishing());
		// Robolectric does not deliver activity results by itself, so the picker's code and intent
		// are handed back to the caller by hand.
		shadowOf(other).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
		assertEquals("13900000302", number.getText().toString());

		IddLineCadeActivity idd = press(other, R.id.rel_recharge_idd, IddLineCadeActivity.class);
		assertEquals("张三", text(idd, R.id.txt_name));
		assertEquals("13900000302", text(idd, R.id.txt_number));
		server.addCard("CARD00000302", 20);
		String answer = IddLineCadeActivityTest.pay(idd, "CARD00000302");
		// The friend started with 1 and the card adds 20, giving 21.00, while the payer's own
		// balance stays at 5.
		assertTrue(answer, answer.contains("余额21.00元"));
		assertEquals(21.0, friend.balance, 0);
		assertEquals(5.0, own.balance, 0);
	}
}
