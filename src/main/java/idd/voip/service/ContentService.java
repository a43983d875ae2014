/*
 * On each start command, queries the call log in the background, newest first, and hands the
 * resulting cursor to ContentSyncTask with a handler that stores the returned list in the
 * application object. Binding gives no interface, since onBind returns null.
 */
package idd.voip.service;

import android.app.Service;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.provider.CallLog;

public class ContentService extends Service {
	private AsyncQueryHandler queryHandler;

	@Override
	public void onCreate() {

	}

	@Override
	public void onStart(Intent intent, int startId) {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Must be assigned before initSQL, which uses it; a fresh handler is made on every start.
		queryHandler = new QueryHandler(getContentResolver());
		initSQL();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onRebind(Intent intent) {

	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Returning true asks the system to call onRebind on later binds.
		return true;
	}

	/**
	 * 初始化数据库查询条件
	 */
	protected void initSQL() {
		Uri uri = CallLog.Calls.CONTENT_URI;
		String[] projection = { "_id", "number", "name", "type", "date",
				"duration" };
		String order = "date COLLATE LOCALIZED desc";
		// Token and cookie are unused; the cursor arrives in onQueryComplete.
		queryHandler.startQuery(0, null, uri, projection, null, null, order);
	}

	private void requestServerData(Cursor c) {
		ContentSyncTask.startRequestServerData(this,
				new ContentServiceHandler(this), c);
	}

	private class QueryHandler extends AsyncQueryHandler {

		public QueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor c) {
			requestServerData(c);
		}

	}
}
