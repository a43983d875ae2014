/*
 * Runs on the UI thread and copies pendingContacts into filteredContacts, then refreshes the list,
 * for the search whose sequence it carries.
 */
package idd.voip.charge;

class RefreshListTask implements Runnable {
	final FilterContactsTask task;
    private final int sequence;

    RefreshListTask(FilterContactsTask task,int sequence) {
    	this.task = task;
        this.sequence = sequence;
    }

	@Override
	public void run() {
        // This is checked again because a newer search may start between posting and running; a
        // stale task does nothing.
        if (sequence == SelectContactsActivityForCharge.searchSequence) {
            task.activity.filteredContacts.clear();
            task.activity.filteredContacts.addAll(task.activity.pendingContacts);
            task.activity.refreshList();
        }
	}
}
