/*
 * Watches the SMS content provider and, on each change, reads messages through SmsContent. It then
 * pulls a six-digit verification code out of the first message body into the given EditText.
 */
package idd.voip.gson.info;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import idd.app.util.SmsContent;

import java.util.List;

public class SmsReceiver extends ContentObserver {
	private Context context;
	private Activity activity;
	private EditText edtVerify;
	private String smsTxt;
	private List<SmsInfo> infos;

	public SmsReceiver(Handler handler, Activity activity, Context context, EditText edtVerify) {
		super(handler);
		this.activity = activity;
		this.context = context;
		this.edtVerify = edtVerify;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		// Every change notification triggers a full re-read of the SMS URI.
		Uri inboxUri = Uri.parse("content://sms/");
		SmsContent smsContent = new SmsContent(activity, inboxUri);
		infos = smsContent.getSmsInfo(context);
		// An empty result leaves the input box unchanged.
		if (infos.size() > 0) {
			smsTxt = infos.get(0).getSmsbody();
			getVerify(smsTxt);
		}
	}
	
	/**
	 * 收集短信中的数字，凑满6位后填入验证码输入框
	 */
	private void getVerify(String txt) {
		String temp = "";
		for (int i = 0; i < txt.length(); i++) {
			// 48 to 57 are the ASCII codes of '0' to '9'. Digits are gathered across separators,
			// so "code 12-34 56" yields "123456". With fewer than six digits, nothing is written.
			if (txt.charAt(i) >= 48 && txt.charAt(i) <= 57) {
				temp += txt.charAt(i);
			}
			// The check runs after each character, so only the first six digits are used.
			if (temp.length() == 6) {
				edtVerify.setText(temp);
				break;
			}
		}
	 }
	
}
