/*
 * Second step of setting a password. It checks the new password against its confirmation, then
 * runs either a reset task, when PublicData.bResetPassword is set, or a change task. Each task
 * posts a JSON request in the background, keeps the parsed response in an activity field, and on
 * success updates the stored login user and password and logs in again. The UI step then reads
 * that field, not the task's return value, to show either an error or a success dialog whose
 * button leads back to MainActivity.
 */
package idd.voip.setting;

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
import idd.voip.gson.info.ResetPasswordRequest;
import idd.voip.gson.info.ResetPasswordResponse;
import idd.voip.main.PublicData;
import idd.voip.widget.ShowTipDialog;

import elrefen.voip.main.R;

public class SetPasswordConfirm extends BasicActivity {

	private Button submitButton;
	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;
	
	private ChangePasswordRequest changeRequest;
	private ChangePasswordResponse changeResponse;
	
	private ResetPasswordRequest resetRequest;
	private ResetPasswordResponse resetResponse;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_set_password_2);
		
		submitButton = (Button) findViewById(R.id.btnSubmit);
		newPasswordEdit = (EditText)findViewById(R.id.edtNewPassword);
		confirmPasswordEdit = (EditText)findViewById(R.id.edtConfirmPassword);
		
		submitButton.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		
		case R.id.btnSubmit:
			String newPassword = newPasswordEdit.getText().toString();
			String confirmPassword = confirmPasswordEdit.getText().toString();
			
			// A new password needs at least six characters and must match the confirmation
			// exactly. For example, "abc12" fails on length even when both fields agree.
			if (newPassword.length() >= 6 && newPassword.equals(confirmPassword)) {
				
				if (PublicData.bResetPassword)
				{
					new ResetPasswordTask().execute();
				}else
				{
					new ChangePasswordTask().execute();
				}
				
			}else
			{
				ViewUtil.showMsg(context, R.string.password_error);
			}
			
			break;
		default:
			break;
		}
		
	}
	
	class ChangePasswordTask extends AsyncTask<Object, Object, Boolean> {
		
		// outer activity, used by the dialog listener
		final SetPasswordConfirm activity = SetPasswordConfirm.this;
		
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
			showChangeResult(result);
		}
		
		protected Boolean changePassword(Object... params) {
			changeRequest = new ChangePasswordRequest();
			// The old password is sent as the stored Md5Password value. The new one is hashed here
			// with MD5Util.getAuth from the field text.
			changeRequest.setOldPassword(PublicData.Md5Password);
			changeRequest.setNewPassword(MD5Util.getAuth(newPasswordEdit.getText().toString()));

			String jsonString = new Gson().toJson(changeRequest);
			String jsonData = PushMessageUtil.getPOSTResponse(PublicData.PAGE_URL_PREFIX, jsonString, "UTF-8");

			try {
				changeResponse = new Gson().fromJson(jsonData, ChangePasswordResponse.class);

				// Only a parsed response with return code 0 updates local state. Any other code
				// leaves that state untouched and is reported later by showChangeResult.
				if (changeResponse != null && 
						changeResponse.getRetCode() == 0) {

					// Marks the session as logged out. LoginHelper.login below is called only
					// after the new credentials are set in PublicData and in shared preferences.
					PublicData.setIsLogin(false);
					
					//Update login user and password
					if (PublicData.LoginUser.equals(""))
					{
						// An empty LoginUser is filled from RegisterNum before both values are
						// saved.
						PublicData.LoginUser = PublicData.RegisterNum;
					}
					PublicData.LoginPassword = newPasswordEdit.getText().toString();
					
					//update shared preferences
					SharedPreferencesUtil.putString(
							context,
							"elrefen_voip_setting", 
							"login_user",
							PublicData.LoginUser);
					
					SharedPreferencesUtil.putString(
							context,
							"elrefen_voip_setting", 
							"login_password",
							PublicData.LoginPassword);
					
					
					//re-Login
					LoginHelper.login();
				}

			} catch (Exception e) {
				e.printStackTrace();
				// Clearing the response makes showChangeResult show the network error message for
				// any exception in this block.
				changeResponse = null;
				return false;
			}
			
			return true;
		}
		
		protected void showChangeResult(Boolean result) {
			
			// A null response covers both the exception path above and a reply that Gson parses to
			// null, such as an empty one.
			if (changeResponse == null)
			{
				ViewUtil.showErrMsg(context, R.string.network_err_msg);
			}else if (changeResponse.getRetCode() != 0)
			{
				ViewUtil.showErrMsg(context, changeResponse.getException());
			}else
			{
				ShowTipDialog dialog = new ShowTipDialog(context);
				dialog.show();
				dialog.setText(getResources().getString(R.string.change_password_success));
				// Only button 1 stays visible, and its listener returns to MainActivity through
				// BackToMainListener.
				dialog.setBtn2Visibility(View.GONE);
				dialog.setCancelable(true);
				dialog.setBtn1Listener(new BackToMainListener(ChangePasswordTask.this, dialog));
			}
			
			ViewUtil.dismissProgressDialog();
		}
		
	}
	
	class ResetPasswordTask extends AsyncTask<Object, Object, Boolean> {
		
		// outer activity, used by the dialog listener
		final SetPasswordConfirm activity = SetPasswordConfirm.this;
		
		@Override
		protected void onPreExecute() {
			ViewUtil.showLoadingDialog(context);
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			return resetPassword(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			showResetResult(result);
		}
		
		protected Boolean resetPassword(Object... params) {
			resetRequest = new ResetPasswordRequest();
			// A reset sends the registered number, the plain SMS code and an MD5Util.getAuth hash
			// of RegisterNum joined with PublicData.KEY, instead of the old password.
			resetRequest.setUser(PublicData.RegisterNum);
			resetRequest.setSmsCode(PublicData.SmsVerifyCodeNonEncrypt);
			resetRequest.setAuth(MD5Util.getAuth(PublicData.RegisterNum+PublicData.KEY));
			resetRequest.setNewPassword(MD5Util.getAuth(newPasswordEdit.getText().toString()));

			String jsonString = new Gson().toJson(resetRequest);
			String jsonData = PushMessageUtil.getPOSTResponse(PublicData.PAGE_URL_PREFIX, jsonString, "UTF-8");

			try {
				resetResponse = new Gson().fromJson(jsonData, ResetPasswordResponse.class);

				if (resetResponse != null && 
						resetResponse.getRetCode() == 0) {

					PublicData.setIsLogin(false);
					
					//Update login user and password
					if (PublicData.LoginUser.equals(""))
					{
						PublicData.LoginUser = PublicData.RegisterNum;
					}
					PublicData.LoginPassword = newPasswordEdit.getText().toString();
					
					//update shared preferences
					SharedPreferencesUtil.putString(
							context,
							"elrefen_voip_setting", 
							"login_user",
							PublicData.LoginUser);
					
					SharedPreferencesUtil.putString(
							context,
							"elrefen_voip_setting", 
							"login_password",
							PublicData.LoginPassword);
					
					
					//re-Login
					LoginHelper.login();
				}

			} catch (Exception e) {
				e.printStackTrace();
				// As in the change task, any exception clears the response so that showResetResult
				// reports a network error.
				resetResponse = null;
				return false;
			}
			
			return true;
		}
		
		protected void showResetResult(Boolean result) {
			
			if (resetResponse == null)
			{
				ViewUtil.showErrMsg(context, R.string.network_err_msg);
			}else if (resetResponse.getRetCode() != 0)
			{
				ViewUtil.showErrMsg(context, resetResponse.getException());
			}else
			{
				ShowTipDialog dialog = new ShowTipDialog(context);
				dialog.show();
				dialog.setText(getResources().getString(R.string.change_password_success));
				dialog.setBtn2Visibility(View.GONE);
				dialog.setCancelable(true);
				// Unlike the change flow, this listener always clears the activity stack and
				// restarts MainActivity.
				dialog.setBtn1Listener(new RestartMainListener(ResetPasswordTask.this,dialog));
			}
			
			ViewUtil.dismissProgressDialog();
		}
		
	}
	
	

}
