/*
 * Reads every phone row of the device contacts into ContactBean objects. Each bean holds a number
 * stripped of spaces and dashes, the display name, the sort key, and T9 digit strings built from
 * the sort key's latin words. startQurey runs readContacts on a new thread, builds a
 * number-to-bean map from the result, and then publishes the map, the list and the PublicData flag
 * in that order. Until the first load finishes, getContactList returns null and getNameByNum
 * returns the number it was given.
 */
package idd.voip.contact;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import idd.app.util.PinyinUtil;
import idd.voip.main.PublicData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the device contacts in the background, one bean per phone number, and indexes them by
 * number.
 */
public class ContactHelper {
	/**
	 * The T9 key of each letter a to z.
	 */
	private static final String T9_KEYS = "22233344455566677778889999";
	private static ContactHelper instance;
	private List<ContactBean> contactList;
	/**
	 * Maps each stripped number to its bean. startQurey replaces the whole map and never edits it.
	 * When two contacts share a number, the map keeps the bean that came later in sort key order,
	 * because put overwrites the earlier one.
	 */
	private HashMap<String, ContactBean> beansByNum = new HashMap<String, ContactBean>();

	/**
	 * Created lazily, without synchronization.
	 */
	public static ContactHelper getInstance() {
		if (instance == null)
			instance = new ContactHelper();
		return instance;
	}

	/**
	 * Sets PublicData.RefreshContactComple once the list is loaded, even when it is empty.
	 */
	public void startQurey(Context context) {
		final ContentResolver resolver = context.getContentResolver();
		new Thread() {
			@Override
			public void run() {
				List<ContactBean> list = readContacts(resolver);
				HashMap<String, ContactBean> byNum = new HashMap<String, ContactBean>();
				for (ContactBean bean : list)
					byNum.put(bean.getPhoneNum(), bean);
				// The map is filled locally and assigned in one step, so getNameByNum keeps using
				// the previous map until the new one is complete.
				beansByNum = byNum;
				contactList = list;
				// The flag is set last, after both fields already hold the new data.
				PublicData.RefreshContactComple = true;
			}
		}.start();
	}

	/**
	 * Reads every phone number of the contacts in sort key order. The provider's sort key holds
	 * the pinyin of Chinese names ("ZHANG 张 SAN 三") and other names as written; its latin words
	 * become the bean's pinyin, their T9 digits its formattedAllNum, and the T9 digits of their
	 * first letters its formattedNumber.
	 */
	public static ArrayList<ContactBean> readContacts(ContentResolver resolver) {
		ArrayList<ContactBean> list = new ArrayList<ContactBean>();
		Cursor cursor = resolver.query(Phone.CONTENT_URI, new String[] { Phone.CONTACT_ID,
				Phone.DISPLAY_NAME, Phone.NUMBER, Phone.SORT_KEY_PRIMARY }, null, null,
				Phone.SORT_KEY_PRIMARY + " COLLATE LOCALIZED asc");
		// A null cursor yields an empty list, so startQurey still stores an empty list and sets
		// the flag.
		if (cursor == null)
			return list;
		// Counts the numbers of each contact id. A count is only final after the whole cursor has
		// been read, which is why phoneCount is set in a second pass.
		HashMap<Integer, Integer> counts = new HashMap<Integer, Integer>();
		while (cursor.moveToNext()) {
			ContactBean bean = new ContactBean();
			bean.setContactId(cursor.getInt(0));
			bean.setDisplayName(cursor.getString(1));
			// Removing spaces and dashes makes the number match the stored keys that getNameByNum
			// looks up, e.g. "12-34 56" becomes "123456".
			bean.setPhoneNum(cursor.getString(2).replace(" ", "").replace("-", ""));
			bean.setSortKey(cursor.getString(3));
			List<String> words = new ArrayList<String>();
			StringBuilder pinyin = new StringBuilder();
			StringBuilder initials = new StringBuilder();
			if (bean.getSortKey() != null) {
				// Example: "ZHANG 张 SAN 三" lowercases and splits into four words. The two Chinese
				// words strip to empty and are skipped, leaving zhang and san. That gives pinyin
				// "zhangsan", formattedAllNum "94264726" and formattedNumber "97".
				for (String word : bean.getSortKey().toLowerCase().split("\\s+")) {
					word = word.replaceAll("[^a-z0-9]", "");
					if (word.length() > 0) {
						words.add(word);
						pinyin.append(word);
						initials.append(word.charAt(0));
					}
				}
			}
			bean.setFormattedPinYinList(words);
			bean.setPinyin(pinyin.toString());
			bean.setFormattedAllNum(toT9(pinyin));
			bean.setFormattedNumber(toT9(initials));
			Integer count = counts.get(bean.getContactId());
			counts.put(bean.getContactId(), count == null ? 1 : count + 1);
			list.add(bean);
		}
		cursor.close();
		// Each bean of a contact with several numbers knows how many it has.
		for (ContactBean bean : list)
			bean.setPhoneCount(counts.get(bean.getContactId()));
		return list;
	}

	/**
	 * Maps each letter a to z through T9_KEYS by its offset from 'a'. Any other character, such as
	 * a digit kept from the sort key, is copied as is.
	 */
	private static String toT9(CharSequence text) {
		StringBuilder digits = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			digits.append(c >= 'a' && c <= 'z' ? T9_KEYS.charAt(c - 'a') : c);
		}
		return digits.toString();
	}

	/**
	 * Null until a query has completed.
	 */
	public List<ContactBean> getContactList() {
		return contactList;
	}

	public List<ContactBean> filterContactList(String key, List<ContactBean> contacts) {
		// Passes the given list to PinyinUtil.search, not contactList, so the caller chooses which
		// contacts are searched.
		return PinyinUtil.search(key, contacts);
	}

	/**
	 * Falls back to the number itself when no contact has it.
	 */
	public String getNameByNum(String num) {
		// The lookup is an exact match, so num must already be free of spaces and dashes, like the
		// stored keys.
		ContactBean bean = beansByNum.get(num);
		return bean != null ? bean.getDisplayName() : num;
	}

	/**
	 * Returns an empty list, never null, when no contacts are loaded.
	 */
	public ArrayList<HashMap<String, Object>> getContactMapList() {
		// Each map holds one bean under the keys "name" and "num", so a contact with two numbers
		// appears twice.
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		if (contactList != null) {
			for (ContactBean c : contactList) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("name", c.getDisplayName());
				map.put("num", c.getPhoneNum());
				list.add(map);
			}
		}
		return list;
	}
}
