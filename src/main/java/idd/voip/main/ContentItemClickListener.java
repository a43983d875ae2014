/*
 * Turns a tap on a call-history row into a filled-in dial number, and records the row's name as
 * the name of the pending call.
 */
package idd.voip.main;

import android.view.View;
import android.widget.AdapterView;

import idd.voip.content.ContentBean;

class ContentItemClickListener implements AdapterView.OnItemClickListener {

	final CallViewFragment fragment;

	ContentItemClickListener(CallViewFragment callViewFragment) {
		fragment = callViewFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// A negative position means no adapter row was hit, so nothing is dialled.
		if (position < 0)
			return;
		ContentBean contentBean = (ContentBean) fragment.contentAdapter.getItem(position);
		// CallingName is set before fillDialNumber runs, so code triggered by the number change
		// already sees the new name.
		PublicData.CallingName = contentBean.getDisplayName();
		fragment.fillDialNumber(contentBean.getPhoneNum());
	}
}
