/*
 * Service that loads the contacts with ContactHelper on a worker thread and passes them to a
 * T9Handler made for each start. It sends message 7 first and message 17 with the list last, then
 * ends only its own start.
 */
package idd.voip.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;

import idd.voip.contact.ContactHelper;

/**
 * Reads the contacts with their T9 keys off the UI thread and hands them to T9Handler (message 17,
 * the list under "done"), which stores them on the application for the dial pad. Stops when done.
 */
public class T9Service extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// A fresh handler per start, bound to this service.
		final T9Handler handler = new T9Handler(this);
		new Thread() {
			@Override
			public void run() {
				handler.sendEmptyMessage(7);
				Bundle data = new Bundle();
				data.putSerializable("done", ContactHelper.readContacts(getContentResolver()));
				Message msg = handler.obtainMessage(17);
				msg.setData(data);
				handler.sendMessage(msg);
				// stopSelf(startId) ends the service only if this is the latest start, so
				// overlapping starts keep it alive until the last one finishes.
				stopSelf(startId);
			}
		}.start();
		// The service is not restarted if the system kills it mid-load.
		return START_NOT_STICKY;
	}
}
