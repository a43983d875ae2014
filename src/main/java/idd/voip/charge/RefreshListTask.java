package idd.voip.charge;

class RefreshListTask implements Runnable {
	final FilterContactsTask task;
    private final int mode;

    RefreshListTask(FilterContactsTask task,int mode) {
    	this.task = task;
        this.mode = mode;
    }

	@Override
	public void run() {
        // Checked again on the UI thread, because a newer search may have started after this was
        // posted.
        if (mode == SelectContactsActivityForCharge.searchSequence) {
            task.activity.filteredContacts.clear();
            task.activity.filteredContacts.addAll(task.activity.pendingContacts);
            task.activity.refreshList();
        }
	}
}
