/*
 * Turns URLs into Bitmaps through a file cache and lays a tappable full-screen picture over an
 * activity. getBitmap is the shared path: it looks in the given folder for the file named by the
 * URL's last part, downloads it when absent and decodes it.
 */
package idd.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import idd.voip.main.PublicData;

import java.io.File;

public class ImageUtil {

	/**
	 * Downloads the picture once into the caches folder and reads it from there afterwards; null
	 * when it can't be had.
	 */
	public static Bitmap getInternetBitmap(Context context, String url) {
		// Blocks on the network when the file is absent, so it must run off the UI thread.
		return getBitmap(url, PublicData.Caches_path);
	}

	/**
	 * Lays the drawable over the whole screen of the activity until it is tapped.
	 */
	public static void setGuidImage(Activity activity, Context context, Activity owner,
			int rootId, int drawable, int flag) {
		ImageView image = new ImageView(context);
		image.setImageResource(drawable);
		// FIT_XY stretches the picture to the screen's shape without keeping its aspect ratio.
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ViewGroup) v.getParent()).removeView(v);
			}
		});
		activity.addContentView(image, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * The file is named by FileUtil.getImageName(url) in dir; a failed download leaves none.
	 */
	static Bitmap getBitmap(String url, String dir) {
		// Two URLs with the same last part share one file, the one fetched first.
		File file = new File(dir, FileUtil.getImageName(url));
		// download runs only when no file exists; its false means nothing was kept.
		if (!file.exists() && !FileUtil.download(url, file))
			return null;
		// decodeFile returns null when the bytes aren't a picture, so a saved non-image still
		// gives null.
		return BitmapFactory.decodeFile(file.getPath());
	}
}
