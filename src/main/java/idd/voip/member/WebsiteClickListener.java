/*
 * Opens the fixed website address with an ACTION_VIEW intent, so the device's default handler for
 * the link shows it outside this app.
 */
package idd.voip.member;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class WebsiteClickListener implements View.OnClickListener {

	final AboutIddActivity activity;

	WebsiteClickListener(AboutIddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse("http://www.phoneapp.example");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
	}

}
