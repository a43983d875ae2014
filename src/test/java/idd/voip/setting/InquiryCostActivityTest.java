/*
 * UI tests of the call-record screen. cdr builds one record as a map with the server's field
 * names, and each test adds such records to the account before the screen opens. cell reads one
 * column of a row.
 */
package idd.voip.setting;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import idd.voip.AppTestSupport;
import stub.server.OperatorServer;

import elrefen.voip.main.R;

public class InquiryCostActivityTest extends AppTestSupport {

	private static Map<String, Object> cdr(String callee, String start, String hold, double fee) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("calleeE164", callee);
		m.put("start", start);
		m.put("holdTime", hold);
		m.put("fee", fee);
		return m;
	}

	private static String cell(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** ddGetCdr type 1: an empty list without records, then each record with start, contact name or number, time and cost. */
	@Test
	public void listsCallRecords() {
		OperatorServer.Account acc = loggedIn("13900000401", "pw401", 5);
		InquiryCostActivity empty = open(InquiryCostActivity.class, new Intent());
		ListView emptyList = (ListView) empty.findViewById(R.id.list_inquiry);
		// Waits until the loading dialog is gone, or was never shown, before checking that the
		// list is empty.
		waitUntil("loading to end", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, emptyList.getAdapter().getCount());

		// This contact's number matches the first record's callee, so that row shows the name
		// instead of the number.
		contacts("王小明", "13800138000", "WANG 王 XIAO 小 MING 明");
		acc.cdrs.add(cdr("13800138000", "2026-12-01 10:00:00", "1'05\"", 0.2));
		acc.cdrs.add(cdr("0085212345678", "2026-11-30 09:00:00", "0'30\"", 0.25));

		InquiryCostActivity cost = open(InquiryCostActivity.class, new Intent());
		ListView list = (ListView) cost.findViewById(R.id.list_inquiry);
		waitUntil("records", () -> list.getAdapter().getCount() == 2);
		View first = list.getAdapter().getView(0, null, list), second = list.getAdapter().getView(1, null, list);
		assertEquals("2026-12-01 10:00:00", cell(first, R.id.txtItem1));
		assertEquals("王小明", cell(first, R.id.txtItem2));
		assertEquals("1'05\"", cell(first, R.id.txtItem3));
		// A fee of 0.2 is shown with two decimals as "￥0.20".
		assertEquals("￥0.20", cell(first, R.id.txtItem4));
		// No contact has this number, so the number itself is shown.
		assertEquals("0085212345678", cell(second, R.id.txtItem2));
	}
}
