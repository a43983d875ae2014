/*
 * Stores the app's call history in a private SQLite database opened once per process. The
 * constructor opens or creates the file and the table, getInstance keeps one instance, and the
 * other methods read, insert and delete rows, exposing each row id as "h" plus its number.
 */
package idd.app.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import idd.voip.content.ContentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own call history, kept in a local database beside the phone's call log. Its ids
 * start with "h", so they never match a call-log id.
 */
public class SQLiteDBUtil {
	private static SQLiteDBUtil instance;
	private SQLiteDatabase db;

	private SQLiteDBUtil(Context context) {
		// The application context is used so the database doesn't hold on to the activity that
		// asked first.
		db = context.getApplicationContext().openOrCreateDatabase("idd_voip.db",
				Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS call_history (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " name TEXT, num TEXT, type INTEGER, data TEXT, time TEXT)");
	}

	/**
	 * synchronized so two threads calling first can't open the database twice.
	 */
	public static synchronized SQLiteDBUtil getInstance(Context context) {
		if (instance == null)
			instance = new SQLiteDBUtil(context);
		return instance;
	}

	/**
	 * Newest first; an empty list when there is none.
	 */
	public List<ContentBean> getCallHistoryInfoList() {
		List<ContentBean> list = new ArrayList<ContentBean>();
		Cursor cursor = db.query("call_history", new String[] { "_id", "name", "num", "type",
				"data", "time" }, null, null, null, null, "data desc");
		while (cursor.moveToNext()) {
			ContentBean bean = new ContentBean();
			// delCallHistory checks this "h" prefix before touching the table.
			bean.setContentId("h" + cursor.getLong(0));
			bean.setDisplayName(cursor.getString(1));
			bean.setPhoneNum(cursor.getString(2));
			bean.setContentType(cursor.getInt(3));
			bean.setContentData(cursor.getString(4));
			bean.setContentTime(cursor.getString(5));
			list.add(bean);
		}
		cursor.close();
		return list;
	}

	public void addCallHistory(ContentBean bean) {
		ContentValues values = new ContentValues();
		values.put("name", bean.getDisplayName());
		values.put("num", bean.getPhoneNum());
		values.put("type", bean.getContentType());
		values.put("data", bean.getContentData());
		values.put("time", bean.getContentTime());
		db.insert("call_history", null, values);
	}

	/**
	 * False when the id is none of this history's, so the caller can try the call log.
	 */
	public boolean delCallHistory(String id) {
		// delete returns the number of rows removed; "h99" with no row 99 removes none and gives
		// false.
		return id != null && id.startsWith("h")
				&& db.delete("call_history", "_id=?", new String[] { id.substring(1) }) > 0;
	}

	public void delAllCallHistory() {
		// A null where clause deletes every row.
		db.delete("call_history", null, null);
	}
}
