/*
 * Loads the device call log asynchronously and keeps it in memory as a list of ContentBean plus
 * lookups by number and by name. startQurey issues the query through an AsyncQueryHandler. When
 * the query completes, onQueryComplete rebuilds the list and both maps and sets
 * PublicData.RefreshContentComple, so until then the getters return empty or earlier data. The
 * class can also delete call log rows, either all of them or one by _id, and can return the
 * entries as name/number maps.
 */
package idd.voip.content;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import idd.voip.main.PublicData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentHelper {
	private List<ContentBean> contentList;
	private AsyncQueryHandler queryHandler;
	/**
	 * getInstance creates it on the first call, without locking.
	 */
	private static ContentHelper instance;

	private HashMap<String, ContentBean> beansByNum;
	private HashMap<String, ContentBean> beansByName;
	private Map<Integer, ContentBean> contentsById = null;

	public ContentHelper() {
		beansByNum = new HashMap<String, ContentBean>();
		beansByName = new HashMap<String, ContentBean>();
	}

	public static ContentHelper getInstance() {
		if (instance == null)
			instance = new ContentHelper();
		return instance;
	}

	/**
	 * Rows are read newest first and later rows overwrite earlier ones, so this returns the oldest
	 * entry for the number. Keys have spaces and dashes removed, so the lookup must use the same
	 * form.
	 */
	public ContentBean getBeanByNum(String num) {
		if (beansByNum.containsKey(num))
			return beansByNum.get(num);
		else
			return null;
	}

	public ContentBean getBeanByName(String name) {
		if (beansByName.containsKey(name))
			return beansByName.get(name);
		else
			return null;
	}

	/**
	 * Falls back to the number itself when there is no entry; an entry without a cached name
	 * returns null.
	 */
	public String getNameByNum(String num) {
		ContentBean b = getBeanByNum(num);
		if (b != null)
			return b.getDisplayName();
		else
			return num;
	}

	public void cleanCallLog(Context context) {
		ContentResolver resolver = context.getContentResolver();
		Uri uri = CallLog.Calls.CONTENT_URI;
		// A null selection deletes every call log row; this needs the call log write permission.
		resolver.delete(uri, null, null);
	}

	public void cleanLogById(Context context, String id) {
		ContentResolver resolver = context.getContentResolver();
		Uri uri = CallLog.Calls.CONTENT_URI;
		// Deletes the row whose _id equals id, as stored by ContentBean.setContentId.
		resolver.delete(uri, "_ID=?", new String[] { id });
	}

	public void startQurey(Context context) {
		// Each call creates a new handler, and its results are written into this helper's fields.
		queryHandler = new CallLogQueryHandler(context.getContentResolver());
		Uri uri = CallLog.Calls.CONTENT_URI;
		// This order fixes the column indexes read in onQueryComplete: 0 _id, 1 number, 2 cached
		// name, 3 type, 4 date, 5 duration.
		String[] projection = new String[] { "_id", CallLog.Calls.NUMBER,
				CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE,
				CallLog.Calls.DATE, CallLog.Calls.DURATION };
		// Rows come sorted newest first; the callback ignores token 0 and the null cookie.
		queryHandler.startQuery(0, null, uri, projection, null, null,
				"date COLLATE LOCALIZED desc");
	}

	private class CallLogQueryHandler extends AsyncQueryHandler {
		public CallLogQueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			// Only a non-empty result builds new maps and a new list in place of the old ones.
			if (cursor != null && cursor.getCount() > 0) {
				contentsById = new HashMap<Integer, ContentBean>();
				beansByNum = new HashMap<String, ContentBean>();
				beansByName = new HashMap<String, ContentBean>();

				contentList = new ArrayList<ContentBean>();
				ContentBean bean = null;
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					String number = cursor.getString(1);
					// Spaces and dashes are stripped, so "12-34 567" becomes "1234567", and both
					// the filters and the map keys use that form.
					if (number != null)
						number = number.replace(" ", "").replace("-", "");
					// skip missing, service and too short numbers
					if (number == null || number.startsWith("+0") || number.startsWith("+1")
							|| number.equals("2") || number.length() <= 2)
						continue;

					// Only rows whose stripped number is longer than 2 characters and does not
					// start with "+0" or "+1" reach this point; for example, "+15550100" and "12"
					// are skipped.
					String name = cursor.getString(2);
					int type = cursor.getInt(3);
					// A new formatter is made for each row and uses the default locale and time
					// zone.
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm");
					Date date = new Date(cursor.getLong(4));
					String data = simpleDateFormat.format(date);
					// The duration is kept as the string the call log holds, in seconds.
					String time = cursor.getString(5);

					bean = new ContentBean();
					bean.setContentId(cursor.getString(0));
					bean.setDisplayName(name);
					bean.setPhoneNum(number);
					bean.setContentType(type);
					bean.setContentData(data);
					bean.setContentTime(time);
					PublicData.RefreshContentComple = true;

					contentList.add(bean);

					// A null cached name is stored under the null key, and each name or number
					// keeps only the last row seen.
					beansByName.put(name, bean);
					beansByNum.put(number, bean);
				}

				cursor.close();
			} else {
				// An empty or null result drops the list and clears both lookup maps, so lookups
				// return null and getContentMapList returns an empty list.
				contentList = null;
				beansByNum.clear();
				beansByName.clear();
				if (cursor != null)
					cursor.close();
			}
			// Set on every completion, including empty results, so the flag shows that the query
			// finished, not that any entries exist.
			PublicData.RefreshContentComple = true;
		}

	}

	/**
	 * Null before the first query completes and after an empty result.
	 */
	public List<ContentBean> getContentList() {
		return contentList;
	}

	/**
	 * Builds one map per entry, with keys "name" and "num", in list order (newest first). It
	 * returns an empty list, never null, when there is nothing to show.
	 */
	public ArrayList<HashMap<String, Object>> getContentMapList() {

		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		if (contentList != null) {
			for (int i = 0; i < contentList.size(); i++) {
				ContentBean c = contentList.get(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("name", c.getDisplayName());
				map.put("num", c.getPhoneNum());
				list.add(map);
			}
			return list;
		} else
			return list;
	}
}
