/*
 * UI tests of daily sign-in. Each test sets the account's last sign day and day count on the test
 * server, opens MemberSignActivity with MEMBER_SIGN set to 1, and checks three things: the button,
 * what the server counted, and the result code that the screen hands back on closing.
 */
package idd.voip.member;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import idd.voip.AppTestSupport;
import idd.voip.call.BusinessData;
import stub.server.OperatorServer;

import elrefen.voip.main.R;

public class MemberSignActivityTest extends AppTestSupport {

	private MemberSignActivity openSign() {
		return open(MemberSignActivity.class, new Intent().putExtra("MEMBER_SIGN", 1));
	}

	/** A paid account signs in: the server adds its gift and counts the days, and the button turns to "signed". */
	@Test
	public void signsInOnceADay() {
		OperatorServer.Account acc = loggedIn("13900000101", "pw101", 12.5);
		// With yesterday as the last sign day, signing today is allowed and extends the count from
		// 4 to 5.
		acc.signDay = LocalDate.now().minusDays(1);
		acc.signNum = 4;
		MemberSignActivity sign = openSign();
		Button button = sign.findViewById(R.id.btn_sign);
		assertTrue(button.isEnabled());
		assertEquals("签到", button.getText().toString());

		click(button);
		waitUntil("sign result", () -> dialogText().startsWith("签到成功"));
		assertEquals(5, acc.signNum);
		// The server adds a 300-second gift to the 0 the account started with.
		assertEquals(300, acc.giftSeconds);
		assertFalse(button.isEnabled());
		assertEquals("已签到", button.getText().toString());
		// BusinessData mirrors the server's answer after signing: isSign becomes 0 and signNum
		// becomes 5.
		assertEquals(0, BusinessData.getInstance().getIsSign());
		assertEquals(5, BusinessData.getInstance().getSignNum());

		// "call now" on the result dialog returns 0, which MainActivity turns into the dial pad.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn1));
		assertTrue(sign.isFinishing());
		assertEquals(0, shadowOf(sign).getResultCode());
	}

	/** Signed in already today (on another phone): the server refuses a second sign-in and gives no second gift. */
	@Test
	public void secondSignInTheSameDayIsRefused() {
		OperatorServer.Account acc = loggedIn("13900000102", "pw102", 6);
		// A sign day of today makes the server refuse the sign-in, so neither the count nor the
		// gift changes.
		acc.signDay = LocalDate.now();
		acc.signNum = 2;
		MemberSignActivity sign = openSign();
		click(sign.findViewById(R.id.btn_sign));
		waitUntil("refusal", () -> dialogText().equals("今天已签到"));
		assertEquals(2, acc.signNum);
		assertEquals(0, acc.giftSeconds);

		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn2));
		// btn2 on the refusal dialog closes the screen with result code 3.
		assertEquals(3, shadowOf(sign).getResultCode());
	}

	/** An account that never paid cannot sign in: the button says so, and "go to recharge" returns 2. */
	@Test
	public void unpaidAccountIsSentToRecharge() {
		loggedIn("13900000103", "pw103", 0);
		MemberSignActivity sign = openSign();
		Button button = sign.findViewById(R.id.btn_sign);
		// A balance of 0 disables the button as soon as the screen opens, before anything is
		// clicked.
		assertFalse(button.isEnabled());
		assertEquals("充值后可签到", button.getText().toString());
		click(sign.findViewById(R.id.txt_go_recharge));
		assertTrue(sign.isFinishing());
		assertEquals(2, shadowOf(sign).getResultCode());
	}
}
