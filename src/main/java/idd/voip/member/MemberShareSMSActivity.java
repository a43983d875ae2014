/*
 * Lets the user pick recipients and send an SMS carrying the share text with the invite code,
 * after first reporting the invitation to the server. onCreate registers a receiver for the
 * sent-SMS broadcast and pre-fills the recipient editor from the starting intent. The send button
 * assembles the text, splits the recipient numbers into phoneNumbers and starts InviteTask. That
 * task posts an InviteRequest in the background and, back on the UI thread, calls sendSms only
 * when the server's return code is 0. Each sent-status broadcast closes the progress dialog and
 * shows either a failure notice or a thank-you message, which appears at most once per activity.
 */
package idd.voip.member;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.SmsManager;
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
import idd.voip.contact.ContactBean;
import idd.voip.contact.ContactHelper;
import idd.voip.gson.info.InviteRequest;
import idd.voip.gson.info.InviteResponse;
import idd.voip.main.PublicData;
import idd.voip.widget.SigbitRecipientsAdapter;
import idd.voip.widget.SigbitRecipientsEditor;

import elrefen.voip.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MemberShareSMSActivity extends BasicActivity{
	private LinearLayout contentLayout;
	private EditText contentEdit;
	private ImageButton addContactButton;
	private Button sendButton;
	private SigbitRecipientsEditor recipientsEditor;
	private SigbitRecipientsAdapter recipientsAdapter;
	private List<ContactBean> contacts;
	
	/**
	 * Number handed in by the intent, with a comma appended so the editor treats it as a finished
	 * entry.
	 */
	private String currentNum = "";
	/**
	 * Set in onClick before InviteTask starts; both the background request and sendSms read it.
	 */
	private String[] phoneNumbers;
	
	/**
	 * Used both in the receiver's IntentFilter and in the PendingIntent built by sendSms, so the
	 * two must stay equal.
	 */
	private String sentAction = "SENT_SMS_ACTION";
	private String shareText = "";
	private SentSmsReceiver sentReceiver;
	
	private InviteRequest inviteRequest;
	private InviteResponse inviteResponse;
	
	/**
	 * Several sent broadcasts can arrive for one send, from several recipients or a multipart
	 * message, so the thank-you message is shown only for the first success.
	 */
	private boolean shareThanked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_sms);
		
		sentReceiver = new SentSmsReceiver();
		// Registered in onCreate and unregistered in onDestroy, so the two calls always pair over
		// the activity's life.
		registerReceiver(sentReceiver, new IntentFilter(sentAction));
		
		contentLayout = (LinearLayout) findViewById(R.id.lyContent);
		addContactButton = (ImageButton) findViewById(R.id.btn_sms_add);
		sendButton = (Button) findViewById(R.id.btn_send_sms);
		contentEdit = (EditText) findViewById(R.id.edtShare);
		recipientsEditor = (SigbitRecipientsEditor) this.findViewById(R.id.sharenumEditor);
		// Without an invite code the edit box starts empty, so the share text must be typed by the
		// user.
		if(PublicData.inviteCode != null && !"".equals(PublicData.inviteCode)){
			shareText = getResources().getString(R.string.share_msg).replace("xxxxxx", PublicData.inviteCode);
			contentEdit.setText(shareText);
		}
		
		addContactButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		ArrayList<HashMap<String, Object>> contactMapList = ContactHelper.getInstance().getContactMapList();
		recipientsAdapter = new SigbitRecipientsAdapter(context, contactMapList);
		recipientsEditor.setAdapter(recipientsAdapter);
		
		if (getIntent() != null) {
			// "CurrentNum" wins when both extras are present; either one fills the editor in the
			// same way.
			if (getIntent().getStringExtra("CurrentNum") != null) {
				currentNum = getIntent().getStringExtra("CurrentNum") + ",";
				recipientsEditor.setText(currentNum);
				// The comma-terminated text is turned into a recipient entry, the suggestion list
				// is closed and the cursor is put at the end so typing continues after the number.
				recipientsEditor.populate(recipientsEditor.getText().toString());
				recipientsEditor.dismissDropDown();
				recipientsEditor.setSelection(recipientsEditor.getText().length());

			} else if (getIntent().getStringExtra("CONTACT_NUM") != null) {
				currentNum = getIntent().getStringExtra("CONTACT_NUM") + ",";
				recipientsEditor.setText(currentNum);
				recipientsEditor.populate(recipientsEditor.getText().toString());
				recipientsEditor.dismissDropDown();
				recipientsEditor.setSelection(recipientsEditor.getText().length());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_sms_add:
			Intent intent = new Intent();
			intent.setClass(context, ShareSelectContactsActivity.class);
			intent.putExtra("currNum", recipientsEditor.getText().toString());
			// The editor's text travels as "currNum", and this activity then finishes, so the
			// contact picker replaces it.
			startActivityForResult(intent, 0);
			finish();
			break;
		case R.id.btn_send_sms:
		// Two guards: an empty editor, and text from which getNumberCount finds no number.
		if(recipientsEditor.getText().toString().equals("")){
				ViewUtil.showErrMsg_Red(context, context.getResources().getString(R.string.share_no_select));
				return;
			}
			String phoneNum = recipientsEditor.getNumberString();
			int length = recipientsEditor.getNumberCount();
			if (length <= 0) {
				ViewUtil.showErrMsg_Red(context, context.getResources().getString(R.string.share_no_select));
				return;
			}
			String content = "";
			int num = 0;
			// When the layout holds more than one child, every child but the last is read as a
			// TextView and its text is appended, then the trimmed edit text if it is not blank;
			// the last child stands for the edit box.
			if(contentLayout.getChildCount() > 1){
				for(int i = 0; i < contentLayout.getChildCount(); i++){
					if(i == contentLayout.getChildCount() - 1){
						if(!contentEdit.getText().toString().trim().equals("")){
							content += contentEdit.getText().toString().trim();
							num ++;
						}
					}else{
						TextView tx = (TextView)contentLayout.getChildAt(i);
						content += tx.getText();
						num++;
					}
				}
			}else{
				if(!contentEdit.getText().toString().trim().equals(""))
				content = contentEdit.getText().toString().trim();
			}
			
			// Blank content sends nothing and shows no message.
			if (!content.equals("")) {
				
				// A number string such as "123,456" gives two entries.
				phoneNumbers = phoneNum.split(",");
				InviteTask task = new InviteTask();
				task.execute();
			}
			break;
		}
	}
	
	/**
	 * Sends the edit box text to every number in phoneNumbers, with all sent reports going to the
	 * same broadcast.
	 */
	private void sendSms(){
		String content = contentEdit.getText().toString();
		SmsManager smsManager = SmsManager.getDefault();
		Intent sentIntent = new Intent(sentAction);
		PendingIntent sentPi = PendingIntent.getBroadcast(context, 0, sentIntent, 0);
		// Over 70 characters the text is split by divideMessage and sent as a multipart message
		// with one sent intent per part; 70 or fewer goes out as one message per number.
		if (content.length() > 70) {
			for (int i = 0; i < phoneNumbers.length; i++) {
				ArrayList<String> msgs = smsManager.divideMessage(content);
				ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
				for (String msg : msgs) {
					sentIntents.add(sentPi);
				}
				smsManager.sendMultipartTextMessage(phoneNumbers[i], null, msgs,sentIntents, null);
			}
		} else {
			for (int i = 0, length = phoneNumbers.length; i < length; i++) {
				smsManager.sendTextMessage(phoneNumbers[i], null, content, sentPi, null);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(sentReceiver);
		super.onDestroy();
	}
	
	private class SentSmsReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Runs for every broadcast, so the loading dialog closes on the first report.
			ViewUtil.dismissProgressDialog();
			// Only RESULT_OK counts as sent; any other result code shows the failure notice.
			switch(getResultCode()){
			case Activity.RESULT_OK:
				if(shareThanked)
					return;
				ViewUtil.showShareMsg(context, context.getResources().getString(R.string.thanks_for_share));
				shareThanked = true;
				break;
			default:
				ViewUtil.showErrMsgShortTime(context, context.getResources().getString(R.string.send_sms_failure));
				break;
			}
		}
	}
	
	class InviteTask extends AsyncTask{
		@Override
		protected Object doInBackground(Object... params) {
			return sendInvite(params);
		}
		
		@Override
		protected void onPostExecute(Object result) {
			onInviteResult((Boolean)result);
		}
		
		@Override
		protected void onPreExecute() {
			ViewUtil.showLoadingDialog(context);
		}
		
		/**
		 * Sends the numbers, password, invite code and an MD5-based auth of LoginUser plus KEY as
		 * JSON; false is returned only when parsing throws, which also clears inviteResponse.
		 */
		protected Boolean sendInvite(Object... params){
			inviteRequest = new InviteRequest();
			inviteRequest.setInvitePhone(phoneNumbers);
			inviteRequest.setPassword(PublicData.LoginPassword);
			String auth = MD5Util.getAuth(PublicData.LoginUser + PublicData.KEY);
			inviteRequest.setAuth(auth);
			inviteRequest.setInviteCode(PublicData.inviteCode);
			String json = new Gson().toJson(inviteRequest);
			String responseString = PushMessageUtil.getPOSTResponse(PublicData.PAGE_URL_PREFIX, json, "UTF-8");
			System.out.println("----------------sms_res" + responseString);
			try{
				inviteResponse = new Gson().fromJson(responseString, InviteResponse.class);
			}catch (Exception e) {
				e.printStackTrace();
				inviteResponse = null;
				return false;
			}
			return true;
		}
		
		/**
		 * Decides by inviteResponse rather than isSuccess: null means a network error and a
		 * nonzero code shows the server's exception text. On success the progress dialog stays
		 * open until SentSmsReceiver dismisses it.
		 */
		protected void onInviteResult(Boolean isSuccess){
			if(inviteResponse == null){
				ViewUtil.dismissProgressDialog();
				ViewUtil.showErrMsg(context, context.getResources().getString(R.string.network_err_msg));
			}else{
				if ((inviteResponse.getRetCode() != 0)) {
					ViewUtil.dismissProgressDialog();
					ViewUtil.showErrMsg_Red(context,  inviteResponse.getException());
				} else {
					sendSms();
				}
			}
			super.onPostExecute(isSuccess);
		}
	}
}
