/*
 * Opens the fixed Weibo page address through an ACTION_VIEW intent, letting whichever installed
 * app handles the link display it.
 */
package idd.voip.member;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class WeiboClickListener implements View.OnClickListener {

	final AboutIddActivity activity;

	WeiboClickListener(AboutIddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse("http://weibo.com/phoneapp");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
	}

}
