/*
 * When any item in the attached adapter view is clicked, the SigbitRecipientsEditor repopulates
 * itself from its current text; the clicked position and id are not used.
 */
package idd.voip.widget;

import android.view.View;
import android.widget.AdapterView;

class RecipientsItemClickListener implements AdapterView.OnItemClickListener {
	final SigbitRecipientsEditor editor;
	RecipientsItemClickListener(final SigbitRecipientsEditor obj) {
		this.editor = obj;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		editor.populate(editor.getText().toString());
	}
}
