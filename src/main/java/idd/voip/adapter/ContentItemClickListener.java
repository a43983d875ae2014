/*
 * Opens ContactInfoActivity for one ContentBean when its row is clicked, passing the bean under
 * the extra CONTENT_INFO and starting it for a result with request code 1.
 */
package idd.voip.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import idd.voip.contact.ContactInfoActivity;
import idd.voip.content.ContentBean;

class ContentItemClickListener implements android.view.View.OnClickListener {
	
	final ListViewContentAdapter adapter;
	private final ContentBean content;

	ContentItemClickListener(ListViewContentAdapter contentAdapter, ContentBean bean) {
		adapter = contentAdapter;
		content = bean;
	}

	@Override
	public void onClick(View view) {
		// The adapter's context is cast to Activity to start for a result, so the adapter must be
		// built with an Activity context.
		Intent intent = new Intent(adapter.context, ContactInfoActivity.class);
		intent.putExtra("CONTENT_INFO", content);	
		((Activity) adapter.context).startActivityForResult(intent,1);  
	}
}
