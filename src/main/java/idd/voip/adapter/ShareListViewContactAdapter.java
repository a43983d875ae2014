/*
 * Feeds a ListView of contacts with a checkbox per row and a letter header above the first contact
 * of each initial. The constructor groups contacts by the upper-case first letter of their sort
 * key, with # for anything else, records the first position of each group and hands that map to
 * the alphabet bar. Checkbox states live in a position-keyed map kept in a static field, and
 * getView reads each row's state from it.
 */
package idd.voip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TableRow;
import android.widget.TextView;

import idd.voip.contact.ContactBean;
import idd.voip.widget.QuickAlphabeticBarNoTip;

import elrefen.voip.main.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class ShareListViewContactAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ContactBean> contacts;
	private HashMap<String, Integer> alphaIndex;
	private String[] sections;
	/**
	 * Static, so every instance shares the map passed to the latest constructor; it needs an entry
	 * for every position, because getView unboxes the value.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	private Context context;

	public static class ViewHolder {
		TextView name;
		TextView initial;
		TableRow initialRow;
		public CheckBox checkBox;
	}

	public ShareListViewContactAdapter(Context context, List<ContactBean> contacts, QuickAlphabeticBarNoTip alpha,
			HashMap<Integer, Boolean> isSelected) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		ShareListViewContactAdapter.isSelected = isSelected;
		this.contacts = contacts;
		this.alphaIndex = new HashMap<String, Integer>();
		sections = new String[contacts.size()];
		// Keys Anna, adam, Bob, 3x give A, A, B and #, so the map holds A at 0, B at 2 and # at 3;
		// only the first position of each letter is kept, which marks a whole group only if
		// contacts are already ordered by sort key.
		for (int i = 0; i < contacts.size(); i++) {
			String sortKey = getSortLetter(contacts.get(i).getSortKey());
			if (!alphaIndex.containsKey(sortKey)) {
				alphaIndex.put(sortKey, i);
			}
		}
		Set<String> sectionLetters = alphaIndex.keySet();
		ArrayList<String> sectionList = new ArrayList<String>(sectionLetters);
		// Sorted as strings, so # comes before the letters.
		Collections.sort(sectionList);
		sections = new String[sectionList.size()];
		sectionList.toArray(sections);
		// The alphabet bar receives the position map, not the sorted section array.
		alpha.setAlphaIndexer(alphaIndex);
	}

	public HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int id) {
		return contacts.get(id);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	/**
	 * Removes from the caller's list by index; the letter index and selection map are not updated
	 * here.
	 */
	public void remove(int id) {
		contacts.remove(id);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_contact_check_style, null);

			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.itemTxt);
			holder.initial = (TextView) convertView.findViewById(R.id.itemTxtInital);
			holder.initialRow = (TableRow) convertView.findViewById(R.id.itemTrInital);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.itemChk);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ContactBean contact = contacts.get(position);
		String contactName = contact.getDisplayName();
		String phoneNum = contact.getPhoneNum();
		// A blank or missing name shows the number instead; a named contact with several numbers
		// gets this one appended, so Anna with number 123 shows as Anna(123).
		if (contactName != null && !contactName.trim().equals(""))
		{
			if (contact.getPhoneCount() > 1) {
				contactName += "(" + phoneNum + ")";
			}

			holder.name.setText(contactName);
		} else {
			holder.name.setText(phoneNum);
		}

		String currentStr = getSortLetter(contact.getSortKey());
		// The header shows only when this letter differs from the previous row's; position 0
		// compares against a space, which neither a letter nor # equals, so the first row always
		// has a header.
		String previewStr = (position - 1) >= 0 ? getSortLetter(contacts.get(position - 1).getSortKey()) : " ";
		if (!previewStr.equals(currentStr)) {
			holder.initialRow.setVisibility(View.VISIBLE);
			holder.initial.setText(currentStr);
		} else {
			holder.initialRow.setVisibility(View.GONE);
		}

		// Unboxes the stored value, so a missing entry for this position throws.
		holder.checkBox.setChecked(getIsSelected().get(position));
		return convertView;
	}

	/**
	 * Returns the upper-cased first character of the trimmed key when it is an ASCII letter,
	 * otherwise #; for example " bob" gives B, while "9x", an empty key or null give #.
	 */
	private String getSortLetter(String sortKey) {
		String letter = "#";
		if (sortKey == null) {
			return letter;
		}

		if (sortKey.trim().length() == 0) {
			return letter;
		}
		char c = sortKey.trim().substring(0, 1).charAt(0);
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			letter = (c + "").toUpperCase();
		}
		return letter;
	}

	/**
	 * Marks every position from 0 to the contact count minus one as unchecked in the shared map.
	 */
	private void resetSelection() {
		for (int i = 0; i < contacts.size(); i++) {
			getIsSelected().put(i, false);
		}
	}
}
