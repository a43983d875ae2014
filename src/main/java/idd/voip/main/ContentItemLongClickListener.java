/*
 * On a long press of a call-history row, opens the fragment's ShowContentDialog for that entry as
 * a dialog that can't be cancelled.
 */
package idd.voip.main;

import android.view.View;
import android.widget.AdapterView;

import idd.voip.content.ContentBean;

class ContentItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final CallViewFragment fragment;

	ContentItemLongClickListener(CallViewFragment callViewFragment) {
		fragment = callViewFragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// Returning true consumes the long press even when nothing is shown, so no ordinary click
		// follows it. A null list or a negative position opens no dialog.
		if (position < 0 || fragment.contentBeans==null)
			return true;
		ContentBean contentBean = fragment.contentBeans.get(position);
		CallViewFragment.ShowContentDialog showContentDialog = fragment.new ShowContentDialog(fragment.getActivity(),	contentBean);
		showContentDialog.show();
		// Made non-cancellable after show(), so back presses and outside touches don't dismiss it.
		showContentDialog.setCancelable(false);
		return true;
	}
}
