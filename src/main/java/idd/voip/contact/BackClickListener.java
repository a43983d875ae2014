/*
 * Back-button handler for the contact detail screen: it finishes with result code 1 and the
 * launching intent.
 */
package idd.voip.contact;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final ContactInfoActivity activity;
	
	BackClickListener(ContactInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.setResult(1, activity.getIntent());
		activity.finish();
	}

}
