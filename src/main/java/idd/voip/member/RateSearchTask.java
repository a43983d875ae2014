package idd.voip.member;

import android.text.TextUtils;

import idd.app.util.PinyinUtil;
import idd.voip.call.RateInfo;

import java.util.List;

class RateSearchTask implements Runnable {
	final RateInfoActivity activity;
	private final String keyword;
	private final int seq;

	RateSearchTask(RateInfoActivity activity, String keyword, int seq) {
		this.activity = activity;
		this.keyword = keyword;
		this.seq = seq;
	}

	@Override
	public void run() {
		// An empty or null keyword restores the full list instead of searching.
		List<RateInfo> found;
		if (TextUtils.isEmpty(keyword)) {
			found = activity.rateList;
		} else {
			found = PinyinUtil.searchRate(keyword,
					activity.rateList);
		}

		// Store and refresh only if seq still matches searchSeq; the lock keeps an older search
		// from storing its result after a newer one.
		synchronized (RateSearchTask.class) {
			if (seq == RateInfoActivity.searchSeq) {
				activity.allRates = found;
				activity.runOnUiThread(new RateListRefresher(this, seq));
			}
		}
	}
}
