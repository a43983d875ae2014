/*
 * ContentProvider for tests that answers any authority given to install from the static rows map.
 * add fills rows, query returns them by column name, and insert and delete change them as the app
 * does. Query selection, arguments and order are ignored, and update changes nothing.
 */
package idd.voip;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's own providers for tests (contacts, call log, SMS): rows that a test puts in, answered for
 * any projection by column name. Register with FakePhone.install(authority) in a test. insert adds a
 * row and tells the observers, as a phone does when an SMS arrives.
 */
public class FakePhone extends ContentProvider {
	/**
	 * Static and shared by all providers and tests, keyed by authority. The row maps keep their
	 * columns in insertion order.
	 */
	public static final Map<String, List<Map<String, Object>>> rows = new LinkedHashMap<String, List<Map<String, Object>>>();

	public static void install(String... authorities) {
		for (String authority : authorities) {
			// Replaces any earlier rows for the authority, so install also resets it.
			rows.put(authority, new ArrayList<Map<String, Object>>());
			Robolectric.setupContentProvider(FakePhone.class, authority);
		}
	}

	/** Adds a row: column names and values in turn. */
	public static void add(String authority, Object... columnsAndValues) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		for (int i = 0; i < columnsAndValues.length; i += 2) {
			row.put((String) columnsAndValues[i], columnsAndValues[i + 1]);
		}
		// The authority must be installed first, or there is no list to add to.
		rows.get(authority).add(row);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		List<Map<String, Object>> list = rows.get(uri.getAuthority());
		if (projection == null) {
			// A null projection takes the first row's columns, or only "_id" when there are no
			// rows.
			projection = list.isEmpty() ? new String[] { "_id" } : list.get(0).keySet().toArray(new String[0]);
		}
		MatrixCursor cursor = new MatrixCursor(projection);
		for (Map<String, Object> row : list) {
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				// A column missing from a row gives null in the cursor.
				values[i] = row.get(projection[i]);
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		List<Map<String, Object>> list = rows.get(uri.getAuthority());
		int before = list.size();
		if (selection == null) {
			list.clear();
		} else {
			// Spaces, '=' and '?' are stripped to get one column name: "address = ?" becomes
			// "address". A row goes when that column's string form equals args[0].
			String column = selection.replaceAll("[\\s=?]", "");
			// column names are case-insensitive, as in SQL
			list.removeIf(row -> row.keySet().stream().anyMatch(k -> k.equalsIgnoreCase(column) && String.valueOf(row.get(k)).equals(args[0])));
		}
		// The number of rows removed, or all rows when selection is null.
		return before - list.size();
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		for (String column : values.keySet()) {
			row.put(column, values.get(column));
		}
		rows.get(uri.getAuthority()).add(row);
		// Telling the observers of this uri makes the app's content observers react as they would
		// on a phone.
		getContext().getContentResolver().notifyChange(uri, null);
		return uri;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
