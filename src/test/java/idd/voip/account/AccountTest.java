/*
 * Runs the account flows end to end through the real screens against OperatorServer: registering
 * with an SMS code, forgotten-password reset, and login. Each test starts from the logged-out
 * state that newUser writes into PublicData and the saved settings, with its own fresh number.
 * Shared helpers open the welcome screen, type key by key, press buttons and wait for dialogs or
 * outgoing SMS. The flows then run as far as MainActivity. Assertions check both the screens and
 * the account records the server keeps.
 */
package idd.voip.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import elrefen.voip.main.R;
import idd.app.util.MD5Util;
import idd.app.util.SharedPreferencesUtil;
import idd.voip.AppTestSupport;
import idd.voip.FakePhone;
import idd.voip.main.MainActivity;
import idd.voip.main.PublicData;
import idd.voip.setting.SetPasswordConfirm;
import stub.server.OperatorServer;

/** Register, forgot password and log in, from the welcome screen as a new user runs them. */
public class AccountTest extends AppTestSupport {
	/**
	 * Shared across tests and bumped in newUser, so every test gets a number no earlier test has
	 * registered on the same server.
	 */
	static int next = 0;
	String num;

	@Before
	public void newUser() {
		// as the launcher leaves it when no account is saved
		PublicData.isFirstStart = true;
		// Set together with the cleared credentials below, so the app sees a fresh, logged-out
		// start rather than a saved session.
		PublicData.loginTime = System.currentTimeMillis();
		PublicData.LoginUser = PublicData.LoginPassword = "";
		SharedPreferencesUtil.putString(app, SETTING, "login_user", "");
		SharedPreferencesUtil.putString(app, SETTING, "login_password", "");
		// Installs FakePhone with "sms" before any screen opens, so the flows below can send and
		// receive SMS.
		FakePhone.install("sms");
		// Pads the counter to four digits so the number always has 11 digits, e.g. next 0 gives
		// "13704040000" and next 12 gives "13704040012".
		num = "1370404" + String.format("%04d", next++);
	}

	/** Types as a soft keyboard does, one key at a time through the field's filters. */
	static void type(Activity a, int id, String text) {
		// Goes through the InputConnection rather than setText, so the field's length limits and
		// formatting act on each key as they would on a device.
		EditText field = a.findViewById(id);
		InputConnection ic = field.onCreateInputConnection(new EditorInfo());
		for (char c : text.toCharArray())
			ic.commitText(String.valueOf(c), 1);
		// Runs the main-looper work that the typed text posts, so callers see the field in its
		// settled state.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitShown(String text) {
		// Needs the whole dialog text to match exactly; a tip that only contains the text does not
		// count.
		waitUntil("dialog \"" + text + "\"", () -> dialogText().equals(text));
	}

	static String waitSms(String to) {
		// Each outbox entry holds the recipient at index 0 and the body at index 1.
		waitUntil("SMS to " + to, () -> server.outbox.stream().anyMatch(m -> m[0].equals(to)));
		// reduce((a, b) -> b) keeps the last match, so a second code request returns the newer SMS
		// and not the first one.
		return server.outbox.stream().filter(m -> m[0].equals(to)).reduce((a, b) -> b).get()[1];
	}

	static String code(String sms) {
		// Strips every non-digit, so a body such as "code: 482913." gives "482913".
		return sms.replaceAll("\\D", "");
	}

	static <T extends Activity> T press(View button, Activity a, Class<T> screen) {
		click(button);
		// Fails through next unless the click starts the given screen, and returns that started
		// activity.
		return next(a, screen);
	}

	static RegisterActivity_2 welcome() {
		return open(RegisterActivity_2.class, null);
	}

	/** Number typed, code asked for; the code SMS arrives in the phone's inbox and fills the field. */
	void askCode(RegisterActivity reg) {
		// Requests the code, waits for the server's SMS to this number, then checks that the
		// button has turned into a numeric, disabled countdown.
		click(reg.findViewById(R.id.regetCode));
		String sms = waitSms(num);
		waitUntil("countdown", () -> text(reg, R.id.regetCode).matches("\\d+") && !reg.findViewById(R.id.regetCode).isEnabled());
		ContentValues v = new ContentValues();
		v.put("body", sms);
		// Writes the body into the SMS inbox provider so the app picks up the code as if a real
		// SMS had arrived; the test never types the code itself.
		app.getContentResolver().insert(Uri.parse("content://sms/inbox"), v);
		waitUntil("code filled in", () -> text(reg, R.id.edtVerify).equals(code(sms)));
	}

