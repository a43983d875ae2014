/*
 * Call record screen. On create it starts a background task that posts a type 1 GetCdrRequest as
 * JSON and parses the GetCdrResponse; on success each CDRInfo becomes a row. Rows are maps from
 * the four item view ids to display values, held in the list the adapter was given at creation, so
 * refilling that list and notifying the adapter refreshes the view. The task and the activity
 * share the request and response fields.
 */
package idd.voip.setting;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import idd.app.util.PushMessageUtil;
import idd.app.util.StringHelper;
import idd.app.util.ViewUtil;
import idd.voip.adapter.ListViewBasicAdapter;
import idd.voip.basic.BasicActivity;
import idd.voip.contact.ContactHelper;
import idd.voip.gson.info.CDRInfo;
import idd.voip.gson.info.GetCdrRequest;
import idd.voip.gson.info.GetCdrResponse;
import idd.voip.main.PublicData;

import elrefen.voip.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InquiryCostActivity extends BasicActivity {

	private TextView recordSizeView;
	private ListView listView;
	private ListViewBasicAdapter adapter;
	private List<HashMap<Object, Object>> items;
	private int[] itemIds;

	private GetCdrRequest request;
	private GetCdrResponse response;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inquiry_cost_activity);
		
		context = this;

		
		recordSizeView = (TextView)findViewById(R.id.txtRecodeSize);
		listView = (ListView) findViewById(R.id.list_inquiry);

		// These ids are both the adapter's target views and the keys of each row map, so their
		// order fixes which value lands in which column.
		itemIds = new int[] { R.id.txtItem1, R.id.txtItem2, R.id.txtItem3,R.id.txtItem4 };
		items = new ArrayList<HashMap<Object, Object>>();
		adapter = new ListViewBasicAdapter(this, items,R.layout.listview_item_inquiry_cost_style, itemIds);
		listView.setAdapter(adapter);
		
		new LoadCdrTask().execute();

	}

	private class LoadCdrTask extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {
			ViewUtil.showLoadingDialog(context, true);
		}
		@Override
		protected Object doInBackground(Object... params) {
			Boolean result = null;
			try {
				
				request = new GetCdrRequest();
				request.setType(1);
		
				String sendMsg = new Gson().toJson(request);
				String receiveMsg = PushMessageUtil.getPOSTResponse(PublicData.PAGE_URL_PREFIX, sendMsg, "UTF-8");
				
				try {
					response = new Gson().fromJson(receiveMsg,GetCdrResponse.class);
					System.out.println(receiveMsg);
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			
				result = true;
				
			} catch (Exception e) {
			}
			
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			
			// The task's return value is ignored. The outcome comes from the response field, which
			// stays null when sending or parsing failed.
			if (response == null)
			{
				ViewUtil.showErrMsg(context, "网络连接异常，请稍后再试。");
			}
			else if (response.getRetCode() == 0)
			{
				fillRecords();
			}else
			{
				ViewUtil.showErrMsg_Red(context, response.getException());
			}
			
			ViewUtil.dismissProgressDialog();
		}
	}
	
	private void fillRecords()
	{
		HashMap<Object, Object> item;
		items.clear();
		for (CDRInfo info : response.getInfoCdrs()) {
			
			item = new HashMap<Object, Object>();
			item.put(itemIds[0], info.getStart());
			// The callee column shows what ContactHelper returns for the called number.
			item.put(itemIds[1], ContactHelper.getInstance().getNameByNum(info.getCalleeE164()));
			item.put(itemIds[2], info.getHoldTime());
			item.put(itemIds[3], StringHelper.getBalanceStr_RMB(info.getFee()));
			items.add(item);
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	public void finish() {
		// Every call to finish reports result code 4 to the activity that started this one.
		setResult(4);
		super.finish();
	}

}
