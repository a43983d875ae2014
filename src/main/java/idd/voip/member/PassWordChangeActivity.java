/*
 * Lets a logged-in user change the password. onClick checks the three fields against
 * PublicData.LoginPassword, then ChangePasswordTask shows a loading dialog and posts a JSON
 * ChangePasswordRequest off the UI thread. On success it updates the stored credentials and logs
 * in again. showChangeResult picks the outcome from the changeResponse field rather than from the
 * task's Boolean result, so that field is the state the background and UI halves share.
 */
package idd.voip.member;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;

import idd.app.util.MD5Util;
import idd.app.util.PushMessageUtil;
import idd.app.util.SharedPreferencesUtil;
import idd.app.util.ViewUtil;
import idd.voip.account.LoginHelper;
import idd.voip.basic.BasicActivity;
import idd.voip.gson.info.ChangePasswordRequest;
import idd.voip.gson.info.ChangePasswordResponse;
import idd.voip.main.PublicData;
import idd.voip.widget.ShowTipDialog;

import elrefen.voip.main.R;

public class PassWordChangeActivity extends BasicActivity {

	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;
	private Button confirmButton;
	private ChangePasswordRequest changeRequest;
	private ChangePasswordResponse changeResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pass_change_activity);
		
		oldPasswordEdit = (EditText) this.findViewById(R.id.edt_oldpw);
		newPasswordEdit = (EditText) this.findViewById(R.id.edt_newpw);
		confirmPasswordEdit = (EditText) this.findViewById(R.id.edt_confirm_newpw);
		
		confirmButton = (Button) this.findViewById(R.id.btn_confirm);

		confirmButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_confirm:
				String oldPassword = oldPasswordEdit.getText().toString();
				String newPassword = newPasswordEdit.getText().toString();
				String confirmPassword = confirmPasswordEdit.getText().toString();
				
				// The old password must be non-empty and equal the in-memory login password; for
				// example "abc123" typed while logged in with "abc123" passes, and anything else
				// shows password_error.
				if (!oldPassword.equals("") && oldPassword.equals(PublicData.LoginPassword)) {
					// A new password shorter than 6 characters and one that differs from the
					// confirmation both show the same passwor_no_same message.
					if (newPassword.length() >= 6 && newPassword.equals(confirmPassword)) {
						new ChangePasswordTask().execute();
					} else {
						ViewUtil.showErrMsg(context, getResources().getString(R.string.passwor_no_same));
					}
				} else {
					ViewUtil.showErrMsg(context, getResources().getString(R.string.password_error));
				}
				
				break;
			default:
				break;
		}
	}

	class ChangePasswordTask extends AsyncTask<Object, Object, Boolean> {
		final PassWordChangeActivity activity = PassWordChangeActivity.this;

		private ChangePasswordTask() {}

		@Override
		protected void onPreExecute() {
			ViewUtil.showLoadingDialog(context);
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			return changePassword(params);
		}

		protected Boolean changePassword(Object... params) {
			changeRequest = new ChangePasswordRequest();
			// The old password is sent as the stored PublicData.Md5Password, not re-hashed from
			// the field, while the new one is hashed with MD5Util.getAuth.
			changeRequest.setOldPassword(PublicData.Md5Password);
			changeRequest.setNewPassword(MD5Util.getAuth(newPasswordEdit.getText().toString()));
			Gson gson = new Gson();
			String param = gson.toJson(changeRequest);
			String response = PushMessageUtil.getPOSTResponse(PublicData.PAGE_URL_PREFIX, param, "UTF-8");
			
			try {
				changeResponse = gson.fromJson(response, ChangePasswordResponse.class);
				// A retCode of 0 is the only success case; on it the session is marked logged out,
				// the new password is kept in memory and in the elrefen_voip_setting preferences,
				// and LoginHelper.login signs in again.
				if (changeResponse != null && changeResponse.getRetCode() == 0) {
					PublicData.setIsLogin(false);
					// An empty LoginUser falls back to RegisterNum so that login_user is saved
					// with a value.
					if (PublicData.LoginUser.equals("")) {
						PublicData.LoginUser = PublicData.RegisterNum;
					}
					PublicData.LoginPassword = newPasswordEdit.getText().toString();
					
					SharedPreferencesUtil.putString(context, "elrefen_voip_setting", "login_user", PublicData.LoginUser);
					SharedPreferencesUtil.putString(context, "elrefen_voip_setting", "login_password", PublicData.LoginPassword);
					
					LoginHelper.login();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			showChangeResult(result);
		}

		protected void showChangeResult(Boolean result) {
			ViewUtil.dismissProgressDialog();
			// A null changeResponse, as Gson gives for a null body, shows the network error; a
			// non-zero retCode shows the server's exception text instead.
			if (changeResponse == null) {
				ViewUtil.showErrMsg(context, R.string.network_err_msg);
			} else if (changeResponse.getRetCode() != 0) {
				ViewUtil.showErrMsg(context, changeResponse.getException());
			} else {
				ShowTipDialog successTipDialog = new ShowTipDialog(context);
				successTipDialog.show();
				successTipDialog.setText(getResources().getString(R.string.change_password_success));
				successTipDialog.setBtn2Visibility(View.GONE);
				successTipDialog.setCancelable(true);
				successTipDialog.setBtn1Listener(new PasswordChangedListener(this, successTipDialog));
			}
		}
	}
}
