/*
 * Shows the member message list, merging messages fetched from the server with those stored
 * through MsgHelper. onCreate consumes the message-update flag from BusinessData, then starts
 * RemoteMsgFetchTask when PublicData reports a connection, and LocalMsgLoadTask otherwise. The
 * remote task sends the saved lastMsgID, merges the reply with the stored messages, sorts them,
 * saves the first id back and rewrites the store. When no response was parsed, it runs the local
 * task instead. In delete mode, the back key only leaves that mode, and finish clears it before
 * closing.
 */
package idd.voip.member;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.gson.Gson;

import idd.app.util.FileUtil;
import idd.app.util.ImageDownloader;
import idd.app.util.PushMessageUtil;
import idd.app.util.SharedPreferencesUtil;
import idd.app.util.ViewUtil;
import idd.voip.adapter.ListViewMemberMsgAdapter;
import idd.voip.basic.BasicActivity;
import idd.voip.call.BusinessData;
import idd.voip.gson.info.MemberMsgInfo;
import idd.voip.gson.info.MemberMsgRequest;
import idd.voip.gson.info.MemberMsgResponse;
import idd.voip.main.PublicData;

import elrefen.voip.main.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemberMsgActivity extends BasicActivity {

	private ListView listView;
	/**
	 * Replaced or extended by each task's post-execute step, and handed to the adapter that is
	 * built then.
	 */
	List<MemberMsgInfo> msgList;
	ListViewMemberMsgAdapter adapter;
	private ImageDownloader imageDownloader;
	private MemberMsgResponse response;
	private MemberMsgRequest request;

	private List<MemberMsgInfo> storedMsgList;
	private ImageButton deleteButton;
	/**
	 * Matches runs of CJK ideographs in the range U+4E00 to U+9FA5, used by encodeChinese.
	 */
	private String chineseCharRegex = "[\u4e00-\u9fa5]+";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_msg_activity);

		listView = (ListView) super.findViewById(R.id.list_news);
		
		deleteButton = (ImageButton)findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(new MsgClearClickListener(this));
		// Consuming a pending update marks the settings page for refresh and drops the cached
		// message info.
		if (BusinessData.getInstance().isHasMsgUpdate()) {
			PublicData.SettingNeedRefresh = true;
			BusinessData.getInstance().setMsgInfo(null);
		}

		FileUtil.flag = 0;

		// Starts empty so that the remote task can append the fetched messages to it.
		msgList = new ArrayList<MemberMsgInfo>();
		if (PublicData.IsConnectInternet) {
			new RemoteMsgFetchTask().execute();
		} else {
			new LocalMsgLoadTask().execute();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean result = true;
		// Back in delete mode only leaves delete mode and redraws the rows; otherwise it closes.
		// It returns true either way, so the base class never handles back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (adapter != null) {
				if (adapter.isDelete == ListViewMemberMsgAdapter.CLICK_DELETE) {
					adapter.isDelete = 0;
					adapter.notifyDataSetChanged();
				}else {
					finish();
				}
			}else {
				finish();
			}
			
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}

	@Override
	public void finish() {
		// Clears delete mode when it is set, so every way of closing leaves the adapter out of it.
		if (adapter != null) {
			if (adapter.isDelete == ListViewMemberMsgAdapter.CLICK_DELETE) {
				adapter.isDelete = 0;
			}
		}
		super.finish();
	}

	class RemoteMsgFetchTask extends AsyncTask<Object, Void, Object> {

		@Override
		protected Object doInBackground(Object... arg0) {
			return fetchMsgInBackground(arg0);
		}

		@Override
		protected void onPostExecute(Object result) {
			onRemoteMsgPostExecute((Boolean) result);
		}

		private RemoteMsgFetchTask() {
		}

		@Override
		protected void onPreExecute() {
			ViewUtil.showLoadingDialog(context);
			super.onPreExecute();
		}

		/**
		 * 加载信息
		 */
		protected Boolean fetchMsgInBackground(Object... arg0) {
			// For example, a stored id of 42 gives the query "?id=42", and with no stored value it
			// sends "?id=0".
			String lastMsgIdStr = "?id="
					+ SharedPreferencesUtil.getInt(context,
							"elrefen_voip_setting", "lastMsgID", 0);
			try {
				String resStr = PushMessageUtil.sendGetResponse(
						PublicData.PAGE_URL_MSG, lastMsgIdStr, "UTF-8");

				// Any exception returns false; display afterwards depends only on response, and
				// while it is null the stored messages are shown.
				response = new Gson().fromJson(resStr, MemberMsgResponse.class);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

			return true;
		}

		protected void onRemoteMsgPostExecute(Boolean result) {
			super.onPostExecute(result);
			ViewUtil.dismissProgressDialog();
			if (response != null) {
				// With empty or missing info, only the stored messages show, in stored order,
				// unlike LocalMsgLoadTask, which reverses them.
				if (response.getInfo() == null
						|| response.getInfo().size() == 0) {
					// No msg to fetch.
					MsgHelper.getInstance().loadMsg();
					msgList = MsgHelper.getInstance().getMsgList();
					if (msgList != null) {
						adapter = new ListViewMemberMsgAdapter(context,
								msgList, imageDownloader, listView);
						listView.setAdapter(adapter);
					}
				} else {
					// Add received msg to msgList.
					msgList.addAll(response.getInfo());
					if (msgList != null) {
						MsgHelper.getInstance().loadMsg();
						storedMsgList = MsgHelper.getInstance().getMsgList();
						if (storedMsgList != null) {
							msgList.addAll(storedMsgList);
						}
						Collections.sort(msgList,
								new MessageComparator(this));
						// After the sort, the first entry's id becomes lastMsgID, the id sent on
						// the next fetch; the list is non-empty here because info had at least one
						// item.
						SharedPreferencesUtil.putInt(context,
								"elrefen_voip_setting", "lastMsgID",
								msgList.get(0).getId());
						
						adapter = new ListViewMemberMsgAdapter(context,
								msgList, imageDownloader, listView);
						listView.setAdapter(adapter);
						// The merged, sorted list is passed back to MsgHelper, so later loads from
						// the store include the fetched messages.
						MsgHelper.getInstance().reWriteInfo(msgList, false);
					}
				}
			} else {
				// The fetch failed: say so and show the stored messages, as offline.
				new LocalMsgLoadTask().execute();
				ViewUtil.showErrMsg(context, R.string.network_err_msg);
			}
		}
	}

	private class LocalMsgLoadTask extends AsyncTask<Object, Void, Object> {

		@Override
		protected Object doInBackground(Object... arg0) {
			return loadMsgInBackground(arg0);
		}

		@Override
		protected void onPostExecute(Object result) {
			onLocalMsgPostExecute((Boolean) result);
		}

		@Override
		protected void onPreExecute() {
			ViewUtil.showLoadingDialog(context);
			super.onPreExecute();
		}

		/**
		 * 加载信息
		 */
		protected Boolean loadMsgInBackground(Object... arg0) {
			// The load runs off the UI thread, and the loaded list is read later in onPostExecute
			// through getMsgList.
			MsgHelper.getInstance().loadMsg();
			return true;
		}

		protected void onLocalMsgPostExecute(Boolean result) {
			super.onPostExecute(result);
			ViewUtil.dismissProgressDialog();
			msgList = MsgHelper.getInstance().getMsgList();
			if (msgList != null) {
				// Reverses the list in place before it is shown.
				Collections.reverse(msgList);
				adapter = new ListViewMemberMsgAdapter(context, msgList,
						imageDownloader, listView);
				listView.setAdapter(adapter);
			}
		}
	}

	// URL-encodes every run of Chinese characters in the given parameters.
	private String encodeChinese(String url_Prames, String char_Code) throws UnsupportedEncodingException{

		// URLEncoder output holds only letters, digits, ".", "-", "*", "_", "+" and "%", none of
		// the "$" or "\" that appendReplacement treats specially, so it is inserted literally.
		// With UTF-8, each ideograph becomes three %XX escapes.
		StringBuffer encodeBuffer = new StringBuffer();

		Pattern pattern = Pattern.compile(chineseCharRegex);

		Matcher matcher = pattern.matcher(url_Prames);

		while (matcher.find()) {
			String group = matcher.group(0);

			group = URLEncoder.encode(group, char_Code);

			matcher.appendReplacement(encodeBuffer, group);
		}

		// appendTail adds the text after the last match, or the whole input when nothing matched,
		// so non-Chinese text passes through unchanged.
		matcher.appendTail(encodeBuffer);

		return encodeBuffer.toString();
	}
}
