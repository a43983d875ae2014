/*
 * Runs one contact search off the UI thread. It fills the activity's searchResults with PinyinUtil
 * matches, or with the full contact list when the word is empty. It then posts an
 * UpdateDisplayedRunnable only if no newer search has started.
 */
package idd.voip.member;

import android.text.TextUtils;

import idd.app.util.PinyinUtil;

class SearchContactsRunnable implements Runnable {

	final ShareSelectContactsActivity activity;
	private final String searchWord;
	private final int seq;

	SearchContactsRunnable(ShareSelectContactsActivity activity, String seachWord, int seq) {
		this.activity = activity;
		searchWord = seachWord;
		this.seq = seq;
	}

	@Override
	public void run() {
		if (!TextUtils.isEmpty(searchWord)) {
			activity.searchResults = PinyinUtil.search(searchWord, activity.contacts);
		} else {
			activity.searchResults = activity.contacts;
		}
		if (seq == ShareSelectContactsActivity.searchSeq) {
			activity.runOnUiThread(new UpdateDisplayedRunnable(this, seq));
		}
	}
}
