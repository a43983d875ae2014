/*
 * Covers the call-back screens: CallingActivity asks the server to place a call or, when offline
 * or unanswered, sends an SMS to the server's number. The phone's ring, off-hook and idle states
 * then lead to CallBack, which shows the call record and offers share, recharge and home. Each
 * test starts from an empty call history, no recorded SMS and a fixed server SMS number. Call,
 * call-history and SMS effects are read from the server account, the SQLite history and the
 * ShadowSmsManager.
 */
package idd.voip.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.List;

import elrefen.voip.main.R;
import idd.app.util.SQLiteDBUtil;
import idd.app.util.SharedPreferencesUtil;
import idd.voip.AppTestSupport;
import idd.voip.adapter.FragmentTabAdapter;
import idd.voip.basic.ActivityManager;
import idd.voip.contact.ContactHelper;
import idd.voip.content.ContentBean;
import idd.voip.main.CallBack;
import idd.voip.main.CallViewFragmentTest;
import idd.voip.main.MainActivity;
import idd.voip.main.PublicData;
import idd.voip.member.MemberShareSMSActivity;
import stub.server.OperatorServer;

public class CallingActivityTest extends AppTestSupport {
	@Before
	public void fresh() {
		SQLiteDBUtil.getInstance(app).delAllCallHistory();
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		// Fixed so the SMS tests can check the destination exactly.
		PublicData.ServerSmsNum = "10690000004";
	}

	private List<ContentBean> history() {
		return SQLiteDBUtil.getInstance(app).getCallHistoryInfoList();
	}

	private ShadowSmsManager.TextSmsParams sms() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	/** The phone rings with the server's call, the user talks and hangs up: CallBack comes next. */
	private static CallBack ringTalkHangUp(CallingActivity calling) {
		TelephonyManager phone = (TelephonyManager) calling.getSystemService(Context.TELEPHONY_SERVICE);
		// Rings, answers and hangs up in that order; CallBack is expected only after the full
		// sequence.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "02566668888");
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		CallBack callBack = next(calling, CallBack.class);
		assertTrue(calling.isFinishing());
		return callBack;
	}

	private void offline() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Opens the calling screen for a number, as the dial pad leaves it in PublicData. */
	private static CallingActivity call(String number) {
		PublicData.CallingNum = number;
		// Fills CallingName the way the dial pad would, by contact lookup, so the screen shows the
		// same name.
		PublicData.CallingName = ContactHelper.getInstance().getNameByNum(number);
		return open(CallingActivity.class, new Intent());
	}

