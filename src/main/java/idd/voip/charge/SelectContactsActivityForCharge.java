/*
 * Shows the phone book so the user can pick a number to top up. onCreate finds the views and
 * starts LoadContactsTask, which reads the full contact list off the UI thread. setupList builds
 * the adapter, the fast scroller and the search and item listeners, but only when that list is
 * non-null. Each search runs on its own new thread with the next sequence number, and refreshList
 * tells the adapter its data changed.
 */
package idd.voip.charge;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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

public class SelectContactsActivityForCharge extends BasicActivity {// 电话本界面
    List<ContactBean> allContacts;
    /**
     * Starts as a copy of allContacts and is the list handed to the adapter.
     */
    List<ContactBean> filteredContacts;
    List<ContactBean> pendingContacts;

    private QuickAlphabeticBarNoTip fastScroller;
    private EditText searchEdit;
    private ListViewContactAdapter adapter;
    private ListView contactList;
    private TextView titleText;

    /**
     * Static, so it is shared by every instance of this activity. searchList increments it before
     * each search and passes the new value to FilterContactsTask.
     */
    static int searchSequence = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_fastdail);
        initViews();
        loadContacts();
    }

    private void initViews() {
        contactList = (ListView) findViewById(R.id.contact_list);
        searchEdit = (EditText) findViewById(R.id.search_contact);
        fastScroller = (QuickAlphabeticBarNoTip) findViewById(R.id.fast_scroller);
        titleText = (TextView) findViewById(R.id.txt_title);
        titleText.setText(R.string.account_for_other);
    }

    private void loadContacts() {
        new LoadContactsTask().execute();
    }

    private void setupList() {
        // A separate list lets the shown entries change while allContacts keeps the full set.
        filteredContacts = new ArrayList<ContactBean>();
        filteredContacts.addAll(allContacts);
        adapter = new ListViewContactAdapter(context, filteredContacts, fastScroller);
        contactList.setAdapter(adapter);
        fastScroller.init((Activity) context);
        fastScroller.setListView(contactList);
        // The fast scroller height is the screen height minus 150 dp converted to pixels.
        fastScroller.setHight(PublicData.screenHeight - SigbitAppUtil.dpTopx(context, 150.0F));

        // The search listeners are attached only after loading, so typing before the list exists
        // starts no search.
        searchEdit.addTextChangedListener(new ContactSearchTextWatcher(this));
        searchEdit.setOnKeyListener(new EnterKeyHideKeyboardListener(this));

        contactList.setOnItemClickListener(new ChargeItemClickListener(this));
    }

    public void searchList(String searchText) {
        // The counter is read and increased on the calling thread, which for the text watcher is
        // the UI thread. The first search gets 1.
        int mySearchSequence = ++searchSequence;
        // A new thread is started for each call, so several filter runs can overlap, each carrying
        // its own sequence number.
        new Thread(new FilterContactsTask(this, searchText, mySearchSequence)).start();


    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    private class LoadContactsTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            // Runs on the worker thread and writes the field directly; onPostExecute reads it
            // after the task finishes.
            allContacts = ContactHelper.getInstance().getContactList();
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // A null list leaves the screen without an adapter or any listeners.
            if (allContacts != null) {
                setupList();
            }
        }
    }


}
