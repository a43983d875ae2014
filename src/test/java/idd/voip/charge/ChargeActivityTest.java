/*
 * Opens ChargeActivity with an amount extra and goes through its payment rows, checking the
 * dialogs each row opens. It also checks the answer each payment gets from the server, and that
 * the account balance is left as it was. A second test checks how the card dialogs cap and group
 * the card number and PIN for one operator, and that an incomplete PIN is refused locally.
 */
package idd.voip.charge;

import static idd.voip.charge.IddLineCadeActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import elrefen.voip.main.R;
import idd.voip.AppTestSupport;
import stub.server.OperatorServer;

public class ChargeActivityTest extends AppTestSupport {

	static ChargeActivity charge(String amount) {
		return open(ChargeActivity.class, new Intent().putExtra("NUM", amount));
	}

	/** Taps a payment row and returns the dialog it opens. */
	static Dialog choose(ChargeActivity charge, int row) {
		// Clearing the recorded dialogs makes getLatestDialog return the one this tap opened, not
		// one left from an earlier step.
		ShadowDialog.reset();
		click(charge.findViewById(row));
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void everyPaymentAnswersUnpaid() {
		OperatorServer.Account account = loggedIn("13800000401", "pw0401", 5);
		ChargeActivity charge = charge("50");
		assertEquals("50", text(charge, R.id.txt_num));
		assertEquals(charge.getString(R.string.get_hi_package_50), text(charge, R.id.rb_hide));
		String unpaid = charge.getString(R.string.fail_to_pay_tip);

		Dialog alipay = choose(charge, R.id.charge_alipay);
		// The online-payment dialog shows the amount passed in the NUM extra.
		assertEquals("50", dialogText());
		click(alipay.findViewById(R.id.btn1));
		waitUntil("Alipay's answer", () -> unpaid.equals(dialogText()));

		click(choose(charge, R.id.charge_uuionpay).findViewById(R.id.btn1));
		waitUntil("UnionPay's answer", () -> unpaid.equals(dialogText()));

		Dialog card = choose(charge, R.id.charge_cmoblie);
		assertEquals(charge.getString(R.string.china_mobile), dialogText());
		// A 17-digit card number and an 18-digit PIN for this operator, accepted as far as the
		// server, which then calls the card invalid.
		type((EditText) card.findViewById(R.id.edt1), "12345678901234567");
		type((EditText) card.findViewById(R.id.edt2), "123456789012345678");
		click(card.findViewById(R.id.btn1));
		waitUntil("Yeepay's answer", () -> "充值卡无效".equals(dialogText()));
		// Counted from the reset in choose: index 0 is the card dialog and index 1 the loading
		// dialog shown while waiting; it must be hidden once the answer arrives.
		Dialog loading = ShadowDialog.getShownDialogs().get(1);
		assertEquals("ChargeDialogLoading", loading.getClass().getSimpleName());
		assertFalse(loading.isShowing());
		// No payment path may change the balance, since none of them is paid.
		assertEquals(5.0, account.balance, 0);
	}

	@Test
	public void phoneCardLengthsFollowTheOperator() {
		loggedIn("13800000402", "pw0402", 5);
		ChargeActivity charge = charge("30");
		assertEquals(View.GONE, charge.findViewById(R.id.ly_radio).getVisibility());
		Dialog card = choose(charge, R.id.charge_cunicom);
		EditText number = card.findViewById(R.id.edt1), pin = card.findViewById(R.id.edt2);
		type(number, "1234567890123456");
		type(pin, "12345678901234567890");
		// Sixteen digits typed, only 15 kept and grouped by four: "1234 5678 9012 345".
		assertEquals("1234 5678 9012 345", number.getText().toString());
		assertEquals("1234567890123456789", pin.getText().toString().replace(" ", ""));

		// Deleting the last PIN digit leaves 18; that is refused with charge_err_msg and the card
		// dialog stays open.
		pin.getText().delete(pin.length() - 1, pin.length());
		click(card.findViewById(R.id.btn1));
		assertEquals(charge.getString(R.string.charge_err_msg), dialogText());
		assertTrue(card.isShowing());
	}
}