	/** The sent-SMS result that the radio would give back to the sent PendingIntent. */
	private void smsResult(int code) throws Exception {
		// Delivers the result code through the sent PendingIntent the app passed to SmsManager,
		// and idles the looper so the receiver has run before the caller asserts.
		sms().getSentIntent().send(app, code, null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Dialling a short number on the dial pad: the city code goes in front, ddCallback places the call on the
	 * server, the call is in the history; after the call CallBack shows the record from ddGetCdr and its share
	 * button opens the SMS invite, taking CallBack out of ActivityManager.
	 */
	@Test
	public void callThroughServerShowsRecordAfterwards() {
		OperatorServer.Account acc = loggedIn("13900000601", "pw601", 5);
		// 600 gift seconds are 10 minutes; after the 1'00" call shown later, 9 minutes must
		// remain.
		acc.giftSeconds = 600;
		// With city code 010 saved, the eight-digit local number is dialled as "010" + "62345678"
		// = "01062345678".
		SharedPreferencesUtil.putString(app, PublicData.Shared_Preferences_cityCode, "cityCode", "010");
		contacts("李雷", "62345678", "LI 李 LEI 雷");
		MainActivity main = open(MainActivity.class, new Intent());
		CallViewFragmentTest.type(main, "62345678");
		CallingActivity calling = press(main, R.id.ry_tab_calling, CallingActivity.class);
		assertEquals("李雷", text(calling, R.id.txtName));
		assertEquals("01062345678", text(calling, R.id.txtNum));
		waitUntil("the server's call", () -> acc.cdrs.size() == 1 && history().size() == 1);
		assertEquals("01062345678", acc.cdrs.get(0).get("calleeE164"));
		assertEquals("01062345678", history().get(0).getPhoneNum());
		assertEquals("李雷", history().get(0).getDisplayName());

		CallBack callBack = ringTalkHangUp(calling);
		assertEquals("李雷", text(callBack, R.id.txtName));
		assertEquals("01062345678", text(callBack, R.id.txtNum));
		click(callBack.findViewById(R.id.handle));
		waitUntil("the record", () -> callBack.findViewById(R.id.lyInfo).getVisibility() == View.VISIBLE);
		assertEquals("1'00\"", text(callBack, R.id.txtCallTime));
		assertEquals("￥0.00", text(callBack, R.id.txtCallCost));
		assertEquals(callBack.getString(R.string.idd_js_shengyu), text(callBack, R.id.txt_remaining));
		assertEquals("9" + callBack.getString(R.string.min), text(callBack, R.id.txt_over_mins));
		assertEquals("￥5.00", text(callBack, R.id.txt_balance));

		click(callBack.findViewById(R.id.btn_share_contact));
		Intent share = shadowOf(callBack).getNextStartedActivity();
		assertEquals(MemberShareSMSActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("01062345678", share.getStringExtra("CONTACT_NUM"));
		assertTrue(callBack.isFinishing());
		// The share button finishes CallBack and removes it from ActivityManager, so it can no
		// longer be the current activity.
		assertNotSame(callBack, ActivityManager.getInstance().getCurrentActivity());
	}

	/** CallBack's recharge button brings the main screen back on the recharge tab; home just closes. */
	@Test
	public void callBackRechargeAndHome() {
		loggedIn("13900000602", "pw602", 3);
		PublicData.CallingNum = PublicData.CallingName = "13800138000";
		PublicData.MainCurrentPage = 0;
		// Built through a controller rather than open so the test can pause and resume it after
		// CallBack finishes.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(0, FragmentTabAdapter.currentTab);
		CallBack callBack = open(CallBack.class, new Intent());
		click(callBack.findViewById(R.id.btn_callback_recharge));
		assertTrue(callBack.isFinishing());
		// The tab switch shows only on resume: currentTab moves from 0 to 2, the recharge tab.
		main.pause().resume();
		assertEquals(2, FragmentTabAdapter.currentTab);

		CallBack again = open(CallBack.class, new Intent());
		// Home must finish the screen and drop exactly one entry from ActivityManager's count.
		int count = ActivityManager.getInstance().getActivityCount();
		click(again.findViewById(R.id.imgBtnHome));
		assertTrue(again.isFinishing());
		assertEquals(count - 1, ActivityManager.getInstance().getActivityCount());
	}

	/**
	 * Offline with the prompt on: cancel closes without an SMS; send with the box checked stores the choice and
	 * sends the call-back SMS to the server's number; once it is sent, the call is in the history and the phone
	 * state leads to CallBack.
	 */
	@Test
	public void offlineSendsCallBackSms() throws Exception {
		loggedIn("13900000603", "pw603", 5);
		offline();
		PublicData.CallingNum = PublicData.CallingName = "13800138000";
		ActivityController<CallingActivity> cancelled = Robolectric.buildActivity(CallingActivity.class).setup();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		// btn2 cancels; the screen finishes and no SMS is sent.
		click(prompt.findViewById(R.id.btn2));
		assertTrue(cancelled.get().isFinishing());
		assertNull(sms());
		cancelled.destroy();

		CallingActivity calling = call("13800138000");
		prompt = ShadowDialog.getLatestDialog();
		((CheckBox) prompt.findViewById(R.id.cbMonthy)).setChecked(true);
		click(prompt.findViewById(R.id.btn1));
		assertFalse(SharedPreferencesUtil.getBoolean(app, SETTING, "isNotPrompt", true));
		assertEquals("10690000004", sms().getDestinationAddress());
		assertEquals("iddsmscb1008613800138000", sms().getText());
		// Nothing is written to history until the SMS is reported sent.
		assertTrue(history().isEmpty());

		smsResult(Activity.RESULT_OK);
		assertEquals("13800138000", history().get(0).getPhoneNum());
		ringTalkHangUp(calling);
	}

	/** No answer from the server with the prompt off: the SMS goes at once; when it fails a tip closes the screen. */
	@Test
	public void noAnswerSendsSmsAndFailedSmsCloses() throws Exception {
		loggedIn("13900000604", "pw604", 5);
		// Prompt turned off and server down, so CallingActivity must send the SMS without any
		// dialog.
		SharedPreferencesUtil.putBoolean(app, SETTING, "isNotPrompt", false);
		serverDown();
		CallingActivity calling = call("+441234567890");
		waitUntil("the SMS", () -> sms() != null);
		// The SMS body here is "cb" followed by the number, unlike the body checked in the offline
		// test; the test asserts only these exact texts.
		assertEquals("cb+441234567890", sms().getText());

		// A generic radio failure must bring up the failure tip; its button closes the screen
		// without writing history.
		smsResult(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		assertEquals(calling.getString(R.string.call_back_sms_fail), dialogText());
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn1));
		assertTrue(calling.isFinishing());
		assertTrue(history().isEmpty());
	}

	/** Turned while waiting for the call: the call is not asked for again, and only the new screen watches for it. */
	@Test
	public void turnedWhileWaitingWatchesOnce() {
		OperatorServer.Account acc = loggedIn("13900000606", "pw606", 5);
		PublicData.CallingNum = PublicData.CallingName = "13800138000";
		ActivityController<CallingActivity> calling = Robolectric.buildActivity(CallingActivity.class).setup();
		waitUntil("the server's call", () -> acc.cdrs.size() == 1 && history().size() == 1);
		CallingActivity old = calling.get();
		// recreate replaces the activity as a rotation does; the call count staying at 1 shows the
		// new instance did not ask the server again.
		calling.recreate();
		ringTalkHangUp(calling.get());
		// Only the new instance may react to the phone state; the old one must start nothing.
		assertNull(shadowOf(old).getNextStartedActivity());
		assertEquals(1, acc.cdrs.size());
	}

	/** A refusal from the server (no balance) is shown; no SMS, no history, no call is watched for. */
	@Test
	public void serverRefusesWithoutBalance() {
		OperatorServer.Account acc = loggedIn("13900000605", "pw605", 0);
		CallingActivity calling = call("0014155550100");
		waitUntil("the refusal", () -> dialogText().equals("余额不足，请充值"));
		assertNull(sms());
		assertTrue(history().isEmpty() && acc.cdrs.isEmpty());
		TelephonyManager phone = (TelephonyManager) calling.getSystemService(Context.TELEPHONY_SERVICE);
		// No phone-state listener is left registered after a refusal, so a later call cannot lead
		// to CallBack.
		assertNull(shadowOf(phone).getListener());
	}
}
