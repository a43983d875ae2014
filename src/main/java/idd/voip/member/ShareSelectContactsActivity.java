/*
 * Lets the user pick contacts to share with and passes their numbers on to MemberShareSMSActivity.
 * selectedMap, keyed by index in contacts, holds the selection together with selectedContacts and
 * selectedCount, and all three must be changed together. The adapter reads selectedMap while
 * showing displayedContacts. Searches refill displayedContacts from worker threads through
 * SearchContactsRunnable and UpdateDisplayedRunnable, tagged with searchSeq so that stale results
 * are dropped.
 */
package idd.voip.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import idd.app.util.SigbitAppUtil;
import idd.app.util.ViewUtil;
import idd.voip.adapter.ShareListViewContactAdapter;
import idd.voip.basic.BasicActivity;
import idd.voip.contact.ContactBean;
import idd.voip.contact.ContactHelper;
import idd.voip.main.PublicData;
import idd.voip.widget.QuickAlphabeticBarNoTip;

import elrefen.voip.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareSelectContactsActivity extends BasicActivity {

	private ListView contactListView;
	private QuickAlphabeticBarNoTip fastScroller;
	List<ContactBean> contacts;
	private Button selectAllButton;
	List<ContactBean> displayedContacts;
	private EditText searchEdit;
	List<ContactBean> searchResults;
	static int searchSeq = 0;
	ShareListViewContactAdapter contactAdapter;
	/**
	 * True means the next tap on the select-all button selects everything; false means it inverts
	 * every row.
	 */
	private Boolean allSelected = true;
	/**
	 * Static, but recreated in each onCreate, so a new screen starts from a fresh map.
	 */
	private static HashMap<Integer, Boolean> selectedMap;
	List<ContactBean> selectedContacts;
	int selectedCount;
	Button confirmButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_select_contacts);
		selectedContacts = new ArrayList<ContactBean>();
		contactListView = (ListView) findViewById(R.id.contact_list);
		fastScroller = (QuickAlphabeticBarNoTip) findViewById(R.id.fast_scroller);
		contacts = ContactHelper.getInstance().getContactList();
		selectAllButton = (Button) findViewById(R.id.share_all_select);
		confirmButton = (Button) findViewById(R.id.share_select);
		searchEdit = (EditText) findViewById(R.id.search_contact);

		selectAllButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		selectedMap = new HashMap<Integer, Boolean>();
		// With no contacts, no adapter or listeners are created, so onClick must check
		// contactAdapter before using it.
		if (contacts != null && contacts.size() > 0) {
			if(null != getIntent()){
				// currNum is a comma-separated list of numbers chosen earlier; when present those
				// contacts start selected and the confirm button shows their count.
				String currentNum = getIntent().getStringExtra("currNum");
				if(null != currentNum){
					preselectNumbers(currentNum);
					if(selectedCount>0){
						confirmButton.setText(getResources().getString(R.string.confirm)+"("+selectedCount+")");
					}else{
						confirmButton.setText(getResources().getString(R.string.confirm));
					}
				}else{
					// Without prior numbers every index gets an explicit false entry.
					for (int i = 0; i < contacts.size(); i++) {
						selectedMap.put(i, false);
					}
				}
			}
			
			
			displayedContacts = new ArrayList<ContactBean>();
			displayedContacts.addAll(contacts);

			contactAdapter = new ShareListViewContactAdapter(context, displayedContacts, fastScroller, selectedMap);
			
			
			
			contactListView.setAdapter(contactAdapter);
			fastScroller.init((Activity) context);
			fastScroller.setListView(contactListView);
			// The fast scroller's height is the screen height minus 210 dp converted to pixels.
			fastScroller.setHight(PublicData.screenHeight - SigbitAppUtil.dpTopx(context, 210));
			
			contactListView.setOnItemClickListener(new ShareContactClickListener(this));
			searchEdit.addTextChangedListener(new ShareContactSearchWatcher(this));
			searchEdit.setOnKeyListener(new ShareContactKeyListener(this));
		}

	}
	
	
	/**
	 * For numbers "111,222" and contacts with numbers 111, 333 and 222, the map becomes 0 true, 1
	 * false, 2 true and selectedCount becomes 2; matching is exact string equality, and every
	 * contact sharing a listed number is selected.
	 */
	private void preselectNumbers(String numbers) {
		String[] oldNumbers = numbers.split(",");
		for (int i = 0; i < contacts.size(); i++) {
			ContactBean bean = contacts.get(i);
			selectedMap.put(i, false);
			for (int j = 0; j < oldNumbers.length; j++) {
				if (bean.getPhoneNum().equals(oldNumbers[j])) {
					
					selectedMap.remove(i);
					selectedMap.put(i, true);
					selectedContacts.add(bean);
					selectedCount++;
					break;
					
				}
			}
		}
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Each time the screen resumes, any pending fast-dial name, number, number list and image
		// name in PublicData are cleared.
		PublicData.FastDialName = "";
		PublicData.FastDialNum = "";
		PublicData.FastDialNums = null;
		PublicData.FastDialImgName = "";
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.share_all_select:
				// With no contacts no list was built, so there is nothing to select.
				if (contactAdapter == null)
					break;
				// The first tap selects everything; the next inverts each row, which clears them
				// all if nothing changed in between.
				if (allSelected) {
					selectAllContacts();
					allSelected = false;
				} else {
					toggleSelection();
					allSelected = true;
				}
				if(selectedCount>0){
					confirmButton.setText(getResources().getString(R.string.confirm)+"("+selectedCount+")");
				}else{
					confirmButton.setText(getResources().getString(R.string.confirm));
				}
				break;
			case R.id.share_select:
				// Sharing needs at least one selected contact; otherwise a short error message is
				// shown.
				if(selectedContacts.size() > 0){
					shareSelectedContacts();
				}else{
					ViewUtil.showErrMsgShortTime(context, context.getResources().getString(R.string.share_no_select));
				}
				break;
			default:
				break;
		}
		super.onClick(v);
	}

	/**
	 * 将选中的联系人分享出去
	 */
	private void shareSelectedContacts() {
		// Numbers are joined with commas and no trailing comma, so 111 and 222 give "111,222",
		// passed on as the CurrentNum extra.
		String currentSelectNum = "";
		if(null !=selectedContacts){
			for(int i = 0;i<selectedContacts.size();i++){
				if(i == selectedContacts.size()-1){
					currentSelectNum += selectedContacts.get(i).getPhoneNum();
				}else{
					currentSelectNum += selectedContacts.get(i).getPhoneNum()+",";
				}
			}
		}
		
		Intent intent = new Intent(context,MemberShareSMSActivity.class);
		System.out.println("sms Number-----------   "+currentSelectNum);
		intent.putExtra("CurrentNum", currentSelectNum);
		startActivity(intent);
		this.finish();
	}

	/**
	 * Flips every index of contacts, not of the filtered displayedContacts, keeping
	 * selectedContacts and selectedCount in step: a selected row is removed and counted down, an
	 * unselected one is added and counted up.
	 */
	private void toggleSelection() {
		for (int i = 0; i < contacts.size(); i++) {
			if(contactAdapter.getIsSelected().get(i)){
				contactAdapter.getIsSelected().put(i, false);
				selectedContacts.remove(contacts.get(i));
				selectedCount--;
			}else{
				contactAdapter.getIsSelected().put(i, true);
				selectedContacts.add(contacts.get(i));
				selectedCount++;
			}
		}
		refreshSelection();
	}
	
	

	private void selectAllContacts() {
		selectedContacts.clear();
		for (int i = 0; i < contacts.size(); i++) {
			contactAdapter.getIsSelected().put(i, true);
			selectedContacts.add(contacts.get(i));
		}
		// selectedContacts was cleared first, so the count equals the contact count exactly.
		selectedCount = contacts.size();
		refreshSelection();
	}

	private void refreshSelection() {
		contactAdapter.notifyDataSetChanged();
	}
	
	// each search gets a sequence number so only the latest one updates the list
	public void searchList(String seachWord) {
		int seq = ++searchSeq;
		Thread t = new Thread(new SearchContactsRunnable(this, seachWord, seq));
		t.start();
	}
	
	public void refreshList() {
		contactAdapter.notifyDataSetChanged();
	}

}
