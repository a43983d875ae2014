/*
 * Screen for choosing a new password after registration, with an optional invite code. Custom
 * filters and key listeners format both password fields, and a six-character invite code is
 * submitted automatically by PostInviteCodeTask, which sets inviteCodeVerified on success. The
 * confirm button's SetPasswordClickListener leads to ChangePasswordTask, which authenticates with
 * the current PublicData credentials, replaces the password and logs in again. It then shows a
 * dialog whose wording and buttons depend on whether the invite code was verified. Both tasks keep
 * their request and response in activity fields shared between the worker thread and
 * onPostExecute.
 */
package idd.voip.account;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import idd.app.util.MD5Util;
import idd.app.util.PushMessageUtil;
import idd.app.util.SharedPreferencesUtil;
import idd.app.util.ThreadUtil;
import idd.app.util.ViewUtil;
import idd.voip.basic.ActivityManager;
import idd.voip.basic.BasicActivity;
import idd.voip.gson.info.ChangePasswordRequest;
import idd.voip.gson.info.ChangePasswordResponse;
import idd.voip.gson.info.PostInviteCodeRequest;
import idd.voip.gson.info.PostInviteCodeResponse;
import idd.voip.main.MainActivity;
import idd.voip.main.PublicData;
import idd.voip.widget.ShowTipDialog;

import elrefen.voip.main.R;

public class RegisterSetPasswordActivity extends BasicActivity {

	/**
	 * Maximum number of password characters, not counting spaces, enforced by both password input
	 * filters.
	 */
	public static final int PASSNUM = 6;

	EditText passwordEdit;
	EditText confirmPasswordEdit;
	EditText inviteCodeEdit;

	private LinearLayout loadingLayout;
	private ImageView loadingImage;
	private Button confirmButton;
	private TextView inviteCodeHint;

