/*
 * Lists contacts, showing a letter header above the first contact of each initial, and builds the
 * letter-to-position map that an alphabet side bar uses for jumps. Each constructor walks the list
 * once, keeps the first position of every sort letter in alphaIndexer, sorts the letters into
 * sections and passes the map to the bar. Headers and first positions are computed from
 * neighbouring rows, so both are correct only when the list is grouped by sort letter. remove
 * rebuilds both structures after a deletion.
 */
package idd.voip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import idd.voip.contact.ContactBean;
import idd.voip.widget.QuickAlphabeticBar;
import idd.voip.widget.QuickAlphabeticBarNoTip;

import elrefen.voip.main.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class ListViewContactAdapter extends BaseAdapter {

	/**
	 * Holds the first position of each letter; for example, sort keys "anna", "bob" and "ben" give
	 * A→0 and B→1.
	 */
	private HashMap<String, Integer> alphaIndexer;
	/**
	 * Distinct letters in String order, so " " and "#" come before A to Z.
	 */
	private String[] sections;
	private LayoutInflater inflater;
	private List<ContactBean> contacts;
	private Context context;
	private HashMap<ContactBean, Boolean> selection;

	public ListViewContactAdapter(Context context, List<ContactBean> contacts,
			QuickAlphabeticBar quickAlphabet) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.contacts = contacts;

		alphaIndexer = new HashMap<String, Integer>();
		sections = new String[contacts.size()];

		for (int i = 0; i < contacts.size(); i++) {
			String currentStr = getSortLetter(contacts.get(i).getSortKey());
			// Only the first position of a letter is stored, so later contacts with that letter do
			// not move its jump target.
			if (!alphaIndexer.containsKey(currentStr))
				alphaIndexer.put(currentStr, i);
		}

		Set<String> sectionLetters = alphaIndexer.keySet();

		ArrayList<String> sectionList = new ArrayList<String>(sectionLetters);

		Collections.sort(sectionList);

		sections = new String[sectionList.size()];

		sectionList.toArray(sections);

		quickAlphabet.setAlphaIndexer(alphaIndexer);
	}
	
	
	

	/**
	 * Indexes the list in the same way for the bar without tips; contacts must still be non-null,
	 * because the loop reads contacts.size() whatever the check above decides.
	 */
	public ListViewContactAdapter(Context context, List<ContactBean> contacts,
			QuickAlphabeticBarNoTip quickAlphabet) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.contacts = contacts;

		alphaIndexer = new HashMap<String, Integer>();
		if (contacts != null)
			sections = new String[contacts.size()];

		for (int i = 0; i < contacts.size(); i++) {
			String currentStr = getSortLetter(contacts.get(i).getSortKey());
			if (!alphaIndexer.containsKey(currentStr))
				alphaIndexer.put(currentStr, i);
		}

		Set<String> sectionLetters = alphaIndexer.keySet();

		ArrayList<String> sectionList = new ArrayList<String>(sectionLetters);

		Collections.sort(sectionList);

		sections = new String[sectionList.size()];

		sectionList.toArray(sections);

		quickAlphabet.setAlphaIndexer(alphaIndexer);
	}

	// get index by letter
	public HashMap<String, Integer> getAlphaIndexer() {
		return alphaIndexer;
	}

	public void setAlphaIndexer(HashMap<String, Integer> alphaIndexer) {
		this.alphaIndexer = alphaIndexer;
	}

	// get letter by index
	public String[] getSections() {
		return sections;
	}

	public void setSections(String[] sections) {
		this.sections = sections;
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rebuilds alphaIndexer in place (the alphabet bar holds the same map) and sections, so both
	 * match the shortened list.
	 */
	public void remove(int position) {
		// Contacts after the removed one shift down by one position, so every first position is
		// recomputed; this method does not call notifyDataSetChanged.
		contacts.remove(position);
		alphaIndexer.clear();
		for (int i = 0; i < contacts.size(); i++) {
			String currentStr = getSortLetter(contacts.get(i).getSortKey());
			if (!alphaIndexer.containsKey(currentStr))
				alphaIndexer.put(currentStr, i);
		}
		ArrayList<String> sectionList = new ArrayList<String>(alphaIndexer.keySet());
		Collections.sort(sectionList);
		sections = sectionList.toArray(new String[sectionList.size()]);
	}

	/**
	 * 
	 * 优化的getView
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Rows are reused through the ViewHolder kept as the view's tag, so every field below is
		// set on each call, including hiding the header row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_contact_style,
					null);
			viewHolder = new ViewHolder();
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.itemTxt);
			viewHolder.initialView = (TextView) convertView
					.findViewById(R.id.itemTxtInital);
			viewHolder.initialRow = (TableRow) convertView
					.findViewById(R.id.itemTrInital);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ContactBean contact = contacts.get(position);
		String name = contact.getDisplayName();
		String phoneNum = contact.getPhoneNum();
		if (name != null && !name.trim().equals("")) {
			// A contact with more than one number shows the number in brackets, for example
			// "Ann(555123)"; a contact without a name shows the number alone.
			if (contact.getPhoneCount() > 1)
				viewHolder.nameView.setText(name + "(" + phoneNum + ")");
			else
				viewHolder.nameView.setText(name);
		} else {
			viewHolder.nameView.setText(phoneNum);
		}

		// Only at position 0 is a contact with exactly this display name shown as the
		// idd_free_service string instead.
		if (position == 0 && name != null && name.equals("示例免费客服  4000000000")) {
			viewHolder.nameView.setText(context.getResources().getString(
					R.string.idd_free_service));
		}

		String currentStr = getSortLetter(contact.getSortKey());
		// The first row is compared with " ", which getSortLetter returns only for the key "↑", so
		// position 0 gets a header unless its key is "↑".
		String previewStr = (position - 1) >= 0 ? getSortLetter(contacts.get(
				position - 1).getSortKey()) : " ";

		// show the initial row only at the first item of each letter group
		if (!previewStr.equals(currentStr)) {
			viewHolder.initialRow.setVisibility(View.VISIBLE);
			viewHolder.initialView.setText(currentStr);
		} else {
			viewHolder.initialRow.setVisibility(View.GONE);
		}

		return convertView;
	}

	private static class ViewHolder {
		TextView nameView;
		TextView initialView;
		TableRow initialRow;
	}

	/**
	 * "↑" maps to a blank. A key whose first non-blank character is an ASCII letter maps to that
	 * letter in upper case, so " bob" gives "B". A null key, a blank key or any other first
	 * character, such as a digit or a letter from another script, maps to "#".
	 */
	private String getSortLetter(String sortKey) {
		String letter = "#";
		if (sortKey != null) {
			if (sortKey.equals("↑")) {
				letter = " ";
			} else if (sortKey == null) {
				letter = "#";
			} else if (sortKey.trim().length() == 0) {
				letter = "#";
			} else {
				char firstChar = sortKey.trim().substring(0, 1).charAt(0);
				Pattern pattern = Pattern.compile("^[A-Za-z]+$");

				if (pattern.matcher(firstChar + "").matches()) {
					letter = (firstChar + "").toUpperCase();
				} else {
					letter = "#";
				}
			}
		} else {
			letter = "#";
		}

		return letter;
	}
}
