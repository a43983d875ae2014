package idd.voip.member;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import idd.voip.basic.BasicActivity;
import idd.voip.main.PublicData;

import elrefen.voip.main.R;

/**
 * This class is the "About" activity. It is a sub-page in the settings tab
 * that shows the version info and the contact entries (hotline, website and
 * weibo), each of which has its own click listener.
 * 
 */
public class AboutIddActivity extends BasicActivity {

	private LinearLayout hotlineLayout;
	private LinearLayout netLayout;
	private LinearLayout weiboLayout;

	private TextView versionText;

	private static final String HOTLINE = "4000000000";
	private static final String WEBSITE = "www.voip-app.example";
	private static final String WEIBO_URL = "weibo.com/example-voip";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_about_idd_activity);
		// These lookups must follow setContentView, otherwise findViewById returns null.
		hotlineLayout = (LinearLayout) findViewById(R.id.lr_hotline);
		netLayout = (LinearLayout) findViewById(R.id.lr_net);
		versionText = (TextView) findViewById(R.id.txt_version);
		// The version text comes from PublicData.AppVersion.
		versionText.setText(PublicData.AppVersion);

		weiboLayout = (LinearLayout) findViewById(R.id.lr_weibo);
		// Each contact row gets its own listener, built with this activity.
		hotlineLayout.setOnClickListener(new HotlineClickListener(this));
		netLayout.setOnClickListener(new WebsiteClickListener(this));
		weiboLayout.setOnClickListener(new WeiboClickListener(this));
	}
}