	/**
	 * Starts false and is set only by a successful PostInviteCodeTask; ChangePasswordTask reads it
	 * to choose between its two success dialogs.
	 */
	private Boolean inviteCodeVerified = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_set_password_activity);

		confirmButton = (Button) findViewById(R.id.btn_confirm);
		passwordEdit = (EditText) findViewById(R.id.edt_pw1);
		confirmPasswordEdit = (EditText) findViewById(R.id.edt_pw2);
		inviteCodeEdit = (EditText) findViewById(R.id.edt_invite_code);
		loadingLayout = (LinearLayout) findViewById(R.id.linLoading);
		loadingImage = (ImageView) findViewById(R.id.img_loading);
		inviteCodeHint = (TextView) findViewById(R.id.txt_invite_code);

		// The filters insert a space after the fourth character, so every later read of these
		// fields strips spaces before use.
		passwordEdit
				.setFilters(new InputFilter[] { new PasswordInputFilter(this) });
		passwordEdit.setKeyListener(new PasswordKeyListener(this));
		confirmPasswordEdit
				.setFilters(new InputFilter[] { new PasswordConfirmInputFilter(
						this) });
		confirmPasswordEdit.setKeyListener(new ConfirmPasswordKeyListener(this));
		inviteCodeEdit.addTextChangedListener(new InviteCodeWatcher(this));
		confirmButton.setOnClickListener(new SetPasswordClickListener(this));
	}

	class ChangePasswordTask extends AsyncTask<Object, Void, Boolean> {
		/**
		 * Handle to the outer activity, passed to the success-dialog listeners built in
		 * handleChangePasswordResult.
		 */
		final RegisterSetPasswordActivity activity = RegisterSetPasswordActivity.this;
		@Override
		protected void onPreExecute() {
			ViewUtil.showLoadingDialog(context);
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			return changePassword(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			handleChangePasswordResult(result);
		}

		protected Boolean changePassword(Object... params) {
			// AUTH is built from the user, a hash of the old password and KEY. It must be computed
			// before LoginPassword is replaced below, or the server would receive the new
			// password's hash.
			PublicData.AUTH = MD5Util.getAuth(PublicData.LoginUser
					+ MD5Util.getAuth(PublicData.LoginPassword)
					+ PublicData.KEY);
			changePasswordRequest = new ChangePasswordRequest();
			changePasswordRequest.setAuth(PublicData.AUTH);
			// Old and new passwords are both sent hashed with MD5Util.getAuth; the new one has the
			// filter's spaces removed, so "1234 56" is sent as the hash of "123456".
			changePasswordRequest.setOldPassword(MD5Util
					.getAuth(PublicData.LoginPassword));
			changePasswordRequest.setNewPassword(MD5Util
					.getAuth(passwordEdit.getText().toString().replace(" ", "")));

			Gson gson = new Gson();
			String request = gson.toJson(changePasswordRequest);
			String sResponse = PushMessageUtil.getPOSTResponse(
					PublicData.PAGE_URL_PREFIX, request, "UTF-8");
			try {
				changePasswordResponse = gson.fromJson(sResponse,
						ChangePasswordResponse.class);
				// The state change and relogin happen on the worker thread, and only for retCode
				// 0; other codes leave PublicData untouched for the error display.
				if (changePasswordResponse != null
						&& changePasswordResponse.getRetCode() == 0) {
					PublicData.setIsLogin(false);
					// With an empty LoginUser, the number entered in the code-based registration
					// flow is used instead.
					if (PublicData.LoginUser.equals("")) {
						PublicData.LoginUser = PublicData.RegisterNum;
					}
					PublicData.LoginPassword = passwordEdit.getText()
							.toString().replace(" ", "");
					SharedPreferencesUtil.putString(context,
							"elrefen_voip_setting", "login_user",
							PublicData.LoginUser);
					SharedPreferencesUtil.putString(context,
							"elrefen_voip_setting",
							"login_password", PublicData.LoginPassword);
					// Relogs with the new password right after it has been saved.
					LoginHelper.login();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Cleared so that a parse failure shows the network error instead of a stale
				// earlier response.
				changePasswordResponse = null;
				return false;
			}
			return true;
		}

		protected void handleChangePasswordResult(Boolean result) {
			ViewUtil.dismissProgressDialog();
			// The progress dialog is closed first, so every branch below, error or success, leaves
			// the screen without the loading overlay.
			if (changePasswordResponse == null) {
				ViewUtil.showErrMsg(context, R.string.network_err_msg);
			} else if (changePasswordResponse.getRetCode() != 0) {
				ViewUtil.showErrMsg(context,
						changePasswordResponse.getException());
			} else {
				// Without a verified code, a two-button dialog is shown and only button 1 gets a
				// listener. With a verified code, the second button is hidden and the dialog
				// itself goes to its listener.
				if (!inviteCodeVerified) {
					final ShowTipDialog dialog = new ShowTipDialog(context);
					dialog.show();
					dialog.setText("密码修改成功，您未验证邀请码但不影响您使用多打");
					dialog.setTextBtn1("进入多打");
					dialog.setTextBtn2("返回修改");
					dialog.setCancelable(true);
					dialog.setBtn1Listener(new DismissProgressToMainListener(this));
				} else {
					final ShowTipDialog dialog = new ShowTipDialog(context);
					dialog.show();
					dialog.setText(getResources().getString(
							R.string.change_password_success));
					dialog.setTextBtn1("进入多打");
					dialog.setBtn2Visibility(View.GONE);
					dialog.setCancelable(true);
					dialog.setBtn1Listener(new DismissDialogToMainListener(
							this, dialog));
				}
			}
		}
	}

	class PostInviteCodeTask extends AsyncTask<Object, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			ViewUtil.showLoadingDialog(context,
					R.string.post_invitecode, false);
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			return postInviteCode(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			handleInviteCodeResult(result);
		}

		protected Boolean postInviteCode(Object... params) {
			// Short pause before posting; it runs on the worker thread, so the UI stays responsive
			// under the loading dialog.
			ThreadUtil.sleep(500);
			// Uses whatever LoginUser and LoginPassword PublicData holds at this moment, so the
			// result depends on the quick-register or login state set earlier.
			PublicData.AUTH = MD5Util.getAuth(PublicData.LoginUser
					+ MD5Util.getAuth(PublicData.LoginPassword)
					+ PublicData.KEY);
			postInviteCodeRequest = new PostInviteCodeRequest();
			postInviteCodeRequest.setAuth(PublicData.AUTH);
			postInviteCodeRequest.setUser(PublicData.LoginUser);
			// Sends the raw field text; InviteCodeWatcher only starts this task when the text is
			// exactly six characters long.
			postInviteCodeRequest.setInviteCode(inviteCodeEdit.getText()
					.toString());

			Gson gson = new Gson();
			String request = gson.toJson(postInviteCodeRequest);
			String sResponse = PushMessageUtil.getPOSTResponse(
					PublicData.PAGE_URL_PREFIX, request, "UTF-8");
			try {
				postInviteCodeResponse = gson.fromJson(sResponse,
						PostInviteCodeResponse.class);
			} catch (Exception e) {
				e.printStackTrace();
				postInviteCodeResponse = null;
				return false;
			}
			return true;
		}

		protected void handleInviteCodeResult(Boolean result) {
			ViewUtil.dismissProgressDialog();

			// The loading dialog is closed before any message, and inviteCodeVerified changes only
			// on retCode 0, so a failed or repeated attempt never resets an earlier success.
			if (postInviteCodeResponse == null) {
				ViewUtil.showErrMsg(context, R.string.network_err_msg);
			} else if (postInviteCodeResponse.getRetCode() != 0) {
				ViewUtil.showErrMsg(context,
						postInviteCodeResponse.getException());
			} else {
				ViewUtil.showMsg(context, postInviteCodeResponse.getRetMsg());
				inviteCodeVerified = true;
			}
		}
	}

	/**
	 * Request and response holders shared by the two tasks' worker and UI phases; each run
	 * overwrites the previous values.
	 */
	private ChangePasswordRequest changePasswordRequest;
	private ChangePasswordResponse changePasswordResponse;
	private PostInviteCodeRequest postInviteCodeRequest;
	private PostInviteCodeResponse postInviteCodeResponse;

	/**
	 * Clears the activities tracked by ActivityManager before starting MainActivity, so the
	 * registration screens are not left behind it.
	 */
	final void restartToMain() {
		ActivityManager.getInstance().removeAllActivity();
		startActivity(new Intent(context, MainActivity.class));
	}
}
