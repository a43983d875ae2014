/*
 * Loads list-row pictures on a new thread per URL and keeps them in a per-instance map.
 * imageDownload runs on the UI thread; the worker fetches the file through ImageUtil.getBitmap
 * into the app path when a card is mounted, otherwise into the local app path, and posts the
 * result back to the UI thread, where the map is updated.
 */
package idd.app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import idd.voip.adapter.OnImageDownload;
import idd.voip.main.PublicData;

import java.util.HashMap;

/**
 * Loads pictures for list rows off the UI thread. Each is downloaded once into the app folder,
 * where MsgHelper deletes it with its message, and kept in memory after that.
 */
public class ImageDownloader {
	/**
	 * Touched on the UI thread only; a null value marks a download under way.
	 */
	private HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	/**
	 * A picture in memory is set at once; otherwise the listener gets it on the UI thread once
	 * loaded.
	 */
	public void imageDownload(final String url, final ImageView imageView, String subDir,
			final Activity activity, final OnImageDownload listener) {
		if (url == null || url.length() == 0)
			return;
		// A null value means a load is under way, so the call returns without starting a second
		// thread for the same URL and without setting this view.
		if (bitmaps.containsKey(url)) {
			if (bitmaps.get(url) != null)
				imageView.setImageBitmap(bitmaps.get(url));
			return;
		}
		// Marked before the thread starts so a repeat call during the load returns early.
		bitmaps.put(url, null);
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = ImageUtil.getBitmap(url, FileUtil.hasSDCard()
						? PublicData.getAppPath() : PublicData.getAppPathLocal());
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (bitmap == null) {
							// Dropping a failed URL lets a later call try again instead of finding
							// the null mark for good.
							bitmaps.remove(url);
						} else {
							bitmaps.put(url, bitmap);
							listener.onDownloadSucc(bitmap, url, imageView);
						}
					}
				});
			}
		}.start();
	}
}
