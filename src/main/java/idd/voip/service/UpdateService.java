/*
 * Service that shows a notification and downloads a file on a worker thread. onStartCommand reads
 * the extras, builds the target file and the notification, then hands the outcome to an
 * UpdateHandler. The state is kept in fields, filled again on each start.
 */
package idd.voip.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import idd.app.util.FileUtil;
import idd.voip.main.PublicData;

import elrefen.voip.main.R;

import java.io.File;

/**
 * Downloads the new version's file from the "url" extra into PublicData.Download_path under a
 * notification titled by the "titleId" extra. UpdateHandler then offers it for installing
 * (message 0) or shows the title alone when the download failed (message 1).
 */
public class UpdateService extends Service {
	Intent serviceIntent;
	Notification notification;
	NotificationManager notificationManager;
	PendingIntent pendingIntent;
	int titleResId;
	File apkFile;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// R.string.app_name is the title when the caller gives no "titleId".
		titleResId = intent.getIntExtra("titleId", R.string.app_name);
		final String url = intent.getStringExtra("url");
		serviceIntent = new Intent(this, UpdateService.class);
		// The local file name comes from the URL through FileUtil.getImageName, inside
		// PublicData.Download_path.
		apkFile = new File(PublicData.Download_path, FileUtil.getImageName(url));
		String title = getResources().getString(titleResId);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification(R.drawable.ic_launcher, title, System.currentTimeMillis());
		// Wraps an empty Intent, so tapping the notification names no screen to open.
		pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), 0);
		notification.setLatestEventInfo(this, title, "", pendingIntent);
		// Id 0; a later notify with id 0 replaces this notification instead of adding one.
		notificationManager.notify(0, notification);
		final UpdateHandler handler = new UpdateHandler(this);
		new Thread() {
			@Override
			public void run() {
				// A successful download sends 0 and a failed one sends 1.
				handler.sendEmptyMessage(FileUtil.download(url, apkFile) ? 0 : 1);
			}
		}.start();
		// A killed download is not restarted by the system.
		return START_NOT_STICKY;
	}
}
