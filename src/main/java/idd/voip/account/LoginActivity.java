/*
 * Login screen that validates the typed account and password, sends them through LoginHelper on a
 * background task and, on success, saves the credentials and invite code to preferences and
 * restarts the activity stack at MainActivity. Credentials travel through the shared PublicData
 * fields rather than parameters: onClick writes LoginUser and LoginPassword, LoginHelper.login
 * reads them, and the task reads back inviteCode, which login sets. The forgot-password link
 * instead hands the number to RegisterActivity with SmsVerifyType 2.
 */
package idd.voip.account;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import idd.app.util.SharedPreferencesUtil;
import idd.app.util.ViewUtil;
import idd.voip.basic.ActivityManager;
import idd.voip.basic.BasicActivity;
import idd.voip.gson.info.LoginResponse;
import idd.voip.main.MainActivity;
import idd.voip.main.PublicData;

import elrefen.voip.main.R;

public class LoginActivity extends BasicActivity implements View.OnClickListener
{
	private EditText accountInput;
	private EditText passwordInput;
	private Button loginButton;
	private TextView forgotPasswordText;
	/**
	 * Written by LoginTask on the background thread and read in onPostExecute; null means no
	 * usable server reply.
	 */
	private LoginResponse loginResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		
		setContentView(R.layout.login_activity);
		
		forgotPasswordText = (TextView) findViewById(R.id.txtForgotPassword);      
        loginButton = (Button) findViewById(R.id.btnLogin);
        accountInput = (EditText) findViewById(R.id.edtAccountNum);
        passwordInput = (EditText) findViewById(R.id.edtPassword);
             
        forgotPasswordText.setOnClickListener(this); 
        loginButton.setOnClickListener(this);
        
        // Values already held in PublicData win; saved preferences only fill in fields that are
        // still empty, e.g. after a fresh process start.
        if(PublicData.LoginUser.equals(""))
          PublicData.LoginUser = SharedPreferencesUtil.getString(this, "elrefen_voip_setting", "login_user", "");
        if(PublicData.LoginPassword.equals(""))
          PublicData.LoginPassword = SharedPreferencesUtil.getString(this, "elrefen_voip_setting", "login_password", "");
        
        accountInput.setText(PublicData.LoginUser);
        passwordInput.setText(PublicData.LoginPassword);
        if(!PublicData.isFirstStart)
        	PublicData.authenLogin = true;
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(accountInput, 0);
	}
		
	@Override
	public void onClick(View v)
	{
		Intent intent = null;
		switch (v.getId())
		{
			case R.id.btnLogin :
				PublicData.LoginUser = accountInput.getText().toString();
				PublicData.LoginPassword = passwordInput.getText().toString();
				if(PublicData.LoginUser.length() < 1)
				{
					ViewUtil.showErrMsg(context, R.string.phone_no);
					return;
				}
				// Password must be at least 6 characters, so "12345" is rejected before any
				// request is made.
				if(PublicData.LoginPassword.length() < 6)
				{
					ViewUtil.showErrMsg(context, R.string.input_password);
					return;
				}								
				(new LoginTask()).execute(); 			
				break;
			case R.id.txtForgotPassword:
				PublicData.LoginUser = accountInput.getText().toString();
				PublicData.LoginPassword = passwordInput.getText().toString();
				if(PublicData.LoginUser.length() < 1)
				{
					ViewUtil.showErrMsg(context, R.string.phone_no);					
				}else
				{
					// SmsVerifyType 2 makes RegisterActivity run the password-reset flow for this
					// number, with every space stripped.
					PublicData.RegisterNum = accountInput.getText().toString().trim().replace(" ", "");
					PublicData.SmsVerifyType = 2;
					intent = new Intent(context, RegisterActivity.class);
		            startActivity(intent);					
				}
				break;
			default :
		}
	}
	private class LoginTask extends AsyncTask<Object, Integer, Boolean> 
	{
		@Override
		protected void onPreExecute()
		{
			ViewUtil.showLoadingDialog(context);
		}
		
		@Override
		protected Boolean doInBackground(Object... params)
		{
			// login returns null for empty credentials, a failed parse or an exception, so the
			// returned flag carries no information and onPostExecute checks loginResponse instead.
			loginResponse = LoginHelper.login();			 
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result)
		{
			ViewUtil.dismissProgressDialog();		
			if(loginResponse == null)
			{
				ViewUtil.showErrMsg(context, R.string.network_err_msg);
				return; 
			} 
			if(loginResponse.getRetCode() == 0)
			{
				// inviteCode was set by LoginHelper.login on the success path, so it is only fresh
				// when retCode is 0.
				SharedPreferencesUtil.putString(context, "elrefen_voip_setting", "login_user", PublicData.LoginUser);
				SharedPreferencesUtil.putString(context, "elrefen_voip_setting", "login_password", PublicData.LoginPassword);   
				SharedPreferencesUtil.putString(context, "elrefen_voip_setting", "invite_code", PublicData.inviteCode); 				
								      				
				ActivityManager.getInstance().removeAllActivity();   
				Intent intent = new Intent(context, MainActivity.class);			    
			    startActivity(intent);			    
			}else
			{
				ViewUtil.showErrMsg_Red(context, loginResponse.getException());
			}
				
		}

		
	}
}
