/*
 * Tops up with an IDD line card. It shows the target number and name passed in the "ToObject" and
 * "name" extras, takes a 12-character PIN, and posts a JSON DdPayRequest from a background
 * PayTask. startPayment stores the PIN in a field that PayTask reads; PayTask writes payResponse,
 * which handlePayResult then reads on the UI thread to show an error tip or a success dialog.
 * Back, the back button and the first success button finish with result code 2, while the second
 * success button returns 0.
 */
package idd.voip.charge;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import idd.app.util.MD5Util;
import idd.app.util.PushMessageUtil;
import idd.app.util.ViewUtil;
import idd.voip.basic.BasicActivity;
import idd.voip.call.BusinessData;
import idd.voip.gson.info.DdPayRequest;
import idd.voip.gson.info.DdPayResponse;
import idd.voip.main.PublicData;
import idd.voip.widget.ShowTipDialog;

import elrefen.voip.main.R;

public class IddLineCadeActivity extends BasicActivity  {
	/**
	 * Stays empty or null when no target number was passed; then the for-other section is hidden,
	 * and the request carries this value as its top-up target.
	 */
	private String toObject="";
	private String contactName="";
	EditText passwordEdit;
	private LinearLayout forOtherLayout;
	private TextView nameText,numberText;
	private Button chargeButton;
	private DdPayRequest payRequest;
	private DdPayResponse payResponse;

