/*
 * Queries one SMS content uri for message bodies, newest first by date, and wraps each in an
 * SmsInfo; the activity passed to the constructor is not kept.
 */
package idd.app.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import idd.voip.gson.info.SmsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the messages under an SMS provider uri, newest first.
 */
public class SmsContent {
	private Uri uri;

	public SmsContent(Activity activity, Uri uri) {
		this.uri = uri;
	}

	public List<SmsInfo> getSmsInfo(Context context) {
		List<SmsInfo> infos = new ArrayList<SmsInfo>();
		Cursor cursor = context.getContentResolver().query(uri, new String[] { "body" }, null,
				null, "date desc");
		// query returns null when the provider can't be reached, and the list is then empty.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				SmsInfo info = new SmsInfo();
				info.setSmsbody(cursor.getString(0));
				infos.add(info);
			}
			cursor.close();
		}
		return infos;
	}
}