	/** Welcome, register, number typed, code asked for and filled in, register pressed. */
	RegisterSetPasswordActivity registered() {
		// Used by tests that need a registered account: the server has created it by the time the
		// password screen opens.
		RegisterActivity reg = press(welcome(), R.id.btnRegister, RegisterActivity.class);
		type(reg, R.id.edtPhoneNum, num);
		askCode(reg);
		return press(reg, R.id.btnRegister, RegisterSetPasswordActivity.class);
	}

	@Test
	public void registerSetsTypedPasswordAndInviteCodeThenMain() {
		// The inviter's code is read from the server record, so it always matches whatever code
		// the server generated.
		OperatorServer.Account inviter = server.addAccount("13800001111", "111111", 0);
		RegisterSetPasswordActivity set = registered();
		assertTrue(server.accounts.containsKey(num));
		type(set, R.id.edt_invite_code, inviter.inviteCode);
		waitShown("邀请码验证成功");
		// Typed with seven digits while the confirmation has six; the field keeps only the first
		// six and groups them after four, so "1234567" reads "1234 56" and both entries match
		// "123456".
		type(set, R.id.edt_pw1, "1234567");
		type(set, R.id.edt_pw2, "123456");
		assertEquals("1234 56", text(set, R.id.edt_pw1));
		click(set.findViewById(R.id.btn_confirm));
		waitShown(set.getString(R.string.change_password_success));
		press(ShadowDialog.getLatestDialog().findViewById(R.id.btn1), set, MainActivity.class);
		// The server stores an MD5 of the password, so the comparison uses MD5Util.MD5 and not the
		// plain text.
		assertEquals(MD5Util.MD5("123456"), server.accounts.get(num).pw);
		assertEquals(inviter.user, server.accounts.get(num).invitedBy);
		assertTrue(PublicData.getIsLogin());
	}

	@Test
	public void registerChecksNumberAndCode() {
		RegisterActivity reg = press(welcome(), R.id.btnRegister, RegisterActivity.class);
		// Has ten digits, so it is refused with the 11-digit tip before any request is made.
		type(reg, R.id.edtPhoneNum, "1391234567");
		click(reg.findViewById(R.id.regetCode));
		assertEquals(reg.getString(R.string.please_enter_11bit_phone_num), dialogText());
		((EditText) reg.findViewById(R.id.edtPhoneNum)).setText("");
		// Same length as num but starting with 2, which must be refused as a wrong number and not
		// for its length.
		type(reg, R.id.edtPhoneNum, "2" + num.substring(1));
		click(reg.findViewById(R.id.regetCode));
		assertEquals(reg.getString(R.string.please_enter_right_phone_num), dialogText());
		((EditText) reg.findViewById(R.id.edtPhoneNum)).setText("");
		type(reg, R.id.edtPhoneNum, num);
		click(reg.findViewById(R.id.regetCode));
		String code = code(waitSms(num));
		click(reg.findViewById(R.id.btnRegister));
		assertEquals(reg.getString(R.string.Please_input_SMS_verify_code), dialogText());
		// Picks a six-digit code that is certain to differ from the real one, whatever the server
		// sent.
		type(reg, R.id.edtVerify, code.equals("000000") ? "000001" : "000000");
		click(reg.findViewById(R.id.btnRegister));
		assertEquals(reg.getString(R.string.SMS_verify_code_error), dialogText());
		assertNull(shadowOf(reg).getNextStartedActivity());
		// Neither bad number nor wrong code may create the account on the server.
		assertFalse(server.accounts.containsKey(num));
	}

	@Test
	public void registeredNumberIsSentToLogin() {
		// Creates the account before the number is typed, so the code request must redirect to
		// login and never send an SMS.
		server.addAccount(num, "111111", 0);
		RegisterActivity reg = press(welcome(), R.id.btnRegister, RegisterActivity.class);
		type(reg, R.id.edtPhoneNum, num);
		click(reg.findViewById(R.id.regetCode));
		waitShown(reg.getString(R.string.number_have_registered));
		LoginActivity login = press(ShadowDialog.getLatestDialog().findViewById(R.id.btn1), reg, LoginActivity.class);
		assertEquals(num, text(login, R.id.edtAccountNum));
		assertTrue(server.outbox.stream().noneMatch(m -> m[0].equals(num)));
	}

