/*
 * UI tests of the member info screen: each test prepares an account on the test server, or puts
 * suites straight into the BusinessData singleton, then opens MemberInfoActivity and reads its
 * fields by view id. Money and gift time are checked in the screen's own formats.
 */
package idd.voip.member;

import static org.junit.Assert.*;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.Arrays;

import idd.voip.AppTestSupport;
import idd.voip.account.LoginHelper;
import idd.voip.call.BusinessData;
import idd.voip.gson.info.InfoCurrentSuites;
import stub.server.OperatorServer;

import elrefen.voip.main.R;

public class MemberInfoActivityTest extends AppTestSupport {

	/** Number, invite code, balance and its validity, the sign-in gift suite; copy puts the invite code on the clipboard. */
	@Test
	public void showsAccountAndCopiesInviteCode() {
		OperatorServer.Account acc = loggedIn("13900000301", "pw301", 8.5);
		acc.giftSeconds = 600;
		// Logs in again after giftSeconds is set, so that the account data the screen reads
		// includes the 600 seconds.
		LoginHelper.login();
		MemberInfoActivity info = open(MemberInfoActivity.class, new Intent());
		assertEquals("13900000301", text(info, R.id.txt_user));
		assertEquals(acc.inviteCode, text(info, R.id.txt_invitecode));
		// A balance of 8.5 is shown with two decimals as "￥8.50".
		assertEquals("￥8.50", text(info, R.id.txt_balance));
		assertEquals(acc.validTime, text(info, R.id.txt_balance_valid_day));
		// 600 gift seconds divided by 60 give the "10.0" minutes shown.
		assertEquals("10.0分钟", text(info, R.id.txt_hid_freemins));
		assertEquals(acc.validTime, text(info, R.id.txt_hid_valid));

		click(info.findViewById(R.id.btn_copy));
		ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(acc.inviteCode, clip.getText().toString());
		assertTrue(dialogText().startsWith("复制成功"));
	}

	/** Two suites of no package, one shown and one hidden: each validity goes to its own field. */
	@Test
	public void eachSuiteValidityInItsField() {
		loggedIn("13900000302", "pw302", 8.5);
		// These suites are placed in BusinessData after log-in, so the screen must take them from
		// there when it opens. The suite with isCli 1 fills the dis fields and the one with isCli
		// 0 fills the hid fields.
		BusinessData.getInstance().setInfoCurrentSuites(Arrays.asList(new Gson().fromJson("[{suitesName:'国内包月',isCli:1,"
				+ "expireTime:'2027-01-31',infoGiftTimes:[{giftTime:'1200'}]},{suitesName:'来电显示',isCli:0,expireTime:'2027-06-30',"
				+ "infoGiftTimes:[{giftTime:'600'}]}]", InfoCurrentSuites[].class)));
		MemberInfoActivity info = open(MemberInfoActivity.class, new Intent());
		// 1200 gift seconds of the shown suite are 20.0 minutes, here with the "min" suffix.
		assertEquals("20.0min", text(info, R.id.txt_dis_freemins));
		assertEquals("2027-01-31", text(info, R.id.txt_dis_valid));
		assertEquals("2027-06-30", text(info, R.id.txt_hid_valid));
	}
}