	private final int maxLength=12;
	/**
	 * Set by startPayment before PayTask starts, then read by doPayment on the worker thread.
	 */
	private String pin="";

	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iddpay_activity);
		

		// Missing extras leave these fields null, and the checks below treat null the same as an
		// empty string.
		if(getIntent()!=null){
			Intent intent=getIntent();
			toObject=intent.getStringExtra("ToObject");
			contactName=intent.getStringExtra("name");
		}
		forOtherLayout=(LinearLayout)findViewById(R.id.ly_forother);
		nameText=(TextView)findViewById(R.id.txt_name);
		numberText=(TextView)findViewById(R.id.txt_number);

		if(toObject==null||toObject.equals("")){
			forOtherLayout.setVisibility(View.GONE);
		}else{
			forOtherLayout.setVisibility(View.VISIBLE);
			numberText.setText(toObject);
			if(contactName==null||contactName.equals("")){
				nameText.setVisibility(View.GONE);
			}else{
				nameText.setVisibility(View.VISIBLE);
				nameText.setText(contactName);
			}
		}
		passwordEdit=(EditText)findViewById(R.id.idd_password);


		// The filter refuses new characters once 12 non-space characters are present, which
		// matches the exact length that ChargeNumberSubmitListener requires.
		passwordEdit.setFilters(new InputFilter[] { new IddNumberLengthFilter(this) });
		
		chargeButton=(Button)findViewById(R.id.btn_charger);
		chargeButton.setOnClickListener(new ChargeNumberSubmitListener(this));
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new ReturnResultListener(this));
	}

	/**
	 * Back does not call super. It returns result code 2 with the launching intent, like the back
	 * button.
	 */
	@Override
	public void onBackPressed() {
		setResult(2, getIntent());
		finish();
	}	

	/**
	 * The PIN is stored before the task starts because doPayment reads the field, not the task
	 * parameters. A new PayTask is created on each call because an AsyncTask runs only once.
	 */
	final void startPayment(String paymentPin)
	{
		this.pin=paymentPin;
		new PayTask().execute();
	}


	/**
	 * Raw AsyncTask: the worker returns a Boolean that onPostExecute casts back. The message shown
	 * depends on payResponse, not on that flag.
	 */
	private class PayTask extends AsyncTask
	{

		@Override
		protected Object doInBackground(Object... params) {
			return doPayment(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			this.handlePayResult((Boolean) result);
		}

		@Override
		protected void onPreExecute() {
			ViewUtil.showLoadingDialog(context);
		}

		protected Boolean doPayment(Object...params)
		{

			// A new request is built on each run. The suite type is fixed at 1, and topupto is the
			// target number, which may be empty or null.
			payRequest=new DdPayRequest();
			payRequest.setUser(PublicData.LoginUser);
			payRequest.setPin(pin);
			payRequest.setSuiteType(1);
			payRequest.setTopupto(toObject);
			// The auth field is the MD5Util.getAuth result for the login user followed by
			// PublicData.KEY, computed again for each request.
			String _strAuth=MD5Util.getAuth(PublicData.LoginUser+PublicData.KEY);
			payRequest.setAuth(_strAuth);

			Gson _gson = new Gson();
			String _strRequest = _gson.toJson(payRequest);
			String _strResponse = PushMessageUtil.getPOSTResponse(PublicData.PAGE_URL_PREFIX, _strRequest, "UTF-8");
			boolean _bFlag = false;
			try {
				// If the response string is null, Gson returns null instead of throwing, so the
				// flag stays true while payResponse is null. Because handlePayResult tests
				// payResponse, both this case and a parse failure show the network error.
				payResponse = _gson.fromJson(_strResponse, DdPayResponse.class);
				_bFlag = true;
			} catch (Exception e) {
				e.printStackTrace();
				// No answer from an earlier try may stand for this one: it is reported as a network error.
				payResponse = null;
				_bFlag = false;
			}

			return _bFlag;


		}

		protected void handlePayResult(Boolean arg) {

			// The loading dialog from onPreExecute is closed before any outcome is shown.
			ViewUtil.dismissProgressDialog();

			if (payResponse == null) {
				ViewUtil.showErrMsg(context, context.getResources().getString((R.string.network_err_msg)));
			}
			else if (payResponse.getRetCode() != 0) {
				// Code -10005 gets its own user error text; every other nonzero code shares the
				// generic charge error.
				if (payResponse.getRetCode() == -10005) {
					showTipDialog(getResources().getString(R.string.idd_charge_err_user), getResources().getString(R.string.i_know));
				} else {
					showTipDialog( getResources().getString(R.string.idd_charge_err),getResources().getString(R.string.i_know));
				}
			}
			else {
				// On code 0, balance, suites and sign are refreshed before any dialog appears.
				BusinessData.getInstance().refreshBalance();
				BusinessData.getInstance().refreshCurrentSuites();
				BusinessData.getInstance().refreshSign();

				// A success response without InfoPay shows no dialog, and the activity stays open.
				if(payResponse.getInfoPay()!=null){
					
					// Tips of "" or of the literal text "null" select the plain dialog. Any other
					// tip is set in red between two resource strings and shown as HTML.
					if(payResponse.getTips().equals("")||payResponse.getTips().equals("null")){
						showConfirmDialog("恭喜你，充值成功。", getResources().getString(R.string.warm_note2), getResources().getString(R.string.back), getResources().getString(R.string.call_now));
					}else{
						String _strTip = getResources().getString(R.string.idd_line_sus);
						_strTip=_strTip + "<font color='#ff0000'>"+payResponse.getTips()+"</font><br>"+getResources().getString(R.string.idd_line_sus1);
						
						showHtmlConfirmDialog(Html.fromHtml(_strTip), getResources().getString(R.string.back), getResources().getString(R.string.call_now));
					}
					
				}

				
			}

		}


	}

	/**
	 * Plain success dialog: button 1 finishes with result code 2 and button 2 finishes with code
	 * 0. The title and content go to setText with null in the middle position.
	 */
	private void showConfirmDialog(String title,String content,String btn1,String btn2){
		ShowTipDialog dialog = new ShowTipDialog(context);
		dialog.setViewBg(R.layout.show_view_1);
		dialog.show();
		dialog.setText(title, null, content);
		dialog.setTextBtn1(btn1);
		dialog.setTextBtn2(btn2);
		dialog.setBtn1Listener(new DialogDismissFinishOkListener(this, dialog));
		dialog.setBtn2Listener(new DialogDismissResultZeroListener(this, dialog));
	}

	/**
	 * HTML success dialog with the same two outcomes as showConfirmDialog: button 1 returns code 2
	 * and button 2 returns code 0.
	 */
	private void showHtmlConfirmDialog(Spanned htmlString,String btn1,String btn2){
		ShowTipDialog dialog = new ShowTipDialog(context);
		dialog.setViewBg(R.layout.show_view_1);
		dialog.show();
		dialog.setText(htmlString);
		dialog.setTextBtn1(btn1);
		dialog.setTextBtn2(btn2);
		dialog.setBtn1Listener(new DialogDismissFinishAltListener(this, dialog));
		dialog.setBtn2Listener(new DialogDismissResultZeroAltListener(this, dialog));
	}

	/**
	 * Single-button tip: button 2 is hidden and button 1 only dismisses, so the PIN screen stays
	 * open for another try.
	 */
	private void showTipDialog(String content,String btn){
		ShowTipDialog dialog = new ShowTipDialog(context);
		dialog.setViewBg(R.layout.show_view_1);
		dialog.show();
		dialog.setText(content);
		dialog.setTextBtn1(btn);
		dialog.setBtn2Visibility(View.GONE);
		dialog.setBtn1Listener(new DismissOnlyListener(this, dialog));
	}
}
