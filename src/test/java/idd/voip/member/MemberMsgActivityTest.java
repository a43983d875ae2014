/*
 * UI tests of the message list: messages come from the test server, are kept in msg.csv and are
 * shown newest first. The last fetched id is kept in the lastMsgID preference. freshStore runs
 * before every test and empties both, so each test starts with no stored messages and online. The
 * helpers read the store back: lastMsgId reads the preference and ids reads msg.csv. shown waits
 * for a given row count and lays the rows out so they can be read by position.
 */
package idd.voip.member;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import idd.app.util.FileUtil;
import idd.app.util.SharedPreferencesUtil;
import idd.voip.AppTestSupport;
import idd.voip.gson.info.MemberMsgInfo;
import idd.voip.main.PublicData;

import elrefen.voip.main.R;

public class MemberMsgActivityTest extends AppTestSupport {
	private File csv;

	@Before
	public void freshStore() {
		// Takes the app path when FileUtil reports an SD card, else the local path.
		// deleteWithoutSdCard calls this method again after removing the card, so the path follows
		// the new state.
		String dir = FileUtil.hasSDCard() ? PublicData.getAppPath() : PublicData.getAppPathLocal();
		new File(dir).mkdirs();
		csv = new File(dir, "msg.csv");
		csv.delete();
		// With 0 stored, the first visit asks the server for every message.
		SharedPreferencesUtil.putInt(app, SETTING, "lastMsgID", 0);
		PublicData.IsConnectInternet = true;
	}

	private int lastMsgId() {
		// The default of -1 tells a missing key apart from a stored 0.
		return SharedPreferencesUtil.getInt(app, SETTING, "lastMsgID", -1);
	}

	private List<String> ids() throws Exception {
		List<String> ids = new ArrayList<String>();
		// Each line's first "##"-separated field is the message id, and the file is read as GBK.
		for (String line : Files.readAllLines(csv.toPath(), Charset.forName("GBK")))
			ids.add(line.split("##")[0]);
		return ids;
	}

	private static ListView shown(MemberMsgActivity a, int count) {
		ListView list = (ListView) a.findViewById(R.id.list_news);
		waitUntil(count + " messages", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		// Idling the main looper lays out the row views, so that title can use getChildAt.
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	private static String title(ListView list, int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.txt_title)).getText().toString();
	}

	/** Fetched from the server newest first and kept in msg.csv; a second visit asks only for newer ones and merges them. */
	@Test
	public void fetchesStoresAndMergesMessages() throws Exception {
		// addMsg returns the new message's id. The asserts also use it as the message count, so
		// they hold while the server numbers its messages 1 to n.
		int n = server.addMsg("新年充值赠送", "充值满50元送10元");
		ListView list = shown(open(MemberMsgActivity.class, new Intent()), n);
		assertEquals("新年充值赠送", title(list, 0));
		assertEquals(n, lastMsgId());
		assertEquals(String.valueOf(n), ids().get(0));
		assertEquals(n, ids().size());

		int newer = server.addMsg("周末特惠", "周末拨打日本八折");
		// lastMsgID is now n, so this visit should fetch only the newer message and merge it in
		// front of the n that are stored.
		list = shown(open(MemberMsgActivity.class, new Intent()), n + 1);
		assertEquals("周末特惠", title(list, 0));
		assertEquals("新年充值赠送", title(list, 1));
		assertEquals(newer, lastMsgId());
		assertEquals(Arrays.asList(String.valueOf(newer), String.valueOf(n)), ids().subList(0, 2));
	}

