/*
 * Shows the device contacts in a searchable list so the user can pick one for a fast-dial key.
 * onCreate binds the views and starts an AsyncTask that loads contacts off the main thread. Once
 * they arrive, setupList builds the adapter over displayContacts and only then attaches the
 * search, Enter-key and click listeners. Each search bumps the static searchSeq and runs on its
 * own thread, and a result is applied only if its number still equals searchSeq. contacts holds
 * the full list and displayContacts holds the rows shown.
 */
package idd.voip.fastdial;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import idd.app.util.SigbitAppUtil;
import idd.voip.adapter.ListViewContactAdapter;
import idd.voip.basic.BasicActivity;
import idd.voip.contact.ContactBean;
import idd.voip.contact.ContactHelper;
import idd.voip.main.PublicData;
import idd.voip.widget.QuickAlphabeticBarNoTip;

import elrefen.voip.main.R;

import java.util.ArrayList;
import java.util.List;

public class SelectContactsActivityForFastDial extends BasicActivity {

    /**
     * Holds the number of the newest search. Being static, it is shared by every instance of the
     * activity.
     */
    static int searchSeq = 0;
    List<ContactBean> contacts;
    List<ContactBean> filteredContacts;
    /**
     * Search results replace this list's contents in place. It must stay the same object the
     * adapter was built with, or the list view stops following it.
     */
    List<ContactBean> displayContacts;
    private ListView listView;
    private ListViewContactAdapter adapter;
    private QuickAlphabeticBarNoTip alphabeticBar;
    private EditText searchEdit;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_select_fastdail);

        initViews();
        loadContacts();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.contact_list);
        searchEdit = (EditText) findViewById(R.id.search_contact);
        alphabeticBar = (QuickAlphabeticBarNoTip) findViewById(R.id.fast_scroller);
    }

    /**
     * 加载通讯录
     */
    private void loadContacts() {
        new LoadContactsTask().execute();
    }

    private void setupList() {
        // This is a copy, not contacts itself. A search clears displayContacts and may then refill
        // it from contacts, which only works if the two are separate lists.
        displayContacts = new ArrayList<ContactBean>();
        displayContacts.addAll(contacts);
        adapter = new ListViewContactAdapter(context, displayContacts, alphabeticBar);

        listView.setAdapter(adapter);

        alphabeticBar.init((Activity) context);
        alphabeticBar.setListView(listView);
        // The bar's height is the screen height minus the pixel value dpTopx returns for 150.
        alphabeticBar.setHight(PublicData.screenHeight - SigbitAppUtil.dpTopx(context, 150.0F));

        // The listeners are attached only here, after contacts exist, so no search or tap can run
        // before the adapter and display list are ready.
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnKeyListener(new EnterKeyListener(this));
        listView.setOnItemClickListener(new ContactClickListener(this));
    }

    public void searchList(String query) {
        // Incrementing before the thread starts makes every earlier search stale. If typing "a"
        // then "ab" gives 1 and 2, a thread for "a" that checks after "ab" began sees 1 ≠ 2 and
        // skips its update.
        searchSeq++;
        final int currentSeq = searchSeq;

        new Thread(new SearchRunnable(this, query, currentSeq)).start();
    }

    public void refreshList() {
        // This is called on the UI thread once displayContacts has changed, and the adapter
        // re-reads that shared list.
        adapter.notifyDataSetChanged();
    }

    /**
     * This is a raw AsyncTask whose result is unused; the loaded contacts reach the activity
     * through its contacts field.
     */
    private class LoadContactsTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            // This runs on a background thread and writes the field that onPostExecute then reads
            // on the UI thread.
            contacts = ContactHelper.getInstance().getContactList();
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // If loading yields null, the list and its listeners are never set up: the screen
            // stays empty and typing starts no search.
            if (contacts != null) {
                setupList();
            }
        }

    }

}
