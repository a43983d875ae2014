/*
 * Click handler for the about screen that starts a phone call to a fixed tel: number through the
 * activity it was given.
 */
package idd.voip.member;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class HotlineClickListener implements View.OnClickListener {

	final AboutIddActivity activity;

	HotlineClickListener(AboutIddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
		activity.startActivity(intent);
	}

}
