/*
 * Backs the dial-pad contact list. assignment sets allContacts and empties the static resultCache,
 * getFilter creates one T9Filter bound to this adapter, and getView draws filteredContacts with
 * recycled ViewHolders, colouring the typed digits. This class assigns neither filteredContacts
 * nor inputNumber itself; both are package fields, so the list shows no rows until something in
 * its package sets them.
 */
package idd.voip.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import idd.voip.contact.ContactBean;

import elrefen.voip.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the contacts that match the digits typed on the dial pad; T9Filter picks them. Each row
 * shows the name, the number and the pinyin, with the typed digits marked where the number or
 * the pinyin's T9 digits hold them.
 */
public class T9Adapter extends BaseAdapter implements Filterable {
	/**
	 * T9Filter's result lists by input; emptied when new contacts are assigned.
	 */
	static HashMap<String, ArrayList<ContactBean>> resultCache = new HashMap<String, ArrayList<ContactBean>>();
	List<ContactBean> allContacts;
	List<ContactBean> filteredContacts;
	String inputNumber;
	private Context context;
	private LayoutInflater inflater;
	private T9Filter filter;

	public T9Adapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void assignment(List<ContactBean> contacts) {
		allContacts = contacts;
		// Cached lists were built from the old contacts; clearing stops a repeated input from
		// showing them. The cache is static, so every T9Adapter loses its entries.
		resultCache.clear();
	}

	@Override
	public Filter getFilter() {
		if (filter == null)
			filter = new T9Filter(this);
		return filter;
	}

	@Override
	public int getCount() {
		// Zero rows while filteredContacts is still null.
		return filteredContacts == null ? 0 : filteredContacts.size();
	}

	@Override
	public ContactBean getItem(int position) {
		return filteredContacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift whenever the filtered list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the item layout's own layout parameters are dropped
			// and the list applies its defaults.
			convertView = inflater.inflate(R.layout.home_t9_list_item, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.numberView = (TextView) convertView.findViewById(R.id.number);
			holder.pinyinView = (TextView) convertView.findViewById(R.id.pinyin);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ContactBean contact = filteredContacts.get(position);
		holder.nameView.setText(contact.getDisplayName());
		// The number is its own digit string, so the span falls on the same places.
		holder.numberView.setText(mark(contact.getPhoneNum(), contact.getPhoneNum()));
		// The pinyin is coloured at the places the input holds in getFormattedAllNum, so that
		// string must line up letter for letter with the pinyin.
		holder.pinyinView.setText(mark(contact.getPinyin(), contact.getFormattedAllNum()));
		return convertView;
	}

	/**
	 * Colours the letters of text that stand where digits holds the input; digits is as long as
	 * text.
	 */
	private CharSequence mark(String text, String digits) {
		// Only the first match is marked: input "23" in digits "1232" starts at 1 and colours
		// places 1 and 2.
		int start = digits.indexOf(inputNumber);
		if (start < 0)
			return text;
		SpannableString marked = new SpannableString(text);
		marked.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)),
				start, start + inputNumber.length(), 0);
		return marked;
	}

	private static class ViewHolder {
		TextView nameView;
		TextView numberView;
		TextView pinyinView;
	}
}
