package idd.voip.main;

import android.view.View;
import android.widget.AbsListView;

class ContentScrollListener implements AbsListView.OnScrollListener {

	final CallViewFragment fragment;

	ContentScrollListener(CallViewFragment callViewFragment) {
		fragment = callViewFragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A finger drag hides a visible dial pad; a fling alone does not.
		if ((scrollState == SCROLL_STATE_TOUCH_SCROLL)
				&& (fragment.dialArea.getVisibility() == View.VISIBLE))
			fragment.hideDialArea();
	}
}
