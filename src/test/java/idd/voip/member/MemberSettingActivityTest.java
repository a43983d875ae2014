/*
 * UI tests of the settings screen and the pages it opens: logout, city code, version check, about
 * and help, password change and comments. Each test logs in an account on the test server first.
 * press clicks a view and returns the activity that the click started, so the tests walk from
 * screen to screen. Some tests read or change the shared server's state (latestBuild, comments,
 * acc.pw), and versionCheck puts latestBuild back when it ends.
 */
package idd.voip.member;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import idd.app.util.DeviceUtil;
import idd.app.util.MD5Util;
import idd.app.util.SharedPreferencesUtil;
import idd.voip.AppTestSupport;
import idd.voip.account.RegisterActivity_2;
import idd.voip.main.LauncherActivity;
import idd.voip.main.PublicData;
import idd.voip.setting.HelpActivity;
import idd.voip.setting.HelpInfoActivity;
import idd.voip.setting.YourCommentsActivity;
import stub.server.OperatorServer;

import elrefen.voip.main.R;

public class MemberSettingActivityTest extends AppTestSupport {
	private static MemberSettingActivity settings() {
		return open(MemberSettingActivity.class, new Intent());
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Logout forgets the saved account; the app starts again and lands on the welcome screen. */
	@Test
	public void logoutRestartsAtWelcome() {
		loggedIn("13900000911", "pw911", 5);
		// Saves the running build's version under app_version before logout, so the restart below
		// runs with a stored version that matches the build.
		SharedPreferencesUtil.putString(app, SETTING, "app_version", DeviceUtil.getAppVersion(app));
		MemberSettingActivity set = settings();
		click(set.findViewById(R.id.btn_exit));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn1));
		// The default "x" makes these asserts prove that each key holds an empty string rather
		// than being absent.
		assertEquals("", SharedPreferencesUtil.getString(app, SETTING, "login_user", "x"));
		assertEquals("", SharedPreferencesUtil.getString(app, SETTING, "login_password", "x"));
		assertTrue(set.isFinishing());
		PublicData.isLogout = false; // the restart is a new process
		// The finishing settings screen started LauncherActivity, and LauncherActivity started
		// RegisterActivity_2.
		next(next(set, LauncherActivity.class), RegisterActivity_2.class);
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
		// btn_code empties the field that was filled from the stored "020".
		click(dialog.findViewById(R.id.btn_code));
		assertEquals("", code.getText().toString());
		code.setText("0755");
		click(dialog.findViewById(R.id.btn_confirm));
		assertFalse(dialog.isShowing());
		assertEquals("0755", PublicData.getCityCode(app));
		assertEquals(app.getString(R.string.set_citycode_succeed), dialogText());
	}

	/** Version check: a newer build offers the update dialog, whose cancel closes it; the newest build says so. */
	@Test
	public void versionCheck() {
		loggedIn("13900000913", "pw913", 5);
		MemberSettingActivity set = settings();
		// latestBuild is saved and put back in finally, so later tests see the server's own value
		// even when an assert here fails.
		int latest = server.latestBuild;
		// One more than the running build makes the server's version the newer one.
		server.latestBuild = PublicData.buildNumber + 1;
		try {
			click(set.findViewById(R.id.rel_new_version));
			// The check answers asynchronously, so the test waits for a dialog that has
			// btnUpgrade.
			waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btnUpgrade) != null);
			Dialog update = ShadowDialog.getLatestDialog();
			String detail = ((TextView) update.findViewById(R.id.txtDetail)).getText().toString();
			assertTrue(detail, detail.contains("新版本 " + server.latestBuild));
			click(update.findViewById(R.id.btnCancel));
			assertFalse(update.isShowing());
		} finally {
			server.latestBuild = latest;
		}
		// With the saved value back, the check answers that the build is the newest. This holds
		// only while the server's own latestBuild is not above PublicData.buildNumber.
		click(set.findViewById(R.id.rel_new_version));
		waitUntil("the answer", () -> dialogText().equals(app.getString(R.string.you_ve_updated_to_the_latest_version)));
	}

	/** About shows the version and calls the hotline; help lists the questions of a topic from its file. */
	@Test
	public void aboutAndHelpPages() {
		loggedIn("13900000914", "pw914", 5);
		MemberSettingActivity set = settings();
		AboutIddActivity about = press(set, R.id.rel_about_elrefen, AboutIddActivity.class);
		assertEquals(PublicData.AppVersion, text(about, R.id.txt_version));
		click(about.findViewById(R.id.lr_hotline));
		Intent call = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The hotline is dialed through a tel: URI with ACTION_CALL.
		assertTrue(call.getData().toString().startsWith("tel:"));

		HelpActivity help = press(set, R.id.rel_help, HelpActivity.class);
		HelpInfoActivity info = press(help, R.id.rel_call, HelpInfoActivity.class);
		assertEquals(app.getString(R.string.call_number), text(info, R.id.textView1));
		ListView list = info.findViewById(R.id.help_list);
		assertTrue(list.getAdapter().getCount() > 1);
		// The row is built outside the list so that it can be handed back as convertView below.
		View row = list.getAdapter().getView(0, null, list);
		TextView question = row.findViewById(R.id.txt_question);
		assertEquals("怎样用回拨电话打电话？", question.getText().toString());
		// An expanded row reused for another question shows that question folded.
		click(row.findViewById(R.id.ly_item));
		assertEquals(View.VISIBLE, row.findViewById(R.id.txt_answers).getVisibility());
		// Reusing the expanded row for question 1 must set its answer back to GONE; otherwise the
		// reused row would show the other question already open.
		list.getAdapter().getView(1, row, list);
		assertEquals(View.GONE, row.findViewById(R.id.txt_answers).getVisibility());
	}

	/** Wrong old password and mismatched new ones are refused; then the change reaches the server and is saved for the next log-in. */
	@Test
	public void passwordChangeReachesTheServerAndIsSaved() {
		OperatorServer.Account acc = loggedIn("13900000915", "pw9150", 5);
		// oldPw lets the test confirm that the refused attempts left the server's password
		// unchanged.
		String oldPw = acc.pw;
		MemberSettingActivity set = settings();
		PassWordChangeActivity change = press(set, R.id.rel_change_pw, PassWordChangeActivity.class);
		// The first attempt fails only on the old password, because the two new fields match.
		type(change, R.id.edt_oldpw, "wrong0");
		type(change, R.id.edt_newpw, "new9150");
		type(change, R.id.edt_confirm_newpw, "new9150");
		click(change.findViewById(R.id.btn_confirm));
		assertEquals(app.getString(R.string.password_error), dialogText());
		type(change, R.id.edt_oldpw, "pw9150");
		// Only the confirmation changes here, so the second refusal comes from the mismatch alone.
		type(change, R.id.edt_confirm_newpw, "new9151");
		click(change.findViewById(R.id.btn_confirm));
		assertEquals(app.getString(R.string.passwor_no_same), dialogText());
		assertEquals(oldPw, acc.pw);

		type(change, R.id.edt_confirm_newpw, "new9150");
		click(change.findViewById(R.id.btn_confirm));
		waitUntil("the change", () -> dialogText().equals(app.getString(R.string.change_password_success)));
		// The server keeps the MD5 of the new password, while preferences keep it in plain text
		// for the next log-in.
		assertEquals(MD5Util.MD5("new9150"), acc.pw);
		assertEquals("new9150", SharedPreferencesUtil.getString(app, SETTING, "login_password", ""));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn1));
		assertTrue(change.isFinishing());
	}

	/** An empty comment is refused; a written one reaches the server with the sender and the device. */
	@Test
	public void commentIsSent() {
		loggedIn("13900000916", "pw916", 5);
		MemberSettingActivity set = settings();
		YourCommentsActivity comments = press(set, R.id.rel_your_comments, YourCommentsActivity.class);
		// The server's comment list is shared, so the new comment is the one at index before.
		int before = server.comments.size();
		click(comments.findViewById(R.id.btn_comment));
		assertEquals(app.getString(R.string.comment_tip1), dialogText());

		type(comments, R.id.edt_comment, "回拨很清晰");
		click(comments.findViewById(R.id.btn_comment));
		waitUntil("the thanks", () -> dialogText().equals(app.getString(R.string.thank_your_comments)));
		assertEquals(before + 1, server.comments.size());
		// Each comment is recorded as the sender's number, the text and a device description.
		String[] last = server.comments.get(before);
		assertEquals("13900000916", last[0]);
		assertEquals("回拨很清晰", last[1]);
		assertTrue(last[2].contains("Android"));
	}
}
