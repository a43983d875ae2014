/*
 * Quick-registration screen. On start, FetchSysNumberTask asks the server for per-carrier SMS
 * numbers and saves the one matching the SIM operator into PublicData and preferences.
 * sendRegisterSms texts a serial-tagged message to that number, then FetchPhoneNumberTask polls
 * the server with the same serial until it reports the registered phone number. On success, the
 * returned credentials are stored and the user is logged in and sent to MainActivity. The register
 * and sign-in buttons instead open the code-based RegisterActivity or LoginActivity.
 */
package idd.voip.account;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;

import com.google.gson.Gson;

import idd.app.util.DeviceUtil;
import idd.app.util.MD5Util;
import idd.app.util.PushMessageUtil;
import idd.app.util.RandomUtil;
import idd.app.util.SharedPreferencesUtil;
import idd.app.util.ThreadUtil;
import idd.app.util.ViewUtil;
import idd.voip.gson.info.GetPhoneNumberRequest;
import idd.voip.gson.info.GetPhoneNumberResponse;
import idd.voip.gson.info.GetSysNumberRequest;
import idd.voip.gson.info.GetSysNumberResponse;
import idd.voip.gson.info.SysNumberInfo;
import idd.voip.main.MainActivity;
import idd.voip.main.PublicData;
import idd.voip.widget.ShowTipDialog;

import elrefen.voip.main.R;

public class RegisterActivity_2 extends Activity implements View.OnClickListener {
	Context context;
	/**
	 * Serial generated by sendRegisterSms. The SMS body and the later polling request must carry
	 * the same value, so it must not change between sending and polling.
	 */
	private String serial = "";

	/**
	 * Written on the background thread by FetchPhoneNumberTask and read in its onPostExecute.
	 * ToLoginAfterRegisterListener also reads it to prefill the login user.
	 */
	GetPhoneNumberResponse phoneNumberResponse;
	private GetPhoneNumberRequest phoneNumberRequest;

	private GetSysNumberRequest sysNumberRequest;
	private GetSysNumberResponse sysNumberResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		setContentView(R.layout.register_activity_2);

		findViewById(R.id.btnRegister).setOnClickListener(this);
		findViewById(R.id.btnSignIn).setOnClickListener(this);