	@Test
	public void shortOrMismatchedPasswordsRefusedThenMainWithoutInviteCode() {
		RegisterSetPasswordActivity set = registered();
		String pw = server.accounts.get(num).pw;
		// Five characters are refused, and the first field is cleared as the next assertion
		// checks.
		type(set, R.id.edt_pw1, "12345");
		type(set, R.id.edt_pw2, "12345");
		click(set.findViewById(R.id.btn_confirm));
		assertEquals(set.getString(R.string.password_input_error), dialogText());
		assertEquals("", text(set, R.id.edt_pw1));
		type(set, R.id.edt_pw1, "123456");
		type(set, R.id.edt_pw2, "123457");
		click(set.findViewById(R.id.btn_confirm));
		assertEquals(set.getString(R.string.password_input_error), dialogText());
		// A second press without retyping gives the other error tip; the test checks only which
		// tip each press shows.
		click(set.findViewById(R.id.btn_confirm));
		assertEquals(set.getString(R.string.password_input_error1), dialogText());
		// None of the refused attempts may change the password the server holds.
		assertEquals(pw, server.accounts.get(num).pw);
		type(set, R.id.edt_pw1, "112233");
		type(set, R.id.edt_pw2, "112233");
		click(set.findViewById(R.id.btn_confirm));
		// Without an invite code, the tip shown before moving on only has to contain the "invite
		// code not verified" wording.
		waitUntil("no invite code tip", () -> dialogText().contains("未验证邀请码"));
		press(ShadowDialog.getLatestDialog().findViewById(R.id.btn1), set, MainActivity.class);
		assertEquals(MD5Util.MD5("112233"), server.accounts.get(num).pw);
	}

	@Test
	public void forgotPasswordResetsThenMain() {
		server.addAccount(num, "111111", 0);
		LoginActivity login = press(welcome(), R.id.btnSignIn, LoginActivity.class);
		type(login, R.id.edtAccountNum, num);
		// The number typed on login carries over to the reset screen, which reuses
		// RegisterActivity with the forgot-password title.
		RegisterActivity reg = press(login, R.id.txtForgotPassword, RegisterActivity.class);
		assertEquals(reg.getString(R.string.forget_password), text(reg, R.id.textView1));
		assertEquals(num, text(reg, R.id.edtPhoneNum));
		askCode(reg);
		SetPasswordConfirm set = press(reg, R.id.btnRegister, SetPasswordConfirm.class);
		type(set, R.id.edtNewPassword, "654321");
		type(set, R.id.edtConfirmPassword, "654320");
		click(set.findViewById(R.id.btnSubmit));
		// Mismatched entries are refused locally; the field is then cleared so the next typing
		// replaces it rather than appending.
		assertEquals(set.getString(R.string.password_error), dialogText());
		((EditText) set.findViewById(R.id.edtConfirmPassword)).setText("");
		type(set, R.id.edtConfirmPassword, "654321");
		click(set.findViewById(R.id.btnSubmit));
		waitShown(set.getString(R.string.change_password_success));
		press(ShadowDialog.getLatestDialog().findViewById(R.id.btn1), set, MainActivity.class);
		assertEquals(MD5Util.MD5("654321"), server.accounts.get(num).pw);
		assertTrue(PublicData.getIsLogin());
	}

	@Test
	public void loginShowsServerMessageOnWrongPasswordThenMain() {
		// The balance of 5 is checked after login, against the login response kept in
		// BusinessData.
		server.addAccount(num, "246810", 5);
		LoginActivity login = press(welcome(), R.id.btnSignIn, LoginActivity.class);
		type(login, R.id.edtAccountNum, num);
		// "24681" is one character short and gets the local input_password tip; appending "1"
		// makes "246811", which is long enough but wrong, so only the server's wrong-password
		// message can explain the refusal.
		type(login, R.id.edtPassword, "24681");
		click(login.findViewById(R.id.btnLogin));
		assertEquals(login.getString(R.string.input_password), dialogText());
		type(login, R.id.edtPassword, "1");
		click(login.findViewById(R.id.btnLogin));
		waitShown("密码错误");
		assertNull(shadowOf(login).getNextStartedActivity());
		((EditText) login.findViewById(R.id.edtPassword)).setText("");
		type(login, R.id.edtPassword, "246810");
		press(login, R.id.btnLogin, MainActivity.class);
		// The saved login password is the plain text the user typed, unlike the MD5 form the
		// server stores.
		assertEquals("246810", SharedPreferencesUtil.getString(app, SETTING, "login_password", ""));
		assertEquals(5.0, idd.voip.call.BusinessData.getInstance().getLoginResponse().getBalance(), 0);
	}
}
