/*
 * Handles the upgrade dialog's confirm button: starts UpdateService with the app-name string id as
 * "titleId" and the download URL as "url", then dismisses the static dialog.
 */
package idd.voip.upgrade;

import android.content.Intent;
import android.view.View;

import idd.voip.service.UpdateService;

import elrefen.voip.main.R;

class UpgradeClickListener implements View.OnClickListener {
	final UpgradeInstance owner;
	private final String url;

	UpgradeClickListener(UpgradeInstance instance, String url) {
		owner = instance;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, UpdateService.class);
		intent.putExtra("titleId", R.string.app_name);
		intent.putExtra("url", url);
		owner.context.startService(intent);
		UpgradeInstance.dialog.dismiss();
	}
}
