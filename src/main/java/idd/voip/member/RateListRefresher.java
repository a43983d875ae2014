package idd.voip.member;

class RateListRefresher implements Runnable {
	final RateSearchTask task;
	private final int mode;

	RateListRefresher(RateSearchTask task, int mode) {
		this.task = task;
		this.mode = mode;
	}

	@Override
	public void run() {
		// Checked again on the UI thread; replaces shownRates with allRates, then redraws.
		if (mode == RateInfoActivity.searchSeq) {
			task.activity.shownRates.clear();
			task.activity.shownRates.addAll(task.activity.allRates);
			task.activity.refreshList();
		}
	}
}
