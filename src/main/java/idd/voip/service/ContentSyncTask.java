/*
 * Reads call-log rows from a cursor on a new thread and reports to a handler: message 7 at the
 * start, then message 17 with the list of ContentBeans. After that it stops the service that
 * started it. Each row is read by column position, so the query that made the cursor must list its
 * columns in the order shown.
 */
package idd.voip.service;

import android.app.Service;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import idd.voip.content.ContentBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Turns the call-log rows that ContentService queried ("_id", "number", "name", "type", "date",
 * "duration") into ContentBeans off the UI thread, as ContentHelper does.
 */
public class ContentSyncTask {

	/**
	 * The handler gets message 7 at the start and 17 with the list under "done"; then the service
	 * stops. A null cursor gives an empty list.
	 */
	public static void startRequestServerData(final Service service, final Handler handler,
			final Cursor cursor) {
		new Thread() {
			@Override
			public void run() {
				handler.sendEmptyMessage(7);
				ArrayList<ContentBean> list = new ArrayList<ContentBean>();
				if (cursor != null) {
					// Made per run inside the thread. Dates come out to the minute in the device's
					// time zone, with seconds dropped.
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					while (cursor.moveToNext()) {
						ContentBean bean = new ContentBean();
						bean.setContentId(cursor.getString(0));
						bean.setPhoneNum(cursor.getString(1));
						bean.setDisplayName(cursor.getString(2));
						bean.setContentType(cursor.getInt(3));
						// Column 4 is taken as milliseconds since the epoch.
						bean.setContentData(format.format(new Date(cursor.getLong(4))));
						// The duration column is kept as its string form.
						bean.setContentTime(cursor.getString(5));
						list.add(bean);
					}
					// The cursor is closed here, so the caller must not use it after the call.
					cursor.close();
				}
				Bundle data = new Bundle();
				data.putSerializable("done", list);
				Message msg = handler.obtainMessage(17);
				msg.setData(data);
				handler.sendMessage(msg);
				// stopSelf() without a start id stops the service even if other starts are still
				// pending.
				service.stopSelf();
			}
		}.start();
	}
}
