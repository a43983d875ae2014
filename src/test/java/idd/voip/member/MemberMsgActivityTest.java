package idd.voip.member;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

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
		String dir = FileUtil.hasSDCard() ? PublicData.getAppPath() : PublicData.getAppPathLocal();
		new File(dir).mkdirs();
		csv = new File(dir, "msg.csv");
		csv.delete();
		SharedPreferencesUtil.putInt(app, SETTING, "lastMsgID", 0);
		PublicData.IsConnectInternet = true;
	}

	private int lastMsgId() {
		return SharedPreferencesUtil.getInt(app, SETTING, "lastMsgID", -1);
	}

	private List<String> ids() throws Exception {
		List<String> ids = new ArrayList<String>();
		for (String line : Files.readAllLines(csv.toPath(), Charset.forName("GBK")))
			ids.add(line.split("##")[0]);
		return ids;
	}

	private static ListView shown(MemberMsgActivity a, int count) {
		ListView list = (ListView) a.findViewById(R.id.list_news);
		waitUntil(count + " messages", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	private static String title(ListView list, int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.txt_title)).getText().toString();
	}

	/** Fetched from the server newest first and kept in msg.csv; a second visit asks only for newer ones and merges them. */
	@Test
	public void fetchesStoresAndMergesMessages() throws Exception {
		int n = server.addMsg("新年充值赠送", "充值满50元送10元");
		ListView list = shown(open(MemberMsgActivity.class, new Intent()), n);
		assertEquals("新年充值赠送", title(list, 0));
		assertEquals(n, lastMsgId());
		assertEquals(String.valueOf(n), ids().get(0));
		assertEquals(n, ids().size());

		int newer = server.addMsg("周末特惠", "周末拨打日本八折");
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
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(n - 1, list.getAdapter().getCount());
		assertFalse(ids().contains(String.valueOf(n)));
		assertEquals(n - 1, ids().size());

		PublicData.IsConnectInternet = false;
		ListView offline = shown(open(MemberMsgActivity.class, new Intent()), n - 1);
		assertEquals(rows(list), rows(offline));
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
		waitUntil("messages", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		shadowOf(Looper.getMainLooper()).idle();
		String url = ((MemberMsgInfo) list.getAdapter().getItem(0)).getViewurl();
		click(list.getChildAt(0).findViewById(R.id.ly_detail));
		MemberDetailActivity page = next(msgs, MemberDetailActivity.class);
		WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.web_view)).getChildAt(0);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
	}
}
