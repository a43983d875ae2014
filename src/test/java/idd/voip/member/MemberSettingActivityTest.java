package idd.voip.member;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import idd.app.util.DeviceUtil;
import idd.app.util.SharedPreferencesUtil;
import idd.voip.AppTestSupport;
import idd.voip.account.LoginActivity;
import idd.voip.account.RegisterActivity_2;
import idd.voip.main.LauncherActivity;
import idd.voip.main.MainActivity;
import idd.voip.main.PublicData;
import idd.voip.setting.HelpActivity;
import idd.voip.setting.HelpInfoActivity;
import idd.voip.setting.YourCommentsActivity;
import stub.server.OperatorServer;

import elrefen.voip.main.R;

public class MemberSettingActivityTest extends AppTestSupport {
	static final String SETTING = "elrefen_voip_setting";
	private final Application app = RuntimeEnvironment.getApplication();

	private static MemberSettingActivity settings() {
		return open(MemberSettingActivity.class, new Intent());
	}

	private static String tipText() {
		TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.txt1);
		return text == null ? "" : text.getText().toString();
	}

	private static String errText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMsg)).getText().toString();
	}

	private static void type(Dialog d, int id, String text) {
		((EditText) d.findViewById(id)).setText(text);
	}

	private static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Logout forgets the saved account; the app starts again and lands on the welcome screen. */
	@Test
	public void logoutRestartsAtWelcome() {
		loggedIn("13900000911", "pw911", 5);
		SharedPreferencesUtil.putString(app, SETTING, "app_version", DeviceUtil.getAppVersion(app));
		MemberSettingActivity set = settings();
		click(set.findViewById(R.id.btn_exit));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn1));
		assertEquals("", SharedPreferencesUtil.getString(app, SETTING, "login_user", "x"));
		assertEquals("", SharedPreferencesUtil.getString(app, SETTING, "login_password", "x"));
		assertTrue(set.isFinishing());
		Intent restart = shadowOf(set).getNextStartedActivity();
		assertEquals(LauncherActivity.class.getName(), restart.getComponent().getClassName());

		PublicData.isLogout = false; // the restart is a new process
		for (NetworkInfo info : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo())
			ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, restart).setup().get();
		next(launcher, RegisterActivity_2.class);
	}

	/** The city code dialog shows the stored code, clears it, and stores the new one where PublicData.getCityCode reads it. */
	@Test
	public void cityCodeIsStored() {
		loggedIn("13900000912", "pw912", 5);
		SharedPreferencesUtil.putString(app, PublicData.Shared_Preferences_cityCode, "cityCode", "020");
		MemberSettingActivity set = settings();
		click(set.findViewById(R.id.rel_area_code));
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText code = dialog.findViewById(R.id.edt_code);
		assertEquals("020", code.getText().toString());
		click(dialog.findViewById(R.id.btn_code));
		assertEquals("", code.getText().toString());
		type(dialog, R.id.edt_code, "0755");
		click(dialog.findViewById(R.id.btn_confirm));
		assertFalse(dialog.isShowing());
		assertEquals("0755", PublicData.getCityCode(app));
		assertEquals(app.getString(R.string.set_citycode_succeed), tipText());
	}

	/** Version check: a newer build offers the update dialog, whose cancel closes it; the newest build says so. */
	@Test
	public void versionCheck() {
		loggedIn("13900000913", "pw913", 5);
		MemberSettingActivity set = settings();
		int latest = server.latestBuild;
		server.latestBuild = PublicData.buildNumber + 1;
		try {
			click(set.findViewById(R.id.rel_new_version));
			waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btnUpgrade) != null);
			Dialog update = ShadowDialog.getLatestDialog();
			String detail = ((TextView) update.findViewById(R.id.txtDetail)).getText().toString();
			assertTrue(detail, detail.contains("新版本 " + server.latestBuild));
			click(update.findViewById(R.id.btnCancel));
			assertFalse(update.isShowing());
		} finally {
			server.latestBuild = latest;
		}
		click(set.findViewById(R.id.rel_new_version));
		waitUntil("the answer", () -> tipText().equals(app.getString(R.string.you_ve_updated_to_the_latest_version)));
	}

	/** About shows the version and calls the hotline; help lists the questions of a topic from its file. */
	@Test
	public void aboutAndHelpPages() {
		loggedIn("13900000914", "pw914", 5);
		MemberSettingActivity set = settings();
		click(set.findViewById(R.id.rel_about_elrefen));
		AboutIddActivity about = next(set, AboutIddActivity.class);
		assertEquals(PublicData.AppVersion, ((TextView) about.findViewById(R.id.txt_version)).getText().toString());
		click(about.findViewById(R.id.lr_hotline));
		Intent call = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertTrue(call.getData().toString().startsWith("tel:"));

		click(set.findViewById(R.id.rel_help));
		HelpActivity help = next(set, HelpActivity.class);
		click(help.findViewById(R.id.rel_call));
		HelpInfoActivity info = next(help, HelpInfoActivity.class);
		assertEquals(app.getString(R.string.call_number), ((TextView) info.findViewById(R.id.textView1)).getText().toString());
		ListView list = info.findViewById(R.id.help_list);
		assertTrue(list.getAdapter().getCount() > 1);
		TextView question = list.getAdapter().getView(0, null, list).findViewById(R.id.txt_question);
		assertEquals("怎样用回拨电话打电话？", question.getText().toString());
	}

	/** Wrong old password and mismatched new ones are refused; then the change reaches the server and the new password logs in. */
	@Test
	public void passwordChangeThenLoginWithNewPassword() {
		OperatorServer.Account acc = loggedIn("13900000915", "pw9150", 5);
		String oldPw = acc.pw;
		MemberSettingActivity set = settings();
		click(set.findViewById(R.id.rel_change_pw));
		PassWordChangeActivity change = next(set, PassWordChangeActivity.class);
		type(change, R.id.edt_oldpw, "wrong0");
		type(change, R.id.edt_newpw, "new9150");
		type(change, R.id.edt_confirm_newpw, "new9150");
		click(change.findViewById(R.id.btn_confirm));
		assertEquals(app.getString(R.string.password_error), errText());
		type(change, R.id.edt_oldpw, "pw9150");
		type(change, R.id.edt_confirm_newpw, "new9151");
		click(change.findViewById(R.id.btn_confirm));
		assertEquals(app.getString(R.string.passwor_no_same), errText());
		assertEquals(oldPw, acc.pw);

		type(change, R.id.edt_confirm_newpw, "new9150");
		click(change.findViewById(R.id.btn_confirm));
		waitUntil("the change", () -> tipText().equals(app.getString(R.string.change_password_success)));
		assertNotEquals(oldPw, acc.pw);
		assertEquals("new9150", SharedPreferencesUtil.getString(app, SETTING, "login_password", ""));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn1));
		assertTrue(change.isFinishing());

		LoginActivity login = open(LoginActivity.class, new Intent());
		type(login, R.id.edtAccountNum, "13900000915");
		type(login, R.id.edtPassword, "new9150");
		click(login.findViewById(R.id.btnLogin));
		next(login, MainActivity.class);
	}

	/** An empty comment is refused; a written one reaches the server with the sender and the device. */
	@Test
	public void commentIsSent() {
		loggedIn("13900000916", "pw916", 5);
		MemberSettingActivity set = settings();
		click(set.findViewById(R.id.rel_your_comments));
		YourCommentsActivity comments = next(set, YourCommentsActivity.class);
		int before = server.comments.size();
		click(comments.findViewById(R.id.btn_comment));
		assertEquals(app.getString(R.string.comment_tip1), errText());

		type(comments, R.id.edt_comment, "回拨很清晰");
		click(comments.findViewById(R.id.btn_comment));
		waitUntil("the thanks", () -> tipText().equals(app.getString(R.string.thank_your_comments)));
		assertEquals(before + 1, server.comments.size());
		String[] last = server.comments.get(before);
		assertEquals("13900000916", last[0]);
		assertEquals("回拨很清晰", last[1]);
		assertTrue(last[2].contains("Android"));
	}
}
