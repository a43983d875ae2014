/*
 * Click handler for the back button that finishes the activity it was given.
 */
package idd.voip.basic;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	private final BasicActivity activity;

	BackClickListener(BasicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
