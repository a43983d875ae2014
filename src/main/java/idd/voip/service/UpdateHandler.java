/*
 * Ends the update service according to the message code: 0 turns the notification into a
 * tap-to-install prompt for apkFile and broadcasts the install intent, 1 shows the notification
 * titled by titleResId, and any other code just stops the service.
 */
package idd.voip.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import elrefen.voip.main.R;

class UpdateHandler extends Handler {
	final UpdateService service;

	UpdateHandler(UpdateService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		// A default placed first still matches only codes other than 0 and 1.
		default:
			service.stopService(service.serviceIntent);
			service.stopSelf();
			break;
		case 1:
			service.notification.setLatestEventInfo(service, service.getResources()
					.getString(service.titleResId), "", service.pendingIntent);
			// Id 0 is shared with case 0, so each post replaces the same notification.
			service.notificationManager.notify(0, service.notification);
			service.stopSelf();
			break;
		case 0:
			// Auto-cancel clears the prompt once the user taps it.
			service.notification.flags |= Notification.FLAG_AUTO_CANCEL;
			Uri uri = Uri.fromFile(service.apkFile);
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
			service.pendingIntent = PendingIntent.getActivity(service, 0, installIntent,
					0);
			service.notification.defaults = Notification.DEFAULT_SOUND;// 设置通知铃声
			service.notification.setLatestEventInfo(service, service.getResources()
					.getString(R.string.app_name), service.getResources()
					.getString(R.string.click_to_install),
					service.pendingIntent);
			service.notificationManager.notify(0, service.notification);
			Intent intent = new Intent(
					"update_broadcast");
			// Receivers of update_broadcast get the install intent under the key "intent".
			intent.putExtra("intent", installIntent);
			service.sendBroadcast(intent);
			service.stopService(service.serviceIntent);
			service.stopSelf();
			break;
		}
	}
}
