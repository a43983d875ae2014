package idd.voip.charge;

import static idd.voip.main.RechargeFragmentTest.latestDialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import elrefen.voip.main.R;
import idd.voip.AppTestSupport;
import idd.voip.main.MainActivity;
import idd.voip.main.PublicData;
import idd.voip.main.RechargeFragmentTest;
import idd.voip.widget.ShowTipDialog;
import stub.server.OperatorServer;

public class IddLineCadeActivityTest extends AppTestSupport {

	/** Key by key, as the keyboard types. */
	static void type(EditText edit, String keys) {
		for (char c : keys.toCharArray()) {
			edit.append(String.valueOf(c));
		}
	}

	/** Types the PIN, sends it and waits for the server's answer in a dialog. */
	static String pay(IddLineCadeActivity idd, String pin) {
		EditText edit = idd.findViewById(R.id.idd_password);
		edit.setText("");
		type(edit, pin);
		ShadowDialog.reset();
		click(idd.findViewById(R.id.btn_charger));
		waitUntil("the answer to ddPay", () -> ShadowDialog.getLatestDialog() instanceof ShowTipDialog);
		return latestDialogText(R.id.txt1);
	}

	@Test
	public void pinHasTwelveCharacters() {
		loggedIn("13800000201", "pw0201", 5);
		IddLineCadeActivity idd = open(IddLineCadeActivity.class, new Intent());
		EditText pin = idd.findViewById(R.id.idd_password);
		type(pin, "A2345678901");
		click(idd.findViewById(R.id.btn_charger));
		assertEquals(idd.getString(R.string.charge_err_msg), latestDialogText(R.id.txtMsg));
		type(pin, "BC");
		assertEquals("A2345678901B", pin.getText().toString());
	}

	@Test
	public void cardTopUpIsUnpaidUntilTheServerKnowsTheCard() {
		OperatorServer.Account account = loggedIn("13800000202", "pw0202", 5);
		MainActivity main = RechargeFragmentTest.rechargeTab();
		click(main.findViewById(R.id.rel_recharge_idd));
		Intent started = shadowOf(main).getNextStartedActivity();
		IddLineCadeActivity idd = open(IddLineCadeActivity.class, started);
		assertEquals(View.GONE, idd.findViewById(R.id.ly_forother).getVisibility());

		assertEquals(idd.getString(R.string.idd_charge_err), pay(idd, "CARD00000202"));
		assertEquals(5.0, account.balance, 0);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn1));
		assertFalse(idd.isFinishing());

		server.addCard("CARD00000202", 50);
		String answer = pay(idd, "CARD00000202");
		assertTrue(answer, answer.contains("本次充值50.00元，余额55.00元") && answer.contains(idd.getString(R.string.idd_line_sus1)));
		assertEquals(55.0, account.balance, 0);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn1));
		assertTrue(idd.isFinishing());
		shadowOf(main).receiveResult(started, shadowOf(idd).getResultCode(), shadowOf(idd).getResultIntent());
		assertEquals(2, PublicData.MainCurrentPage);
		assertEquals("￥55.00", ((TextView) main.findViewById(R.id.txt_balance)).getText().toString());
	}
}
