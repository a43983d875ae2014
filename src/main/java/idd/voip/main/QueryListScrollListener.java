package idd.voip.main;

import android.view.View;
import android.widget.AbsListView;

class QueryListScrollListener implements AbsListView.OnScrollListener {

	final DialTextChangeListener listener;

	QueryListScrollListener(DialTextChangeListener textChangeListener) {
		listener = textChangeListener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// This matches the contact list: a touch scroll hides the dial pad while it is visible.
		if ((scrollState == SCROLL_STATE_TOUCH_SCROLL)
				&& (listener.fragment.dialArea.getVisibility() == View.VISIBLE))
			listener.fragment.hideDialArea();
	}
}
