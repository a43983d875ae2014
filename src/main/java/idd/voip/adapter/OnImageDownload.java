/*
 * Callback for a finished image download, giving the bitmap, its URL and the target view.
 */
package idd.voip.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface OnImageDownload {
	public void onDownloadSucc(Bitmap bitmap, String imageUrl, ImageView imageView);
}
