/*
 * Shows one contact's name and number and offers call and invite actions. onCreate takes the entry
 * from the launching intent, either a ContactBean under "CONTACT_INFO" or else a ContentBean under
 * "CONTENT_INFO", and records which one in contactType; onClick branches on that value. Calling
 * stores the number, name and rate in PublicData and finishes with result 0, leaving the call
 * itself to the caller. Inviting opens MemberShareSMSActivity with the number. Both back paths
 * finish with result 1.
 */
package idd.voip.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import idd.voip.call.RateHelper;
import idd.voip.content.ContentBean;
import idd.voip.main.PublicData;
import idd.voip.member.MemberShareSMSActivity;

import elrefen.voip.main.R;

public class ContactInfoActivity extends Activity implements
		View.OnClickListener {

	private RelativeLayout callLayout;
	private ImageButton backButton;
	private Button shareButton;
	private TextView numberText;
	private TextView nameText;
	private ContactBean contactBean;
	private ContentBean contentBean;
	/**
	 * 0 when the entry is a ContactBean and 1 when it is a ContentBean.
	 */
	private int contactType;
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_info_activity);
		context = this;
		initViews();
		
		contentBean = (ContentBean) getIntent().getSerializableExtra(
				"CONTENT_INFO");
		contactBean = (ContactBean) getIntent().getSerializableExtra(
				"CONTACT_INFO");
		// When both extras are present, the ContactBean is used.
		if (contactBean != null) {
			contactType = 0;
			nameText.setText(contactBean.getDisplayName().toString());
			numberText.setText(contactBean.getPhoneNum().toString());
		} else if (contentBean != null) {
			contactType = 1;
			// A call-log entry with no cached name shows its number as the name. The bean is
			// changed in place, so onClick also passes that number as CallingName.
			if(contentBean.getDisplayName() == null)
				contentBean.setDisplayName(contentBean.getPhoneNum().toString());
			nameText.setText(contentBean.getDisplayName().toString());
			numberText.setText(contentBean.getPhoneNum().toString());
		}
	}

	private void initViews() {

		numberText = (TextView) findViewById(R.id.txtNum);
		nameText = (TextView) findViewById(R.id.txtName);
		shareButton = (Button) findViewById(R.id.btnShare);
		shareButton.setOnClickListener(this);
		callLayout = (RelativeLayout) findViewById(R.id.btn_call);
		callLayout.setOnClickListener(this);
		backButton = (ImageButton) findViewById(R.id.btnBack);
		backButton.setOnClickListener(new BackClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_call:
			MobclickAgent.onEvent(this, "contacts call");
			if (contactType == 0) {
				String num = contactBean.getPhoneNum();
				// Numbers shorter than 7 characters are ignored: the click does nothing and the
				// screen stays open.
				if (num.length() >= 7) {
					// The call target goes out through the PublicData fields; the result only
					// returns the launching intent unchanged.
					PublicData.CallingNum = num;
					PublicData.CallingName = contactBean.getDisplayName();
					PublicData.CallingRate = RateHelper.getInstance()
							.getRateInfoByNum(num);
					setResult(0, this.getIntent());
					finish();
				}
			} else if (contactType == 1) {
				String num = contentBean.getPhoneNum();
				if (num.length() >= 7) {
					PublicData.CallingNum = num;
					PublicData.CallingName = contentBean.getDisplayName();
					PublicData.CallingRate = RateHelper.getInstance()
							.getRateInfoByNum(num);
					setResult(0, this.getIntent());
					finish();
				}
			}
			break;
		case R.id.btnShare:
			MobclickAgent.onEvent(this, "Contacts invite");
			Intent intent = new Intent(context, MemberShareSMSActivity.class);
			if (contactType == 0)
				intent.putExtra("CONTACT_NUM", contactBean.getPhoneNum());
			else if (contactType == 1)
				intent.putExtra("CONTACT_NUM", contentBean.getPhoneNum());
			// This screen finishes right after starting the invite screen, so pressing back there
			// skips it.
			startActivity(intent);
			finish();
			break;
		}
		
	}
	
	@Override
	public void onBackPressed() {
		// System back returns code 1 with no intent, while the on-screen back button
		// (BackClickListener) returns code 1 with the launching intent.
		setResult(1, null);
		finish();
		
	}
}
