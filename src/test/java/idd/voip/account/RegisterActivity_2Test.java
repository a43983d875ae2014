/*
 * Opens the welcome screen with a SIM operator set and checks that the SMS numbers the server
 * returns for that operator reach both PublicData and the saved settings. It then checks that the
 * register and sign-in buttons start their own screens. The register button also sets the SMS
 * verify type.
 */
package idd.voip.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;

import elrefen.voip.main.R;
import idd.app.util.SharedPreferencesUtil;
import idd.voip.AppTestSupport;
import idd.voip.main.PublicData;

public class RegisterActivity_2Test extends AppTestSupport {

	@Test
	public void welcomeStoresTheOperatorsNumbersAndLeadsToRegisterOrLogin() {
		// A China Unicom SIM gets the server's China Unicom number.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
		// Cleared first so the wait below only succeeds once the welcome screen has stored a fresh
		// value.
		PublicData.ServerSmsNum = "";
		PublicData.SmsVerifyType = 0;
		RegisterActivity_2 welcome = open(RegisterActivity_2.class, null);
		waitUntil("the SMS numbers", () -> !PublicData.ServerSmsNum.equals(""));
		assertEquals("10655000002", PublicData.ServerSmsNum);
		assertEquals("10655000002", PublicData.QuickSmsRegisterNum);
		assertEquals("10655000002", SharedPreferencesUtil.getString(app, SETTING, "serverSmsNum", ""));
		assertEquals("10655000002", SharedPreferencesUtil.getString(app, SETTING, "quickSmsRegisterNum", ""));

		// Register must start RegisterActivity and set SmsVerifyType from 0 to 1, the value reset
		// above.
		click(welcome.findViewById(R.id.btnRegister));
		assertEquals(RegisterActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, PublicData.SmsVerifyType);
		click(welcome.findViewById(R.id.btnSignIn));
		assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}
}
