/*
 * Loads the call-rate CSV through RateHelper on a background thread, using the fragment's activity
 * as the context.
 */
package idd.voip.main;

import idd.voip.call.RateHelper;

class RateLoadThread extends Thread {

	final CallViewFragment fragment;

	RateLoadThread(CallViewFragment callViewFragment) {
		fragment = callViewFragment;
	}

	@Override
	public void run() {
		RateHelper.getInstance().loadRateCsv(this.fragment.getActivity());
	}
}
