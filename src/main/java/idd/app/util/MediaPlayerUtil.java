/*
 * Keeps one static MediaPlayer; playInMicrophone calls stop to release the previous one before
 * creating the next.
 */
package idd.app.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one prompt sound at a time; a new one stops the last.
 */
public class MediaPlayerUtil {
	private static MediaPlayer player;

	public static void playInMicrophone(Context context, int rawRes, boolean loop) {
		stop();
		// create returns null when the resource can't be played, and then nothing starts.
		player = MediaPlayer.create(context, rawRes);
		if (player != null) {
			player.setLooping(loop);
			player.start();
		}
	}

	public static void stop() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
