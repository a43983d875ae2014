package idd.voip.main;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Class RechargeRefreshListener.
 * 
 * This refresh listener starts the fragment's rate list loading task when the
 * pull refresh widget is pulled.
 * 
 */
class RechargeRefreshListener implements
		PullToRefreshBase.OnRefreshListener<ScrollView> {

	final RechargeFragment fragment;

	RechargeRefreshListener(RechargeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(
			PullToRefreshBase<ScrollView> refreshView) {

		// An AsyncTask instance can execute only once, so every pull creates a new load task.
		fragment.new RefreshTask().execute(new Boolean[0]);
	}
}
