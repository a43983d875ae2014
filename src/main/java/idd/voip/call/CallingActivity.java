/*
 * Shows the calling screen for a callback call and drives the callback from request to answer.
 * onCreate reads the target from the shared PublicData fields and normalizes the number. It then
 * asks for the callback by HTTP POST when a network is active, or else by SMS to the server
 * number. A callback counts as accepted when the server returns retCode 0 or the SMS result is
 * RESULT_OK. startCallMonitoring then listens to phone state: it auto-answers a ringing call while
 * no call is off hook, and opens CallBack once an off-hook call returns to idle. The saved
 * "monitoring" flag makes a recreated screen listen again instead of asking twice.
 */
package idd.voip.call;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import idd.app.util.DeviceUtil;
import idd.app.util.MediaPlayerUtil;
import idd.app.util.PushMessageUtil;
import idd.app.util.SQLiteDBUtil;
import idd.app.util.SharedPreferencesUtil;
import idd.app.util.StringHelper;
import idd.app.util.ThreadUtil;
import idd.app.util.TimeStrUtil;
import idd.app.util.ViewUtil;
import idd.voip.content.ContentBean;
import idd.voip.gson.info.CallBackRequest;
import idd.voip.gson.info.CallBackResponse;
import idd.voip.main.CallBack;
import idd.voip.main.PublicData;
import idd.voip.widget.ShowTipDialog;

import elrefen.voip.main.R;

public class CallingActivity extends Activity {

	Context context;

	private TelephonyManager telephonyManager;
	private CallStateListener callStateListener;

	private ImageView pointImage;
	private TextView nameText, numberText;
	private Button backButton;

	private SmsSentReceiver smsSentReceiver;
	/**
	 * The same action string builds the SMS PendingIntent and the receiver's IntentFilter, so the
	 * two must stay equal for send results to arrive.
	 */
	private String sentSmsAction = "SENT_SMS_ACTION";

	/**
	 * 120000 ms: the delay of the runnable that startCallMonitoring posts on the handler.
	 */
	private final int callTimeoutMillis = 120 * 1000;
	/**
	 * 20000 ms: how long BusyWaitTask sleeps before it shows the busy tip.
	 */
	private final int busyTimeoutMillis = 20 * 1000;

	/**
	 * callOffhook records that a call went off hook, so that a later IDLE means a call ended;
	 * callBackStarted makes the CallBack launch happen at most once; autoAnswerOff stays true
	 * until monitoring starts and blocks auto-answer.
	 */
	private boolean callBackStarted = false;
	private boolean callOffhook = false;
	boolean autoAnswerOff = true;

