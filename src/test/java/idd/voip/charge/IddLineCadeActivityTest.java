/*
 * Tests card payment on IddLineCadeActivity: the PIN field's 12-character cap, and the server
 * refusing an unknown card and then crediting it once known. A pay helper types the PIN, presses
 * pay and waits for the tip dialog, and ChargeForOtherActivityTest reuses it along with type. A
 * third test points the app at a local HTTP server that answers with an HTML page, and checks that
 * this counts as a network error.
 */
package idd.voip.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;

import elrefen.voip.main.R;
import idd.voip.AppTestSupport;
import idd.voip.call.BusinessData;
import idd.voip.main.MainActivity;
import idd.voip.main.PublicData;
import idd.voip.main.RechargeFragmentTest;
import idd.voip.widget.LoadingDialog;
import idd.voip.widget.ShowTipDialog;
import stub.server.OperatorServer;

public class IddLineCadeActivityTest extends AppTestSupport {

	/** Key by key, as the keyboard types. */
	static void type(EditText edit, String keys) {
		for (char c : keys.toCharArray()) {
			// append goes through the field's input filters, so length caps apply per key as on a
			// keyboard.
			edit.append(String.valueOf(c));
		}
	}

	/** Types the PIN, sends it and waits for the server's answer in a dialog. */
	static String pay(IddLineCadeActivity idd, String pin) {
		EditText edit = idd.findViewById(R.id.idd_password);
		// Cleared first so a retry replaces the PIN instead of adding to the earlier one.
		edit.setText("");
		type(edit, pin);
		ShadowDialog.reset();
		click(idd.findViewById(R.id.btn_charger));
		// Waits for a ShowTipDialog specifically, since a loading dialog is shown while the
		// request runs.
		waitUntil("the answer to ddPay", () -> ShadowDialog.getLatestDialog() instanceof ShowTipDialog);
		return dialogText();
	}

	@Test
	public void pinHasTwelveCharacters() {
		loggedIn("13800000201", "pw0201", 5);
		IddLineCadeActivity idd = open(IddLineCadeActivity.class, new Intent());
		EditText pin = idd.findViewById(R.id.idd_password);
		type(pin, "A2345678901");
		click(idd.findViewById(R.id.btn_charger));
		// Eleven characters are one short and are refused locally.
		assertEquals(idd.getString(R.string.charge_err_msg), dialogText());
		// "BC" typed on top of 11 characters keeps only "B", as the field stops at 12.
		type(pin, "BC");
		assertEquals("A2345678901B", pin.getText().toString());
	}

	/** A card the server knows tops up a new account, which may then sign in. */
	@Test
	public void cardTopUpIsUnpaidUntilTheServerKnowsTheCard() {
		OperatorServer.Account account = loggedIn("13800000202", "pw0202", 0);
		MainActivity main = RechargeFragmentTest.rechargeTab();
		click(main.findViewById(R.id.rel_recharge_idd));
		Intent started = shadowOf(main).getNextStartedActivity();
		IddLineCadeActivity idd = open(IddLineCadeActivity.class, started);
		// Opened from the recharge tab for the user's own account, the for-other section is
		// hidden.
		assertEquals(View.GONE, idd.findViewById(R.id.ly_forother).getVisibility());

		assertEquals(idd.getString(R.string.idd_charge_err), pay(idd, "CARD00000202"));
		assertEquals(0.0, account.balance, 0);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn1));
		// Dismissing the refusal keeps the screen open so the user can retry.
		assertFalse(idd.isFinishing());

		server.addCard("CARD00000202", 50);
		String answer = pay(idd, "CARD00000202");
		// A 50 card on a zero balance must report this top-up as 50.00 and the balance as 50.00,
		// plus the success line.
		assertTrue(answer, answer.contains("本次充值50.00元，余额50.00元") && answer.contains(idd.getString(R.string.idd_line_sus1)));
		assertEquals(50.0, account.balance, 0);
		assertEquals(0, BusinessData.getInstance().getSignNum());
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn1));
		assertTrue(idd.isFinishing());
		// The finished screen's result is handed back to the main screen, which must stay on page
		// 2 and show the new balance.
		shadowOf(main).receiveResult(started, shadowOf(idd).getResultCode(), shadowOf(idd).getResultIntent());
		assertEquals(2, PublicData.MainCurrentPage);
		assertEquals("￥50.00", text(main, R.id.txt_balance));
	}

	/** A retry whose reply is no JSON (a gateway's page) is a network error, not the earlier try's answer. */
	@Test
	public void unreadableReplyAfterAnEarlierAnswer() throws Exception {
		loggedIn("13800000203", "pw0203", 0);
		IddLineCadeActivity idd = open(IddLineCadeActivity.class, new Intent());
		assertEquals(idd.getString(R.string.idd_charge_err), pay(idd, "CARD00000203"));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn1));

		// Port 0 lets the system pick a free port, read back from getAddress for the URL below.
		HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		gateway.createContext("/", ex -> {
			byte[] page = "<html>502 Bad Gateway</html>".getBytes("UTF-8");
			// Answers 200 with an HTML body, so the HTTP status alone cannot show the failure;
			// only parsing the reply can.
			ex.sendResponseHeaders(200, page.length);
			ex.getResponseBody().write(page);
			ex.close();
		});
		gateway.start();
		PublicData.PAGE_URL_PREFIX = "http://127.0.0.1:" + gateway.getAddress().getPort() + "/pubapis";
		try {
			ShadowDialog.reset();
			click(idd.findViewById(R.id.btn_charger));
			// Waits until the loading dialog has been replaced by a dialog with text, so the
			// earlier refusal, already cleared by the reset, cannot pass.
			waitUntil("the answer to ddPay", () -> !(ShadowDialog.getLatestDialog() instanceof LoadingDialog) && !dialogText().isEmpty());
			assertEquals(idd.getString(R.string.network_err_msg), dialogText());
		} finally {
			// Stopped in finally so the port is freed even when an assertion fails.
			gateway.stop(0);
		}
	}
}