		// Started on every creation, so the stored SMS numbers are refreshed before the user can
		// send a registration SMS.
		new FetchSysNumberTask().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRegister:
			// Tells the code-based flow which verification type to send; SmsVerifyHelper forwards
			// this value as the request type.
			PublicData.SmsVerifyType = 1;
			startActivity(new Intent(context, RegisterActivity.class));
			break;
		case R.id.btnSignIn:
			startActivity(new Intent(context, LoginActivity.class));
			break;
		default:
			break;
		}
	}

	private class FetchSysNumberTask extends AsyncTask<Object, Void, Boolean> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			return requestSysNumber(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			handleSysNumberResult(result);
		}

		protected Boolean requestSysNumber(Object... params) {
			// Runs on the worker thread. The auth value is derived from PublicData.KEY alone,
			// because no user is known yet.
			sysNumberRequest = new GetSysNumberRequest();
			sysNumberRequest.setAuth(MD5Util.getAuth(PublicData.KEY));

			sysNumberRequest.setBuildNumber(PublicData.buildNumber);
			sysNumberRequest.setVersion(DeviceUtil.getAppVersion(context));

			Gson gson = new Gson();
			String request = gson.toJson(sysNumberRequest);
			String sResponse = PushMessageUtil.getPOSTResponse(
					PublicData.PAGE_URL_PREFIX, request, "UTF-8");
			try {
				// A parse exception yields false. A null response body parses to null and still
				// returns true, which is why handleSysNumberResult checks for null rather than
				// using the flag.
				sysNumberResponse = gson.fromJson(sResponse,
						GetSysNumberResponse.class);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		protected void handleSysNumberResult(Boolean result) {
			// The stored numbers change only on a non-null response with retCode 0; otherwise the
			// earlier values stay.
			if (sysNumberResponse != null && sysNumberResponse.getRetCode() == 0) {
				saveSmsNumber(sysNumberResponse.getSystemNumber());
			}
		}
	}

	/**
	 * Compares the device operator name with three fixed carrier names, mapping them to the cmb,
	 * cu and ct fields and any other name to other. The same value is used both as the server SMS
	 * number and as the quick-register target.
	 */
	private void saveSmsNumber(SysNumberInfo numInfo) {
		String operatorName = DeviceUtil.getOperatorName(context);
		if (operatorName.equals("中国移动")) {
			PublicData.ServerSmsNum = numInfo.getCmb();
			PublicData.QuickSmsRegisterNum = numInfo.getCmb();
		} else if (operatorName.equals("中国联通")) {
			PublicData.ServerSmsNum = numInfo.getCu();
			PublicData.QuickSmsRegisterNum = numInfo.getCu();
		} else if (operatorName.equals("中国电信")) {
			PublicData.ServerSmsNum = numInfo.getCt();
			PublicData.QuickSmsRegisterNum = numInfo.getCt();
		} else {
			PublicData.ServerSmsNum = numInfo.getOther();
			PublicData.QuickSmsRegisterNum = numInfo.getOther();
		}
		// Persisted under "serverSmsNum" and "quickSmsRegisterNum" in the shared
		// "elrefen_voip_setting" preferences, alongside the login keys written later.
		SharedPreferencesUtil.putString(context,
				"elrefen_voip_setting", "serverSmsNum",
				PublicData.ServerSmsNum);
		SharedPreferencesUtil.putString(context,
				"elrefen_voip_setting", "quickSmsRegisterNum",
				PublicData.QuickSmsRegisterNum);
	}

	/**
	 * Prompt before registration. Button 1 closes the dialog and calls sendRegisterSms through
	 * ResendSmsListener; button 2 only closes it.
	 */
	private void showSendSmsDialog() {
		final ShowTipDialog dialog = new ShowTipDialog(context);
		dialog.show();
		dialog.setText(getResources().getString(
				R.string.idd_will_send_a_message_to_the_system));
		dialog.setCancelable(true);
		dialog.setBtn1Listener(new ResendSmsListener(this, dialog));
		dialog.setBtn2Listener(new DismissListener(this, dialog));
	}

	final void sendRegisterSms() {
		// Serial is the current time in milliseconds followed by three RandomUtil.getNextInt(10)
		// values, so two sends in the same millisecond still tend to differ.
		serial = String.valueOf(System.currentTimeMillis())
				+ RandomUtil.getNextInt(10) + RandomUtil.getNextInt(10)
				+ RandomUtil.getNextInt(10);
		PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, new Intent(),
				0);
		SmsManager manager = SmsManager.getDefault();
		System.out.println("QuickSmsRegisterNum==="
				+ PublicData.QuickSmsRegisterNum);
		// Message body is "iddsmsreg#" plus serial, language and stringMark. FetchPhoneNumberTask
		// sends the same serial, language and stringMark concatenation, so these PublicData fields
		// must stay the same until polling ends.
		manager.sendTextMessage(PublicData.QuickSmsRegisterNum, null,
				"iddsmsreg#" + serial + PublicData.System_language
						+ PublicData.stringMark, sentPI, null);
		// Polling starts right after the send call; each attempt first sleeps, which leaves the
		// message time to reach the server.
		new FetchPhoneNumberTask().execute();
	}

	class FetchPhoneNumberTask extends AsyncTask<Object, Void, Boolean> {
		// Outer activity, used by the dialog listeners
		final RegisterActivity_2 activity = RegisterActivity_2.this;

		private FetchPhoneNumberTask() {
		}

		@Override
		protected void onPreExecute() {
			ViewUtil.showLoadingDialog(context);
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			return requestPhoneNumber(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			handlePhoneNumberResult(result);
		}

		protected Boolean requestPhoneNumber(Object... params) {
			// Up to three attempts with waits of 8, 9 and 10 seconds before each one, so at most
			// about 27 seconds of sleep before giving up.
			for (int tryCount = 0; tryCount < 3; tryCount++) {
				try {
					ThreadUtil.sleep(8000 + 1000 * tryCount);
					phoneNumberRequest = new GetPhoneNumberRequest();
					phoneNumberRequest.setSerial(serial
							+ PublicData.System_language
							+ PublicData.stringMark);
					// Auth is the MD5 of the serial string plus PublicData.KEY, so it is rebuilt
					// from the same serial on every attempt.
					phoneNumberRequest.setAuth(MD5Util.MD5(serial
							+ PublicData.System_language
							+ PublicData.stringMark + PublicData.KEY));
					Gson gson = new Gson();
					String request = gson.toJson(phoneNumberRequest);
					String sResponse = PushMessageUtil.getPOSTResponse(
							PublicData.PAGE_URL_PREFIX, request, "UTF-8");
					phoneNumberResponse = gson.fromJson(sResponse,
							GetPhoneNumberResponse.class);
					// Only retCode -5100 triggers another attempt. Any other code, including
					// errors, ends the loop, and a null response is retried.
					if (phoneNumberResponse != null
							&& phoneNumberResponse.getRetCode() != -5100) {
						break;
					}
				} catch (Exception e) {
					// An exception stops polling immediately and leaves phoneNumberResponse as it
					// was, null if no attempt had parsed a response yet.
					break;
				}
			}

			return true;
		}

		protected void handlePhoneNumberResult(Boolean result) {
			// The result flag is ignored; the outcome comes only from phoneNumberResponse, so null
			// means no usable reply from any attempt.
			if (phoneNumberResponse == null) {
				ViewUtil.showErrMsg(context, R.string.network_err_msg);
			} else if (phoneNumberResponse.getIsReg() == 1) {
				final ShowTipDialog dialog = new ShowTipDialog(context);
				dialog.show();
				dialog.setText(getResources().getString(
						R.string.number_have_registered));
				dialog.setBtn2Visibility(View.GONE);
				dialog.setCancelable(true);
				dialog.setBtn1Listener(new ToLoginAfterRegisterListener(this,
						dialog));
			} else if (phoneNumberResponse.getRetCode() != 0) {
				ViewUtil.showErrMsg_Red(context, phoneNumberResponse.getException());
			} else {
				// Success path: the server-issued number, password and invite code become the
				// current login, held in PublicData and persisted under the login_user,
				// login_password and invite_code preference keys.
				PublicData.LoginUser = phoneNumberResponse.getPhoneNumber();
				PublicData.LoginPassword = phoneNumberResponse.getPwd();

				PublicData.byInviteCode = phoneNumberResponse.getInviteCode();

				SharedPreferencesUtil.putString(context,
						"elrefen_voip_setting", "login_user",
						PublicData.LoginUser);
				SharedPreferencesUtil.putString(context,
						"elrefen_voip_setting", "login_password",
						PublicData.LoginPassword);
				SharedPreferencesUtil.putString(context,
						"elrefen_voip_setting", "invite_code",
						PublicData.byInviteCode);
				Intent intent = new Intent(context, MainActivity.class);
				// The flag is set before LoginHelper.login and before MainActivity starts, so both
				// can see that this login came from quick registration.
				PublicData.isQuickRegister = true;
				LoginHelper.login();
				startActivity(intent);
			}
			// Runs after every branch, so the loading dialog opened in onPreExecute is always
			// closed.
			ViewUtil.dismissProgressDialog();
		}
	}
}
