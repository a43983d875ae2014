/*
 * Phone verification screen shared by two flows chosen by PublicData.SmsVerifyType: 1 registers a
 * new number, 2 verifies a number before resetting its password. The resend button validates the
 * number and runs one of two code-request tasks; on retCode 0 the returned check code is kept in
 * PublicData.SmsVerifyCode and a 60-second countdown locks the button. The register button
 * compares the typed code with that check code, then either posts the registration through
 * RegisterTask or opens SetPasswordConfirm. State passes between tasks and later screens only
 * through PublicData fields, so the click handlers must store them before starting a task.
 */
package idd.voip.account;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsMessage;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import idd.app.util.DeviceUtil;
import idd.app.util.MD5Util;
import idd.app.util.PushMessageUtil;
import idd.app.util.ViewUtil;
import idd.voip.basic.ActivityManager;
import idd.voip.basic.BasicActivity;
import idd.voip.gson.info.GetCodeResponse;
import idd.voip.gson.info.RegisterRequest;
import idd.voip.gson.info.RegisterResponse;
import idd.voip.gson.info.SmsReceiver;
import idd.voip.main.PublicData;
import idd.voip.setting.SetPasswordConfirm;
import idd.voip.widget.ShowTipDialog;

import elrefen.voip.main.R;

public class RegisterActivity extends BasicActivity implements View.OnClickListener
{
	private EditText phoneInput;
	private Button registerButton;
	private Button resendCodeButton;
	private EditText verifyCodeInput;
	/**
	 * Both response fields are written in doInBackground and read in onPostExecute; a null value
	 * is reported as a network error.
	 */
	private RegisterResponse registerResponse;
	private GetCodeResponse verifyCodeResponse;
	/**
	 * Held so the password-reset path can cancel the running countdown before leaving the screen.
	 */
	private CountdownTask countdownTask;
	private static final String smsReceivedAction = "android.provider.Telephony.SMS_RECEIVED";
	private TextView titleText;
	private SmsReceiver smsreceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity);
		phoneInput = (EditText) findViewById(R.id.edtPhoneNum);
		registerButton = (Button) findViewById(R.id.btnRegister);
		titleText = (TextView) findViewById(R.id.textView1);
		verifyCodeInput = (EditText) findViewById(R.id.edtVerify);
		resendCodeButton = (Button) findViewById(R.id.regetCode);		
		resendCodeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		
		phoneInput.setText(DeviceUtil.getPhoneNumberWithoutRegion(context));
		// In the forgot-password flow a known login user replaces the device number, and the title
		// switches to the forget-password text.
		if(!PublicData.LoginUser.equals("") && PublicData.SmsVerifyType == 2)
		{
			phoneInput.setText(PublicData.LoginUser);
			titleText.setText(getResources().getString(R.string.forget_password));
		}	
        // The observer watches the whole SMS provider tree (notifyForDescendants true) and is
        // handed the code input field; it is unregistered in onDestroy, and the two calls must
        // stay paired.
        smsreceiver = new SmsReceiver(new Handler(), this, context, verifyCodeInput);
        ContentResolver resolver = getContentResolver();
        Uri uri = Uri.parse("content://sms/");
        resolver.registerContentObserver(uri, true, smsreceiver);
	}
	
	@Override
	protected void onDestroy()
	{
		getContentResolver().unregisterContentObserver(smsreceiver);
		super.onDestroy();
	}
	
	
	class SendRegisterCodeTask extends AsyncTask<Object, Integer, Boolean> 
	{
		final RegisterActivity activity = RegisterActivity.this;
		private SendRegisterCodeTask()
		{
		}
		
		@Override
		protected void onPreExecute()
		{
			ViewUtil.showLoadingDialog(context);
		}
		
		@Override
		protected Boolean doInBackground(Object... params)
		{
			PublicData.SmsVerifyType = 1;
			// Overwrites the trimmed number that onClick stored with one that also has inner
			// spaces removed.
			PublicData.RegisterNum = phoneInput.getText().toString().trim().replace(" ", "");
			verifyCodeResponse = SmsVerifyHelper.getInstance().getVieifyCode();				
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result)
		{			
			 if(verifyCodeResponse == null)
				ViewUtil.showErrMsg(context, getResources().getString(R.string.network_err_msg)); 
			 else if(verifyCodeResponse.getRetCode() == 0)
			 {
			 	 PublicData.SmsVerifyCode = verifyCodeResponse.getCheckCode();
				 countdownTask = new CountdownTask();
				 // THREAD_POOL_EXECUTOR lets the countdown run alongside other AsyncTasks instead
				 // of queueing behind them on the serial default executor.
				 countdownTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			 }
			 else if(verifyCodeResponse.getRetCode() == -10004)
			 {
			 	 // Only this task handles retCode -10004: the number is already registered, so a
			 	 // one-button dialog with that text replaces the server message; the progress
			 	 // dialog is dismissed after every branch.
			 	 ShowTipDialog dialog = new ShowTipDialog(context);
			 	 dialog.show();
			 	 dialog.setText(getResources().getString(R.string.number_have_registered));
			 	 dialog.setBtn2Visibility(View.GONE);		          	 
			 	 dialog.setCancelable(true);
			 	 dialog.setBtn1Listener(new ToLoginListener(this, dialog));
			 }
			 else
				 ViewUtil.showErrMsg_Red(context, verifyCodeResponse.getException());	
			ViewUtil.dismissProgressDialog();
			
				
		}
	}	
	
	private class GetVerifyCodeTask extends AsyncTask<Object, Integer, Boolean> 
	{
		@Override
		protected void onPreExecute()
		{
			ViewUtil.showLoadingDialog(context);
		}
		
		@Override
		protected Boolean doInBackground(Object... params)
		{			
			// Used in the reset flow; it relies on onClick having stored RegisterNum and on
			// SmsVerifyType already being 2.
			verifyCodeResponse = SmsVerifyHelper.getInstance().getVieifyCode();				
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result)
		{			
			 if(verifyCodeResponse == null)
				ViewUtil.showErrMsg(context, R.string.network_err_msg); 
			 else if(verifyCodeResponse.getRetCode() == 0)
			 {
			 	 PublicData.SmsVerifyCode = verifyCodeResponse.getCheckCode();
				 countdownTask = new CountdownTask();
				 countdownTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			 }
			 else
				 ViewUtil.showErrMsg_Red(context, verifyCodeResponse.getException());	
			ViewUtil.dismissProgressDialog();									
		}
	}
	
	private class RegisterTask extends AsyncTask<Object, Integer, Boolean> 
	{
		@Override
		protected void onPreExecute()
		{
			ViewUtil.showLoadingDialog(context);
		}
		
		@Override
		protected Boolean doInBackground(Object... params)
		{			
			RegisterRequest request = new RegisterRequest();
			request.setAction("ddRegister");   //请求参数
			// Auth is getAuth of the number followed by KEY, and the code is sent in the plain
			// form onClick stored, not the hashed one.
			request.setAuth(MD5Util.getAuth(PublicData.RegisterNum + PublicData.KEY));

			request.setIsSendSms("2");
			request.setCallerE164(PublicData.RegisterNum);
			request.setLanguage(PublicData.System_language);  //语言
			request.setUsertype(PublicData.intMark);  
			request.setSmsCode(PublicData.SmsVerifyCodeNonEncrypt);			 
			String jsonrequest = new Gson().toJson(request);
			String jsonrespone = PushMessageUtil.getPOSTResponse(PublicData.PAGE_URL_PREFIX, jsonrequest, "UTF-8");		
			
			try
			{
				// A parse exception returns false, but onPostExecute ignores the flag and only
				// looks at registerResponse.
				registerResponse = new Gson().fromJson(jsonrespone, RegisterResponse.class);  
				return true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
			
		}
		
		@Override
		protected void onPostExecute(Boolean result)
		{			
			ViewUtil.dismissProgressDialog();
			if(registerResponse == null)
				ViewUtil.showErrMsg(context, R.string.network_err_msg); 
			 else if(registerResponse.getRetCode() == 0)
			 {
				// The server supplies the account's user and password, which replace the typed
				// login credentials in PublicData before the stack is cleared.
				PublicData.LoginUser = registerResponse.getUser();
				PublicData.LoginPassword = registerResponse.getPassword();
				PublicData.byInviteCode = registerResponse.getInviteCode();
						    				 
				ActivityManager.getInstance().removeAllActivity();
				Intent intent = new Intent(context, RegisterSetPasswordActivity.class);			        
				context.startActivity(intent);
						 	 
			 }
			 else
			 {
				ViewUtil.showErrMsg(context, registerResponse.getException());
			 }
		}
	}
	
	private class SmsCodeReceiver extends BroadcastReceiver 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{       
		    if (intent.getAction().equals(smsReceivedAction)) 
		    {
		      SmsMessage[] msgs = getSmsMessagesFromIntent(intent);
		      String sms = msgs[0].getMessageBody();
		      String verifyCode = "";
		      for(int i = 0; i < sms.length(); i++)
		      {
		    	  if(sms.charAt(i) >= '0' && sms.charAt(i) <= '9')
		    		verifyCode += sms.charAt(i);
		    	  if(verifyCode.length() == 6)
		    	  {
		    		  verifyCodeInput.setText(verifyCode);
		    		  break;
		    	  }
		      }
		    }
		    }
		  
	}
	private SmsMessage[] getSmsMessagesFromIntent(Intent intent) 
	{
	    Object[] messages = (Object[]) intent.getSerializableExtra("pdus");
	    byte[][] pduObjs = new byte[messages.length][];

	    for (int i = 0; i < messages.length; i++)
	    {
	      pduObjs[i] = (byte[]) messages[i];
	    }
	    byte[][] pdus = new byte[pduObjs.length][];
	    int pduCount = pdus.length;
	    SmsMessage[] msgs = new SmsMessage[pduCount];
	    for (int i = 0; i < pduCount; i++) 
	    {
	      pdus[i] = pduObjs[i];
	      msgs[i] = SmsMessage.createFromPdu(pdus[i]);
	    }
	    return msgs;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent = null;
		switch (v.getId())
		{
			case R.id.regetCode :
				// A number passes only if its trimmed form has exactly 11 characters and starts
				// with "1", e.g. "1" followed by ten digits; "0" followed by ten digits fails the
				// second check.
				if(phoneInput.getText().toString().trim().length() != 11)
					ViewUtil.showErrMsg(context, getResources().getString(R.string.please_enter_11bit_phone_num));
				else if(!(phoneInput.getText().toString().trim().substring(0, 1).equals("1"))){
					ViewUtil.showErrMsg(context, getResources().getString(R.string.please_enter_right_phone_num));
				}
				else
				{
					PublicData.RegisterNum = phoneInput.getText().toString().trim();
					// Any other SmsVerifyType value sends no request at all.
					if(PublicData.SmsVerifyType == 1)
						(new SendRegisterCodeTask()).execute();
					else if(PublicData.SmsVerifyType == 2)
						(new GetVerifyCodeTask()).execute();
				}
				break;
			case R.id.btnRegister :
				PublicData.SmsVerifyCodeNonEncrypt = verifyCodeInput.getText().toString().trim();
				// The typed code goes through MD5Util.MD5 and must equal the check code saved from
				// the last successful code request.
				String verifyCode = MD5Util.MD5(PublicData.SmsVerifyCodeNonEncrypt);
				if(verifyCode.length() < 1)
					ViewUtil.showMsg(context, R.string.Please_input_SMS_verify_code);
				else if(!verifyCode.equals(PublicData.SmsVerifyCode))
					ViewUtil.showMsg(context, R.string.SMS_verify_code_error);
				else
				{
					if(PublicData.SmsVerifyType == 1)
						(new RegisterTask()).execute();
					else if(PublicData.SmsVerifyType == 2)
					{						
						// Stopping the countdown here interrupts its sleep; AsyncTask then calls
						// onCancelled, which restores the button.
						if(countdownTask != null)
				    		countdownTask.cancel(true);
						PublicData.bResetPassword = true;
				    	intent = new Intent(context, SetPasswordConfirm.class);
				        startActivity(intent);
					}
				}
				break;
			default :
		}
	}
	
	private class CountdownTask extends AsyncTask<Object, Object, Object> 
	{
		/**
		 * The loop decrements before publishing, so the button shows 59, 58 … down to 1 over about
		 * 59 seconds before the reset.
		 */
		int secondsLeft = 60;
		
		@Override
		protected void onPreExecute()
		{
			  super.onPreExecute();
			 
		}
		
		@Override
		protected Object doInBackground(Object... params)
		{
				 while (secondsLeft > 1)
				 {
					 secondsLeft--;
					 publishProgress();
					 try
					 {
						Thread.sleep(1000);  //每秒显示一次
						
						// The check runs only after an uninterrupted sleep; when cancel(true)
						// interrupts the sleep, the exception is caught, the loop goes around once
						// more and this check ends it after the next sleep, while publishProgress
						// shows nothing once the task is cancelled.
						if (this.isCancelled())  //如果当前任务被取消则退出循环
						{
							break;
						}
					}
					 catch (InterruptedException e)
					 {
						e.printStackTrace();
					}
				 }
				 return null;
		}
		
		@Override
		protected void onPostExecute(Object result)
		{
			// A normal finish reuses the cancel handler, so both ways out restore the button's
			// text, colour, size and enabled state.
			onCancelled();
			super.onPostExecute(result);
		}
		
		@Override
		protected void onProgressUpdate(Object... values)
		{
			//publishProgress()会调用到onProgressUpdate
			resendCodeButton.setEnabled(false);    
			resendCodeButton.setTextColor(getResources().getColor(R.color.white));
			resendCodeButton.setTextSize(20);
			resendCodeButton.setText(String.valueOf(secondsLeft));
		}
		
		@Override
		protected void onCancelled()
		{
			// Resets to the idle look: the get label, dark grey text at size 13, and enabled
			// again.
			resendCodeButton.setText(context.getResources().getString(R.string.get));
			resendCodeButton.setEnabled(true);
			resendCodeButton.setTextColor(Color.rgb(51, 51, 51));
	    	resendCodeButton.setTextSize(13);
		}
	
	}
		
}
