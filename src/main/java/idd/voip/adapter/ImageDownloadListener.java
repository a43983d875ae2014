/*
 * Receives finished image downloads for the message list and puts each bitmap into the list's
 * ImageView that still carries the image URL as its tag.
 */
package idd.voip.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageDownloadListener implements OnImageDownload {
	final ListViewMemberMsgAdapter adapter;

	ImageDownloadListener(ListViewMemberMsgAdapter msgAdapter) {
		adapter = msgAdapter;
	}

	@Override
	public void onDownloadSucc(Bitmap bitmap, String url, ImageView imageView) {
		// The imageView argument is not used; lookup by tag finds a view only while it is still
		// bound to this URL, since getView retags recycled rows.
		ImageView view = (ImageView) adapter.listView.findViewWithTag(url);
		if (view != null) {
			view.setImageBitmap(bitmap);
			// Clearing the tag keeps a later callback for the same URL from matching this view
			// again.
			view.setTag("");
		}
	}
}
