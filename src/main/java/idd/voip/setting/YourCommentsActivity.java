/*
 * Feedback screen. The user's text, along with a device description built once on create, is
 * posted as a YourCommentRequest in the background, and the parsed reply decides which message is
 * shown. The task writes the response field and showResult reads it, so the task's Boolean result
 * plays no part.
 */
package idd.voip.setting;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;

import idd.app.util.DeviceUtil;
import idd.app.util.PushMessageUtil;
import idd.app.util.ViewUtil;
import idd.voip.basic.BasicActivity;
import idd.voip.gson.info.YourCommentRequest;
import idd.voip.gson.info.YourCommentResponse;
import idd.voip.main.PublicData;

import elrefen.voip.main.R;

public class YourCommentsActivity extends BasicActivity {

	private Button submitButton;
	private EditText commentEdit;

	private YourCommentRequest request;
	private YourCommentResponse response;
	
	private String deviceInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.your_comments_activity);

		submitButton = (Button) findViewById(R.id.btn_comment);
		commentEdit = (EditText) findViewById(R.id.edt_comment);

		// The device text is the model, the SDK version, the literal Android and the app version,
		// separated by commas.
		deviceInfo = DeviceUtil.getPhoneModel() + " , "
				+ DeviceUtil.getSDKVersion() + " , " + "Android,"
				+ DeviceUtil.getAppVersion(context);

		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// BasicActivity's handler runs first for every view; only the comment button is handled
		// here.
		super.onClick(view);

		switch (view.getId()) {

		case R.id.btn_comment: {
			String comment = commentEdit.getText().toString();
			// An empty comment stops here with a tip and sends nothing.
			if (comment == null || comment.equals("")) {
				ViewUtil.showErrMsg(context, context.getResources().getString(
						R.string.comment_tip1));
				return;
			} else {
				// The keyboard is hidden only when some view holds focus, since the window token
				// comes from that view.
				if(this
				.getCurrentFocus()!=null){
				((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE)).
						hideSoftInputFromWindow(this.
						getCurrentFocus().getWindowToken(),  
				InputMethodManager.HIDE_NOT_ALWAYS);
				}
				new SubmitCommentTask().execute();
			}
			break;
		}

		default:
			break;
		}
	}
	
	private class SubmitCommentTask extends AsyncTask<Object, Object, Boolean> {
		
		@Override
		protected void onPreExecute() {
			ViewUtil.showLoadingDialog(context);
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			return submitComment(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			showResult(result);
		}
		
		protected Boolean submitComment(Object... params) {
			request = new YourCommentRequest();
			// Both user and account carry LoginUser. The content is read from the field again at
			// send time, not taken from the value checked in onClick.
			request.setUser(PublicData.LoginUser);
			request.setAccount(PublicData.LoginUser);
			request.setContent(commentEdit.getText().toString());
			request.setDevice(deviceInfo);

			String jsonString = new Gson().toJson(request);
			String jsonData = PushMessageUtil.getPOSTResponse(PublicData.PAGE_URL_PREFIX, jsonString, "UTF-8");

			System.out.println("---------------- comment"+jsonData);
			try {
				response = new Gson().fromJson(jsonData, YourCommentResponse.class);
			} catch (Exception e) {
				e.printStackTrace();
				response = null;
			}
			
			// Returns true even on a parse failure; success is judged only from the response
			// field.
			return true;
		}
		
		protected void showResult(Boolean result) {
			// The progress dialog closes before any result message is shown.
			ViewUtil.dismissProgressDialog();
			
			if (response == null)
			{
				ViewUtil.showErrMsg(context, R.string.network_err_msg);
			}else if (response.getRetCode() != 0)
			{
				ViewUtil.showErrMsg_Red(context, response.getException());
			}else
			{
				ViewUtil.showShareMsg(
						context, 
						context.getResources().getString(R.string.thank_your_comments));
			}
			
		}
		
	}

}