	private CallBackRequest callBackRequest;
	private CallBackResponse callBackResponse;
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.calling_activity);

		context = this;
		bindViews();
		startPointAnimation();

		/*
		 * Create the Broadcast Receivers
		 */
		smsSentReceiver = new SmsSentReceiver();

		/*
		 * Register the Broadcast Receivers
		 */
		registerReceiver(smsSentReceiver, new IntentFilter(sentSmsAction));

		// An empty name falls back to the number itself.
		if (PublicData.CallingName.equals("")) {
			PublicData.CallingName = PublicData.CallingNum;
		}

		// Compares references: after the fallback above, both fields are the same object, so the
		// name view is filled only when a separate name string was given.
		if (PublicData.CallingName != PublicData.CallingNum) {
			nameText.setText(PublicData.CallingName);
		}

		// Numbers of 8 characters or fewer get the city code prepended, e.g. "12345678" becomes
		// cityCode + "12345678". This rewrites the shared field, so the request, the SMS and the
		// history entry all use the prefixed number.
		if (PublicData.CallingNum.length() <= 8) {
			PublicData.CallingNum = PublicData.getCityCode(context)
					+ PublicData.CallingNum;
		}

		numberText.setText(StringHelper
				.formatPhoneNumString(PublicData.CallingNum));
		// Must run before the branch below, which reads the IsConnectInternet flag it sets.
		checkNetworkConnected();
		if (savedInstanceState != null && savedInstanceState.getBoolean("monitoring")) {
			// Recreated, e.g. on rotation, after the callback was asked for: watch again.
			startCallMonitoring();
		} else if (PublicData.IsConnectInternet) {
			new CallRequestTask().execute();
		} else {

			// isNotPrompt defaults to true in bindViews, so unless the setting is off, the user
			// sees a dialog before any SMS is sent.
			if (!PublicData.isNotPrompt) {
				sendCallBackSms();
			} else {
				showSendSmsDialog();
			}

		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// telephonyManager is set only in startCallMonitoring, so this flag is true exactly when
		// the callback was already accepted.
		outState.putBoolean("monitoring", telephonyManager != null);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(smsSentReceiver);
		// Also destroyed without finish, e.g. on rotation: no state event or timer may reach this
		// screen afterwards.
		if (telephonyManager != null)
			telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		// Drops the timeout runnable posted in startCallMonitoring along with any other pending
		// posts.
		handler.removeCallbacksAndMessages(null);
		MediaPlayerUtil.stop();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Stops the prompt audio whenever the screen leaves the foreground.
		MediaPlayerUtil.stop();
		super.onPause();
	}

	@Override
	public void finish() {
		super.finish();
		// Stops call-state events as soon as finish is called, before onDestroy runs.
		if (telephonyManager != null)
			telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		MediaPlayerUtil.stop();

	}

	// Binds the views and loads the prompt setting
	private void bindViews() {
		pointImage = (ImageView) this.findViewById(R.id.img_point1);
		nameText = (TextView) this.findViewById(R.id.txtName);
		numberText = (TextView) this.findViewById(R.id.txtNum);
		backButton = (Button) this.findViewById(R.id.btnImgBack);
		backButton.setOnClickListener(new ActivityFinishListener(this));

		// Defaults to true when the setting was never stored.
		PublicData.isNotPrompt = SharedPreferencesUtil.getBoolean(context, "elrefen_voip_setting",
		        "isNotPrompt", true);
	}

	// Blinks the calling indicator
	private void startPointAnimation() {
		// Fades from opaque to clear over 800 ms; a repeat count of -1 with REVERSE makes it pulse
		// back and forth indefinitely.
		AlphaAnimation aniAlphalp = new AlphaAnimation(1.0f, 0.0f);
		aniAlphalp.setDuration(800);
		aniAlphalp.setFillBefore(false);
		aniAlphalp.setRepeatCount(-1);
		aniAlphalp.setRepeatMode(AlphaAnimation.REVERSE);
		pointImage.setAnimation(aniAlphalp);
		aniAlphalp.start();
	}

	/**
	 * Only called after the callback was accepted: server retCode 0, or the SMS was sent OK.
	 * autoAnswerOff is cleared before listening so the first RINGING event is answered.
	 */
	private void startCallMonitoring() {
		autoAnswerOff = false;
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		callStateListener = new CallStateListener();
		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		// Posted after listening starts, with the 120 s delay; onDestroy removes it.
		handler.postDelayed(new CallingFlagRunnable(this), callTimeoutMillis);
	}

	// callback flow:Submit a request to open the page of the callback
	private class CallRequestTask extends AsyncTask<Object, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			// Plays the spoken prompt while the request is in flight.
			MediaPlayerUtil.playInMicrophone(context, getPromptResId(), false);
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			Boolean result = false;
			// The loop body ends in break, so the request is made exactly once.
			while (true) {
				callBackRequest = new CallBackRequest();
				callBackRequest.setAuth(PublicData.AUTH);
				// A leading "+" becomes "00", e.g. "+8613800001111" becomes "008613800001111".
				callBackRequest.setCalleeE164(PublicData.CallingNum.replace("+", "00"));
				callBackRequest.setIsDisplay(1);

				Gson gson = new Gson();
				String callRequset = gson.toJson(callBackRequest);
				String callRespose = PushMessageUtil.getPOSTResponse(PublicData.PAGE_URL_PREFIX,
				        callRequset, "UTF-8");
				System.out.println("callRespose================" + callRespose);
				try {
					// A parse failure leaves callBackResponse unchanged and sets result to false;
					// onPostExecute decides from callBackResponse, not from result.
					callBackResponse = new Gson().fromJson(callRespose, CallBackResponse.class);
					result = true;
				} catch (Exception e) {
					e.printStackTrace();
					result = false;
				}
				break;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			try {
				// No response object falls back to the SMS path, with the same choice between
				// direct send and dialog as onCreate makes offline.
				if (callBackResponse == null) {
					if (!PublicData.isNotPrompt) {
						sendCallBackSms();
					} else {
						showSendSmsDialog();
					}
					return;
				}
				// Only retCode 0 starts monitoring and records history; any other code shows the
				// server's exception text instead.
				if (callBackResponse.getRetCode() == 0) {
					startCallMonitoring();
					recordCallHistory();

				} else {
					if (!isFinishing()) {
						ViewUtil.showMsg(context, callBackResponse.getException());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// The callback may not have been asked for: tell the user rather than leave the
				// screen waiting.
				if (!isFinishing()) {
					ViewUtil.showMsg(context, R.string.call_back_busy);
				}
			}
		}
	}

	// callback flow:start monitoring call state
	public class CallStateListener extends PhoneStateListener {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			// IDLE acts only after an OFFHOOK was seen, i.e. when a call has just ended. Both
			// flags are updated before the launch, so repeated IDLE events do nothing.
			switch (state) {
				case TelephonyManager.CALL_STATE_IDLE:
					// not on the phone
					if (callOffhook && !callBackStarted) {
						callOffhook = false;
						callBackStarted = true;
						Intent intent = new Intent(context, CallBack.class);
						startActivity(intent);
						finish();
					}
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					// on the phone
					callOffhook = true;
					break;
				case TelephonyManager.CALL_STATE_RINGING:
					// The phone rings
					if (!callOffhook && !autoAnswerOff) {
						try {
							autoAnswerPhone();
						} catch (Exception ex) {
							Log.e("error", ex.getMessage());
						}
					}
					break;
			}

			super.onCallStateChanged(state, incomingNumber);
		}
	}

	// callback flow:Judge the callback is successful
	class SmsSentReceiver extends BroadcastReceiver {
		final CallingActivity activity = CallingActivity.this;
		@Override
		public void onReceive(Context context, Intent intent) {
			// The result code is the SMS send status, delivered through the PendingIntent that
			// sendCallBackSms passes to sendTextMessage.
			switch (getResultCode()) {
				case Activity.RESULT_OK:
					// Success does the same work as server retCode 0, plus it replays the prompt.
					recordCallHistory();
					startCallMonitoring();
					MediaPlayerUtil.playInMicrophone(context, getPromptResId(), false);
					break;
				default:
					// Fail Set tip interface
					ShowTipDialog dialog = new ShowTipDialog(context);
					if (!isFinishing()) {
						dialog.show();
						dialog.setText(getResources().getString(R.string.call_back_sms_fail));
						dialog.setBtn2Visibility(View.GONE);
						dialog.setCancelable(false);
						dialog.setBtn1Listener(new SmsSentTipDialogListener(this, dialog));
					}
					break;
			}
		}
	}

	// callback flow:Submit short message, send a callback
	final void sendCallBackSms() {

		// A broadcast with sentSmsAction reaches SmsSentReceiver once the send result is known.
		PendingIntent sentIntent = PendingIntent.getBroadcast(this, 0, new Intent(sentSmsAction), 0);
		SmsManager sms = SmsManager.getDefault();
		String calledNum = PublicData.CallingNum.replace("+", "00");
		String number = PublicData.ServerSmsNum;
		// The SMS body depends on calledNum. "13800001111" has no 00 prefix and becomes
		// "iddsmscb1008613800001111". "+8613800001111" becomes "008613800001111", which starts
		// with 0086 and gives "iddsmscb1008613800001111". "+4420..." keeps the default
		// "cb+4420...", built from the raw number.
		String elrefen = "cb" + PublicData.CallingNum;
		if (!calledNum.startsWith("00")) {
			elrefen = new StringBuilder("iddsmscb").append("10086").append(calledNum).toString();
		} else {
			if (calledNum.startsWith("0086")) {
				elrefen = new StringBuilder("iddsmscb").append("1").append(calledNum).toString();
			}
		}
		sms.sendTextMessage(number, null, elrefen, sentIntent, null);
	}

	private void showSendSmsDialog() {
		ShowSendSmsDialog sendSmsDialog = new ShowSendSmsDialog(this, context);
		if (!isFinishing()) {
			sendSmsDialog.show();
			sendSmsDialog.setCancelable(false);
		}

	}

	// /////////////////////////////call action////////////
	private int getPromptResId() {
		// Language code 2 selects the English prompt; every other code keeps the default.
		int mp3File = R.raw.calling_ch;
		int systemLanguage = DeviceUtil.getSystemLanguage();
		switch (systemLanguage) {
			case 2:
				mp3File = R.raw.calling_en;
				break;
			default:
				break;
		}
		return mp3File;

	}

	public void autoAnswerPhone() {
		try {
			// Sends ordered broadcasts that emulate the headset hook key: down and up, then a
			// headset-plug event, then down and up again, then an unplug event. Only receivers
			// holding CALL_PRIVILEGED get them.
			Intent btnDown = new Intent(Intent.ACTION_MEDIA_BUTTON);
			btnDown.putExtra(Intent.EXTRA_KEY_EVENT,
			        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
			context.sendOrderedBroadcast(btnDown, "android.permission.CALL_PRIVILEGED");

			Intent btnUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
			btnUp.putExtra(Intent.EXTRA_KEY_EVENT,
			        new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
			context.sendOrderedBroadcast(btnUp, "android.permission.CALL_PRIVILEGED");

			Intent headSetPluggedIntent = new Intent(Intent.ACTION_HEADSET_PLUG);
			// FLAG_RECEIVER_REGISTERED_ONLY limits delivery to receivers registered at runtime.
			headSetPluggedIntent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
			headSetPluggedIntent.putExtra("state", 1);
			headSetPluggedIntent.putExtra("microphone", 1);
			headSetPluggedIntent.putExtra("name", "Headset");
			context.sendOrderedBroadcast(headSetPluggedIntent,
			        "android.permission.CALL_PRIVILEGED");

			Intent btnDown2 = new Intent(Intent.ACTION_MEDIA_BUTTON);
			btnDown2.putExtra(Intent.EXTRA_KEY_EVENT,
			        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
			context.sendOrderedBroadcast(btnDown2, "android.permission.CALL_PRIVILEGED");

			Intent btnUp2 = new Intent(Intent.ACTION_MEDIA_BUTTON);
			btnUp2.putExtra(Intent.EXTRA_KEY_EVENT,
			        new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
			context.sendOrderedBroadcast(btnUp2, "android.permission.CALL_PRIVILEGED");

			Intent headSetUnPluggedIntent = new Intent(Intent.ACTION_HEADSET_PLUG);
			headSetUnPluggedIntent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
			headSetUnPluggedIntent.putExtra("state", 0);
			headSetUnPluggedIntent.putExtra("microphone", 1);
			headSetUnPluggedIntent.putExtra("name", "Headset");
			context.sendOrderedBroadcast(headSetUnPluggedIntent,
			        "android.permission.CALL_PRIVILEGED");
		} catch (Exception ex) {
			ex.printStackTrace();
			// On any exception a key-up is sent, matching a key-down that may already have gone
			// out.
			Intent btnUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
			btnUp.putExtra(Intent.EXTRA_KEY_EVENT,
			        new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
			context.sendOrderedBroadcast(btnUp, "android.permission.CALL_PRIVILEGED");
		}
	}

	private void recordCallHistory() {
		ContentBean callHistory = new ContentBean();
		callHistory.setDisplayName(PublicData.CallingName);
		callHistory.setPhoneNum(PublicData.CallingNum);
		callHistory.setContentTime(TimeStrUtil.getNowTime());
		// Besides the time from getNowTime, the entry stores a "yyyy-MM-dd HH:mm" string as its
		// data.
		callHistory.setContentType(2);
		callHistory.setContentData(TimeStrUtil.getTimerStrOfPattern("yyyy-MM-dd HH:mm"));

		SQLiteDBUtil.getInstance(context).addCallHistory(callHistory);
		// Sets shared flags so the contact and history lists reload.
		PublicData.NeedRefreshContactList = true;
		PublicData.CallHistoryNeedRefresh = true;
	}

	/**
	 * Sleeps for busyTimeoutMillis off the UI thread, then dismisses the progress dialog and shows
	 * the busy tip with a single button.
	 */
	class BusyWaitTask extends AsyncTask<Object, Integer, Boolean> {
		final CallingActivity activity = CallingActivity.this;

		private BusyWaitTask() {
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			// The loop body ends in break, so it sleeps only once.
			for (;;) {
				ThreadUtil.sleep(busyTimeoutMillis);
				break;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			ViewUtil.dismissProgressDialog();
			ShowTipDialog dialog = new ShowTipDialog(context);
			if (!isFinishing()) {
				dialog.show();
				dialog.setText(getResources().getString(R.string.call_back_busy));
				dialog.setBtn2Visibility(View.GONE);
				dialog.setCancelable(false);
				dialog.setBtn1Listener(new BusyWaitTipDialogListener(this, dialog));
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Sets the shared IsConnectInternet flag; it is true only when an active network exists and is
	 * available.
	 */
	private void checkNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netinfo = cm.getActiveNetworkInfo();
		if (netinfo != null && netinfo.isAvailable()) {
			PublicData.IsConnectInternet = true;
		} else {
			PublicData.IsConnectInternet = false;
		}
	}
}
