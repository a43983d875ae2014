/*
 * Filters the fragment's contacts by a keyword on a worker thread, then posts a
 * SearchResultUpdater to the UI thread to copy the result into filteredContacts. The search id is
 * compared with ContactListFragment.searchSeq so that only the latest search is applied.
 */
package idd.voip.main;

import android.app.Activity;
import android.text.TextUtils;

import idd.app.util.PinyinUtil;

// 搜索的Task线程
class SearchTask implements Runnable {

	final ContactListFragment fragment;
	private final String keyword;
	private final int searchId;

	SearchTask(ContactListFragment contactListFragment, String kword, int sid) {
		fragment = contactListFragment;
		keyword = kword;
		searchId = sid;
	}

	@Override
	public void run() {
		// An empty or null keyword makes cachedContacts refer to the full contacts list itself
		// rather than a filtered result. Otherwise PinyinUtil.search produces the matches.
		if (TextUtils.isEmpty(keyword)) {
			fragment.cachedContacts = fragment.contacts;
		} else {
			fragment.cachedContacts = PinyinUtil.search(keyword, fragment.contacts);
		}
		// 完成后UI线程输出到过滤后容器filteredContacts.
		// A fragment whose screen is gone has no activity, and its list needs no update.
		Activity activity = fragment.getActivity();
		if (searchId == ContactListFragment.searchSeq && activity != null) {
			activity.runOnUiThread(new SearchResultUpdater(this,
					searchId));
		}
	}
}
