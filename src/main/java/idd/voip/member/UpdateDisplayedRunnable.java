/*
 * Applies one search's results on the UI thread. It checks searchSeq again because a newer search
 * may have started after this was posted, and only then refills displayedContacts and redraws the
 * list.
 */
package idd.voip.member;

class UpdateDisplayedRunnable implements Runnable {

	final SearchContactsRunnable searchRunnable;

	private final int seq;

	UpdateDisplayedRunnable(SearchContactsRunnable searchRunnable, int seq) {
		this.searchRunnable = searchRunnable;
		this.seq = seq;
	}

	@Override
	public void run() {
		if (seq == ShareSelectContactsActivity.searchSeq) {
			searchRunnable.activity.displayedContacts.clear();
			searchRunnable.activity.displayedContacts.addAll(searchRunnable.activity.searchResults);
			searchRunnable.activity.refreshList();
		}
	}

}
