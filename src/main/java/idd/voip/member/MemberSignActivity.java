/*
 * Shows a sign-in screen whose button reflects the sign state held in BusinessData, sends a sign
 * request, and stores the reply's balance and sign state. onCreate sets the button through
 * refreshSignButton; tapping it runs SignTask, which posts a SignRequest in the background and
 * then shows the server's message in a tip dialog. On success it writes the balance, an isSign of
 * 0 and signNum into BusinessData, disables the button and sets PublicData.SettingNeedRefresh.
 * Back and recharge finish with result codes 4 and 2 for the calling screen.
 */
package idd.voip.member;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import idd.app.util.PushMessageUtil;
import idd.app.util.ViewUtil;
import idd.voip.basic.BasicActivity;
import idd.voip.call.BusinessData;
import idd.voip.gson.info.SignRequest;
import idd.voip.gson.info.SignResponse;
import idd.voip.main.PublicData;
import idd.voip.widget.ShowTipDialog;

import elrefen.voip.main.R;

public class MemberSignActivity extends BasicActivity{
	private Button signButton;
	private TextView rechargeText;
	private SignRequest signRequest;
	private SignResponse signResponse;
	private ImageButton backButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_sign_activity);
		
		rechargeText = (TextView) findViewById(R.id.txt_go_recharge);
		signButton = (Button) findViewById(R.id.btn_sign);
		backButton = (ImageButton) findViewById(R.id.btnBack1);
		
		refreshSignButton();
		backButton.setOnClickListener(this);
		signButton.setOnClickListener(this);
		rechargeText.setOnClickListener(this);
	}
	
	/**
	 * isSign 0 is tested first and means already signed, so the button is disabled; otherwise a
	 * negative signNum shows the recharge label, also disabled; otherwise isSign above 0 shows the
	 * sign label. A negative isSign with signNum of 0 or more leaves the layout's default look.
	 */
	private void refreshSignButton(){
		if(BusinessData.getInstance().getIsSign() == 0){
			signButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.sign_btn__normal));
			signButton.setText(getResources().getString(R.string.signed));
			signButton.setEnabled(false);
		}else if (BusinessData.getInstance().getSignNum() < 0) {
			signButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_gray_selector));
			signButton.setText(getResources().getString(R.string.recharge_sign));
			signButton.setEnabled(false);
		} else if (BusinessData.getInstance().getIsSign() > 0){
			signButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.btn_gray_green_selector));
			signButton.setText(getResources().getString(R.string.sign));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.btnBack1:
			// Same result code 4 as onBackPressed, so back by button or by key looks alike to the
			// caller.
			setResult(4, getIntent());
			finish();
			break;
		case R.id.btn_sign:
			MobclickAgent.onEvent(context, "check for fare");
			startSign();
			break;
		case R.id.txt_go_recharge:
			MobclickAgent.onEvent(context, "charge now");
			// Result code 2 lets the caller tell a recharge choice from a plain back (4).
			setResult(2, getIntent());
			finish();
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		setResult(4, getIntent());
		finish();
	}
	
	/*sign current customer*/
	private void startSign(){
		SignTask signTask = new SignTask();
		signTask.execute();
	}
	
	private class SignTask extends AsyncTask{
		@Override
		protected Object doInBackground(Object... params) {
			return sendSignRequest(params);
		}
		
		@Override
		protected void onPostExecute(Object result) {
			onSignResult((Boolean)result);
		}
		
		@Override
		protected void onPreExecute() {
			ViewUtil.showLoadingDialog(context);
		}
		
		/**
		 * Posts an empty SignRequest; false is returned only when parsing the reply throws.
		 */
		protected Boolean sendSignRequest(Object... params){
			signRequest = new SignRequest();
			String json = new Gson().toJson(signRequest);
			String responseString = PushMessageUtil.getPOSTResponse(PublicData.PAGE_URL_PREFIX, json, "UTF-8");
			try{
				signResponse = new Gson().fromJson(responseString, SignResponse.class);
			}catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}
		
		/**
		 * Checks signResponse, not isSuccess: null shows a network error, a nonzero code shows the
		 * server's exception text, and code 0 stores the new state and locks the button. The
		 * progress dialog is closed on every path.
		 */
		protected void onSignResult(Boolean isSuccess){
			if(signResponse == null){
				ViewUtil.showErrMsg(context, context.getResources().getString(R.string.network_err_msg));
			}else{
				if ((signResponse.getRetCode() != 0)) {
					String exception = signResponse.getException();
					showSignTip(context, exception, "", getResources().getString(R.string.sign));
				} else {
					showSignTip(context, signResponse.getRetMsg(), " ", getResources().getString(R.string.sign));
					BusinessData.getInstance().setBalance(signResponse.getMoney());
					BusinessData.getInstance().setIsSign(0);
					BusinessData.getInstance().setSignNum(signResponse.getSignNum());
					signButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sign_btn__normal));
					signButton.setText(getResources().getString(R.string.signed));
					signButton.setEnabled(false);
					// Raised so code that reads this flag knows the settings data changed.
					PublicData.SettingNeedRefresh = true;
				}
			}
			ViewUtil.dismissProgressDialog();
		}
	}
	 
	 /**
	  * The dialog is shown before its text and buttons are set; button 1 carries the call_now
	  * label and SignCloseListener, button 2 the back label and SignBackListener, each given this
	  * activity and the dialog.
	  */
	 private void showSignTip(Context context, String msg, String title, String buttontTitle){
		 ShowTipDialog std = new ShowTipDialog(context);
			std.setViewBg(R.layout.show_view_1);
			std.show();
			std.setText(msg, title, buttontTitle);
			std.setTextBtn1(this.getResources().getString(R.string.call_now));
			std.setTextBtn2(this.getResources().getString(R.string.back));
			std.setCancelable(true);
			std.setBtn1Listener(new SignCloseListener(this, std));
			std.setBtn2Listener(new SignBackListener(this, std));
	 }
}
