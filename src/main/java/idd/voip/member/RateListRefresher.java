/*
 * Runs on the UI thread to copy allRates into shownRates and redraw, skipped when a newer search
 * has changed searchSeq.
 */
package idd.voip.member;

class RateListRefresher implements Runnable {
	final RateSearchTask task;
	private final int seq;

	RateListRefresher(RateSearchTask task, int seq) {
		this.task = task;
		this.seq = seq;
	}

	@Override
	public void run() {
		if (seq == RateInfoActivity.searchSeq) {
			task.activity.shownRates.clear();
			task.activity.shownRates.addAll(task.activity.allRates);
			task.activity.refreshList();
		}
	}
}
