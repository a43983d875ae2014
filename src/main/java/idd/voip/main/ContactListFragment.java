/*
 * Shows the device contacts in a searchable list with a letter bar for quick scrolling.
 * onCreateView loads the contacts on a background task; when they arrive, bindAdapter copies them
 * into filteredContacts, builds the adapter and wires the search box, the Enter key and item
 * clicks. Searches run on their own thread, each numbered from searchSeq. insertContact opens the
 * system contact editor and raises PublicData.RefreshContactComple, and the next onResume starts a
 * fresh query and rebinds when it completes. Touching the letter bar shows the letter in an
 * overlay that a Handler hides 1.5 seconds after the last touch.
 */
package idd.voip.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import idd.app.util.LogUtil;
import idd.app.util.SigbitAppUtil;
import idd.app.util.ThreadUtil;
import idd.voip.adapter.ListViewContactAdapter;
import idd.voip.contact.ContactBean;
import idd.voip.contact.ContactHelper;
import idd.voip.widget.QuickAlphabeticBar;

import elrefen.voip.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactListFragment extends Fragment {
	/**
	 * Static, so the count is shared by every instance of this fragment; it is only incremented in
	 * searchList.
	 */
	static int searchSeq = 0;
	/**
	 * Written on a worker thread by ContactLoadTask and ContactResumeTask and read on the UI
	 * thread in bindAdapter.
	 */
	List<ContactBean> contacts;
	private ListViewContactAdapter adapter;
	private ListView contactListView;
	private QuickAlphabeticBar alphaBar;
	private EditText searchEdit;
	private Handler handler;
	private HideOverlayTask hideOverlayTask;
	/**
	 * Taken from the adapter on each bind; LetterTouchListener shows the overlay only for letters
	 * that are keys here.
	 */
	private HashMap<String, Integer> alphaIndexer;
	private TextView letterOverlay;
	private WindowManager windowManager;
	protected LayoutInflater layoutInflater;
	private ImageButton backButton;
	private Button actionButton;
	private String[] sections;
	private TextWatcher searchWatcher;
	List<ContactBean> cachedContacts;
	/**
	 * The list handed to the adapter; it is created in initViews and refilled in place from
	 * contacts on each bind, so initViews must run before any bind.
	 */
	List<ContactBean> filteredContacts;
	Context context;
	
	boolean flag = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created on the thread running onCreate and used only to post and cancel the overlay
		// hide; onDestroy cancels any pending hide.
		handler = new Handler();
		hideOverlayTask = new HideOverlayTask();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_contactlist_view, container, false);
		context = view.getContext();
		layoutInflater = LayoutInflater.from(context);
		initViews(view);
		// The load starts each time the view is created, so a recreated view reads the contacts
		// again.
		loadContacts();
		return view;
	}
	
	private void loadContacts(){
		new ContactLoadTask().execute();
	}

	private void initViews(View view) {
		contactListView = (ListView) view.findViewById(R.id.contact_list);
		alphaBar = (QuickAlphabeticBar) view.findViewById(R.id.fast_scroller);
		searchEdit = (EditText) view.findViewById(R.id.search_contact);
		backButton = (ImageButton) view.findViewById(R.id.btnBack);
		letterOverlay = (TextView) view.findViewById(R.id.txt_lay);
		
		filteredContacts = new ArrayList<ContactBean>();
		
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
				
			}
		});
		
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ContactListFragment");
	}
	
	private void bindAdapter() {
		// Clearing before addAll keeps a rebind from doubling the list; with 40 contacts, a second
		// bind still leaves 40 entries.
		if(filteredContacts.size()>0) {
			filteredContacts.clear();
		}
		filteredContacts.addAll(contacts);
		adapter = new ListViewContactAdapter(context, filteredContacts, alphaBar);
		contactListView.setAdapter(adapter);
		alphaBar.init((Activity) context);
		alphaBar.setListView(contactListView);
		// The bar gets the screen height less 210 dp; a 1920 px screen at density 3 gives 1920 -
		// 630 = 1290 px.
		alphaBar.setHight(PublicData.screenHeight - SigbitAppUtil.dpTopx(context, 210));
		alphaIndexer = adapter.getAlphaIndexer();
		sections = adapter.getSections();
		// A rebind replaces the watcher of the previous bind, so each keystroke starts one search.
		searchEdit.removeTextChangedListener(searchWatcher);
		searchWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				// A null text searches with the empty string.
				String key = "";
				if(s!=null) key = s.toString();
				searchList(key);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		};
		searchEdit.addTextChangedListener(searchWatcher);
		searchEdit.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the Enter key's down event is consumed, after hiding the keyboard; every
				// other key event returns false and reaches the text box.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {   
	                //隐藏软键盘   
	                InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
	                if (imm.isActive()) {   
	                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);   
	                } 
	                return true;
	            }   				
				return false;
			}
		});
		
		contactListView.setOnItemClickListener(new ContactItemClickListener(this));
	}
	private void hideLetterOverlay() {
		letterOverlay.setVisibility(View.INVISIBLE);
	}
	
	public void searchList(String filterString) {
		// The number is taken on the calling thread. SearchTask filters off the UI thread and hands
		// the result to the list on the UI thread, unless a newer search exists.
		new Thread(new SearchTask(this, filterString, ++searchSeq)).start();
	}
	
   
   /**
    * The refresh flag is raised as soon as the editor is started, so the next onResume reloads
    * contacts whether or not a contact was saved.
    */
   final void insertContact() {
		// Creates a new Intent to insert a contact
		Intent intent = new Intent("android.intent.action.INSERT");
		// Sets the MIME type; the last one set is the one used
		intent.setType("vnd.android.cursor.dir/person");
		intent.setType("vnd.android.cursor.dir/contact");
		intent.setType("vnd.android.cursor.dir/raw_contact");
		
		
		// Sends the Intent
		startActivity(intent);
		PublicData.RefreshContactComple = true;
	}


	private class LetterTouchListener implements
			QuickAlphabeticBar.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			// Letters missing from alphaIndexer are ignored; each shown letter cancels the pending
			// hide and schedules a new one 1500 ms later, so the overlay stays up while the finger
			// keeps moving.
			if (alphaIndexer.get(s) != null) {
				letterOverlay.setText(s);
				letterOverlay.setVisibility(View.VISIBLE);
				handler.removeCallbacks(hideOverlayTask);
				handler.postDelayed(hideOverlayTask, 1500);
			}
		}

	}


	private class HideOverlayTask implements Runnable {

		@Override
		public void run() {
			// Sets GONE, while hideLetterOverlay sets INVISIBLE; both hide the overlay.
			letterOverlay.setVisibility(View.GONE);

		}

	}
	
	public void refreshList() {
		// adapter is null until the first bind, so this must not run before the contacts have
		// loaded.
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		MobclickAgent.onPageStart("ContactListFragment");
		try {
			// The flag is cleared before ContactResumeTask starts because its loop waits for the
			// flag to become true; the true left by insertContact would otherwise end the wait at
			// once.
			if(PublicData.RefreshContactComple){
				System.out.println("callback+++++onResume");
				PublicData.RefreshContactComple = false;
				new ContactResumeTask().execute();
			}
			// The soft keyboard is kept hidden on every resume; any exception here is logged
			// rather than thrown.
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		} catch (Exception e) {
			LogUtil.getInstance().WriteExceptionLog(
					"MainActivity.onResume"+System.currentTimeMillis(), e);
		}

	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();

		// Cancels a pending overlay hide so it does not run after the fragment is destroyed.
		if (handler != null)
			handler.removeCallbacks(hideOverlayTask);

	}
	class ContactLoadTask extends AsyncTask{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params) {
			contacts = ContactHelper.getInstance().getContactList();
			// Clears the refresh flag, since this load already holds the current contacts.
			PublicData.RefreshContactComple = false;	
			return null;
		}
		
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if (contacts != null) {
				bindAdapter();
			}
			hideLetterOverlay();
			alphaBar.setOnTouchingLetterChangedListener(new LetterTouchListener());	
			
			
			// The T9 service is started at most once per raise of NeedRefreshT9Adapter, which is
			// cleared right after.
			if (PublicData.NeedRefreshT9Adapter) {
				((MyApplication)getActivity().getApplication()).startT9Service();
				PublicData.NeedRefreshT9Adapter = false;
			}
		}
		
	}
	
	class ContactResumeTask extends AsyncTask{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The query is started on the UI thread before doInBackground begins waiting for it.
			ContactHelper.getInstance().startQurey(getActivity());
		}

		@Override
		protected Object doInBackground(Object... params) {
			// Polls every 500 ms with no time limit, so the task ends only when something sets
			// RefreshContactComple to true.
			while(!PublicData.RefreshContactComple) {
				ThreadUtil.sleep(500);
			}
			contacts = ContactHelper.getInstance().getContactList();
			PublicData.RefreshContactComple = false;	
			return null;
		}
		
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if (contacts != null) {
				bindAdapter();
			}
			hideLetterOverlay();
			alphaBar.setOnTouchingLetterChangedListener(new LetterTouchListener());	
			
			
			if (PublicData.NeedRefreshT9Adapter) {
				((MyApplication)getActivity().getApplication()).startT9Service();
				PublicData.NeedRefreshT9Adapter = false;
			}
		}
		
	}
	
	
}