	/** Delete mode removes a row and rewrites msg.csv; offline the screen shows every field that msg.csv kept. */
	@Test
	public void deletesAMessageAndShowsTheStoreOffline() throws Exception {
		int n = server.addMsg("删除测试", "这条会被删除");
		MemberMsgActivity msgs = open(MemberMsgActivity.class, new Intent());
		ListView list = shown(msgs, n);
		click(msgs.findViewById(R.id.btnDelete));
		View delete = list.getChildAt(0).findViewById(R.id.txt_delete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		click(delete);
		// The row is removed only after its collapse, so a second of main-looper time passes
		// before the rows are counted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(n - 1, list.getAdapter().getCount());
		assertFalse(ids().contains(String.valueOf(n)));
		assertEquals(n - 1, ids().size());

		PublicData.IsConnectInternet = false;
		ListView offline = shown(open(MemberMsgActivity.class, new Intent()), n - 1);
		// rows sorts both lists, so only the sets of fields must match, whatever order the offline
		// screen uses.
		assertEquals(rows(list), rows(offline));
	}

	/** Two rows deleted one after the other, before the first collapse ends, remove just those two messages. */
	@Test
	public void twoQuickDeletesRemoveTheirOwnMessages() throws Exception {
		server.addMsg("第一条", "先删");
		int n = server.addMsg("第二条", "再删");
		MemberMsgActivity msgs = open(MemberMsgActivity.class, new Intent());
		ListView list = shown(msgs, n);
		// The two newest ids, at rows 0 and 1, are the ones deleted. For example, with n = 5 the
		// store holds 5,4,3,2,1 and kept is 3,2,1.
		List<String> kept = new ArrayList<String>(ids().subList(2, n));
		click(msgs.findViewById(R.id.btnDelete));
		// The two performClick calls run back to back with no idling, so the second delete starts
		// while the first row is still collapsing.
		list.getChildAt(0).findViewById(R.id.txt_delete).performClick();
		list.getChildAt(1).findViewById(R.id.txt_delete).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(kept, ids());
	}

	/** A fetch that fails while online says so and shows the stored messages. */
	@Test
	public void failedFetchShowsTheStore() {
		int n = server.addMsg("故障测试", "服务器答复有误");
		shown(open(MemberMsgActivity.class, new Intent()), n);
		// Points the message URL at a file that is no message reply, so the fetch fails while
		// IsConnectInternet is still true.
		PublicData.PAGE_URL_MSG = server.base + "/files/rate.csv";
		MemberMsgActivity msgs = open(MemberMsgActivity.class, new Intent());
		shown(msgs, n);
		assertEquals(msgs.getString(R.string.network_err_msg), dialogText());
	}

	/** A message added to the store shows offline. */
	@Test
	public void addedMessageShowsOffline() {
		// The message goes into the store through MsgHelper alone; the server never sees it.
		MsgHelper.getInstance().addMsg(msg(901, "话费提醒"));
		PublicData.IsConnectInternet = false;
		ListView list = shown(open(MemberMsgActivity.class, new Intent()), 1);
		assertEquals("话费提醒", title(list, 0));
	}

	/** Without an SD card a message deleted from the store stays deleted when the store is read again. */
	@Test
	public void deleteWithoutSdCard() {
		// With the card removed, freshStore picks the local path and clears the store there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		freshStore();
		MsgHelper.getInstance().reWriteInfo(new ArrayList<MemberMsgInfo>(Arrays.asList(msg(902, "甲"), msg(903, "乙"))), false);
		MsgHelper.getInstance().deleteMsg(902);
		MsgHelper.getInstance().loadMsg();
		assertEquals(1, MsgHelper.getInstance().getMsgListSize());
		assertEquals(903, MsgHelper.getInstance().getMsgList().get(0).getId());
	}

	private static MemberMsgInfo msg(int id, String title) {
		MemberMsgInfo m = new MemberMsgInfo();
		m.setId(id);
		m.setName("客服中心");
		m.setCtime("2026-12-15");
		m.setTitle(title);
		m.setSummary(title);
		m.setViewurl(server.base + "/files/msg1.html");
		m.setPicture(server.base + "/files/msg1.png");
		return m;
	}

	/** Every field of each row, sorted, to compare what two screens show. */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			MemberMsgInfo m = (MemberMsgInfo) list.getAdapter().getItem(i);
			rows.add(m.getId() + "|" + m.getName() + "|" + m.getCtime() + "|" + m.getTitle() + "|" + m.getSummary() + "|"
					+ m.getViewurl() + "|" + m.getPicture());
		}
		Collections.sort(rows);
		return rows;
	}

	/** A row opens MemberDetailActivity, whose LJWebView loads the message's page. */
	@Test
	public void rowOpensTheMessagePage() {
		MemberMsgActivity msgs = open(MemberMsgActivity.class, new Intent());
		ListView list = (ListView) msgs.findViewById(R.id.list_news);
		// No message is added here, so any row that the server already serves will do.
		waitUntil("messages", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		shadowOf(Looper.getMainLooper()).idle();
		String url = ((MemberMsgInfo) list.getAdapter().getItem(0)).getViewurl();
		click(list.getChildAt(0).findViewById(R.id.ly_detail));
		MemberDetailActivity page = next(msgs, MemberDetailActivity.class);
		// web_view is a container whose first child is the WebView, and its shadow records the
		// last URL loaded.
		WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.web_view)).getChildAt(0);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
	}
}
