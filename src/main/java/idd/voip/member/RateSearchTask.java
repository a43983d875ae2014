package idd.voip.member;

import android.text.TextUtils;

import idd.app.util.PinyinUtil;

class RateSearchTask implements Runnable {
	final RateInfoActivity activity;
	private final String keyword;
	private final int mode;

	RateSearchTask(RateInfoActivity activity, String keyword, int mode) {
		this.activity = activity;
		this.keyword = keyword;
		this.mode = mode;
	}

	@Override
	public void run() {
		// An empty or null keyword restores the full list instead of searching.
		if (TextUtils.isEmpty(keyword)) {
			activity.allRates = activity.rateList;
		} else {
			activity.allRates = PinyinUtil.searchRate(keyword,
					activity.rateList);
		}

		// Refresh only if mode still matches searchSeq.
		if (mode == RateInfoActivity.searchSeq) {
			activity.runOnUiThread(new RateListRefresher(this, mode));
		}
	}
}
