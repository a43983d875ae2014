/*
 * Shows one help topic. It reads the raw resource id passed by HelpActivity, sets a matching
 * title, has HelpUtil parse that file, and lists the parsed entries.
 */
package idd.voip.setting;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import idd.voip.adapter.ListViewHelpInfoAdapter;
import idd.voip.basic.BasicActivity;

import elrefen.voip.main.R;

import java.util.List;

public class HelpInfoActivity extends BasicActivity {

	private TextView titleView;
	private ListView listView;
	private List<HelpInfo> helpList;

	private ListViewHelpInfoAdapter adapter;
	private int fileId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_idd_activity);

		titleView = (TextView) findViewById(R.id.textView1);
		listView = (ListView) findViewById(R.id.help_list);

		if (getIntent() != null) {
			// Without the extra, the call topic is used. An id outside the three cases below
			// leaves the layout's title text unchanged.
			fileId = getIntent().getIntExtra("FlieID", R.raw.help_call);
			switch (fileId) {
			case R.raw.help_call:
				titleView.setText(getResources()
						.getString(R.string.call_number));
				break;
			case R.raw.help_contact:
				titleView.setText(getResources()
						.getString(R.string.contactlist));
				break;
			case R.raw.help_other:
				titleView.setText(getResources().getString(R.string.other));
				break;
			}
		}

		HelpUtil.getInstance().loadHelpCsv(context, fileId);
		
		// This is the singleton's own list object, so the adapter shows whatever HelpUtil last
		// loaded into it.
		helpList = HelpUtil.getInstance().getListHelp();
		if (helpList != null) {
			adapter = new ListViewHelpInfoAdapter(context, helpList);

			listView.setAdapter(adapter);
		}
	}

}
