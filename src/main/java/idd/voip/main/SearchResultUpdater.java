/*
 * Applies a finished search on the UI thread, but only while no newer search has been issued.
 */
package idd.voip.main;

//搜索后的更新过程
class SearchResultUpdater implements Runnable {

	final SearchTask searchTask;
	private final int updateId;

	
	SearchResultUpdater(SearchTask task, int searchId) {
		searchTask = task;
		updateId = searchId;
	}

	@Override
	public void run() {
		// Re-checked here because a newer search can start between posting and running. An
		// outdated id leaves the list unchanged.
		if (updateId == ContactListFragment.searchSeq) {
			searchTask.fragment.filteredContacts.clear();
			searchTask.fragment.filteredContacts.addAll(searchTask.fragment.cachedContacts);
			searchTask.fragment.refreshList();
		}
	}
}
