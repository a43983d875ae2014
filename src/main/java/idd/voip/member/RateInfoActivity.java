/*
 * Shows the call rate table with a live search box. LoadRateListTask copies RateHelper's rate list
 * off the UI thread. Back on the UI thread it fills shownRates, the adapter's backing list, and
 * only then attaches the search listeners, so no search can start before data exists. Searches run
 * on their own threads through searchRates and RateSearchTask, and refreshList redraws the adapter
 * afterwards.
 */
package idd.voip.member;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import idd.app.util.ViewUtil;
import idd.voip.adapter.ListViewRateInfoAdapter;
import idd.voip.basic.BasicActivity;
import idd.voip.call.RateHelper;
import idd.voip.call.RateInfo;

import elrefen.voip.main.R;

import java.util.ArrayList;
import java.util.List;

public class RateInfoActivity extends BasicActivity {

	private ListView rateListView;
	private EditText searchEdit;
	List<RateInfo> rateList;
	private ListViewRateInfoAdapter rateAdapter;
	List<RateInfo> allRates;
	List<RateInfo> shownRates;
	/**
	 * Static counter shared by all searches; a larger value marks a newer search.
	 */
	static int searchSeq = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rate_list_activity);
		rateListView = (ListView) findViewById(R.id.rate_list);
		searchEdit = (EditText) findViewById(R.id.search_ratelist);
		shownRates = new ArrayList<RateInfo>();
		new LoadRateListTask().execute();
	}

	class LoadRateListTask extends AsyncTask<Object, Object, Boolean> {
		final RateInfoActivity activity = RateInfoActivity.this;

		private LoadRateListTask() {}

		@Override
		protected void onPreExecute() {
			ViewUtil.showLoadingDialog(context);
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			return loadRates(params);
		}

		protected Boolean loadRates(Object... params) {
			rateList = new ArrayList<RateInfo>();
			rateList.addAll(RateHelper.getInstance().getRateList());
			// The first row is the rate file's header; with no rates loaded there is none.
			if (!rateList.isEmpty())
				rateList.remove(0);
			// The Boolean result is not used; showRates decides from rateList alone.
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			showRates(result);
		}

		protected void showRates(Boolean result) {
			ViewUtil.dismissProgressDialog();
			// rateList is always assigned in loadRates, so this return only applies if showRates
			// runs before that.
			if (rateList == null) {
				return;
 			} else {
 				shownRates.addAll(rateList);
				rateAdapter = new ListViewRateInfoAdapter(context, shownRates);
				rateListView.setAdapter(rateAdapter);
				searchEdit.addTextChangedListener(new RateSearchTextWatcher(this));
				searchEdit.setOnKeyListener(new RateSearchKeyListener(this));
			}
		}
	}

	// each search gets a sequence number so only the latest one updates the list
	final void searchRates(String seachWord) {
		// Incrementing before the thread starts means the new task is already the latest when it
		// runs.
		int seq = ++searchSeq;
		Thread t = new Thread(new RateSearchTask(this, seachWord, seq));
		t.start();
	}

	public void refreshList() {
		rateAdapter.notifyDataSetChanged();
	}

	@Override
	public void finish() {
		// Every way of leaving this screen reports result code 4 to the caller before closing.
		setResult(4);
		super.finish();
	}

}
