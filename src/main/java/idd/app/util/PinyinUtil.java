/*
 * Filters contacts and rate entries by a typed key. Both searches trim and lower-case the key
 * once, then test fields with null-safe helpers that lower-case the field; contacts may also match
 * by their pinyin initials or T9 digit strings.
 */
package idd.app.util;

import idd.voip.call.RateInfo;
import idd.voip.contact.ContactBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches by what the user types, in any case: part of a name or number, of the pinyin, the
 * start of the pinyin initials, or the start of the T9 digits of either. ContactHelper gives each
 * contact its pinyin words and T9 keys.
 */
public class PinyinUtil {

	/**
	 * Keeps the order of the given list; an empty list when there is none.
	 */
	public static List<ContactBean> search(String keyword, List<ContactBean> contacts) {
		List<ContactBean> result = new ArrayList<ContactBean>();
		if (contacts == null)
			return result;
		// keyword must not be null; trimming means "  li " searches for "li".
		String key = keyword.trim().toLowerCase();
		for (ContactBean contact : contacts) {
			// Pinyin words ["zhang","san"] give initials "zs", so the key "zs" matches, and so
			// does "z".
			StringBuilder initials = new StringBuilder();
			if (contact.getFormattedPinYinList() != null)
				for (String word : contact.getFormattedPinYinList())
					initials.append(word.charAt(0));
			// The T9 fields use startsWith without lower-casing, so only a key of digits can match
			// them; the other fields use contains.
			if (contains(contact.getDisplayName(), key) || contains(contact.getPhoneNum(), key)
					|| contains(contact.getPinyin(), key) || initials.toString().startsWith(key)
					|| startsWith(contact.getFormattedNumber(), key)
					|| startsWith(contact.getFormattedAllNum(), key))
				result.add(contact);
		}
		return result;
	}

	/**
	 * Matches the country name, English name, pinyin or dialling code.
	 */
	public static List<RateInfo> searchRate(String keyword, List<RateInfo> rates) {
		List<RateInfo> result = new ArrayList<RateInfo>();
		// rates must not be null.
		String key = keyword.trim().toLowerCase();
		for (RateInfo rate : rates) {
			if (contains(rate.getCountry(), key) || contains(rate.getCountryEn(), key)
					|| contains(rate.getPingyin(), key) || contains(rate.getCode(), key))
				result.add(rate);
		}
		return result;
	}

	private static boolean contains(String text, String key) {
		// Only the text is lower-cased here; the callers have already lower-cased key.
		return text != null && text.toLowerCase().contains(key);
	}

	private static boolean startsWith(String text, String key) {
		return text != null && text.startsWith(key);
	}
}
