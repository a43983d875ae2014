/*
 * Draws pulsing rings around the centre of the view. While the effect runs, a background thread
 * asks for a redraw every 80 ms, and each onDraw shows only three of 70 concentric rings, then
 * moves each of those three one ring outward, wrapping back to the innermost. setRunLightWave
 * starts and stops the effect, and after stopping the next draw leaves the view blank.
 */
package idd.voip.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import idd.app.util.SigbitAppUtil;

public class SigbitLightWaveView extends View {
	private LightWaveThread lightThread = null;

	private boolean isRunLightWave;

	private int ringCount = 70;

	private Paint[] paintsRing;

	private Bitmap iBitmap;

	/**
	 * Indices of the three visible rings; updatePaintAlpha advances them on every draw.
	 */
	private int[] activityRing;

	public SigbitLightWaveView(Context context) {
		super(context);
		initSetting();
		initDrawPaint();

	}

	public SigbitLightWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSetting();
		initDrawPaint();

	}

	public SigbitLightWaveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSetting();
		initDrawPaint();
	}

	private void initSetting() {
		paintsRing = new Paint[ringCount];
		initActivityRing();
		isRunLightWave = false;
	}

	private void initActivityRing() {
		// Starts at rings 0, 15 and 60; setRunLightWave(true) restarts them at 0, 20 and 45.
		activityRing = new int[3];
		activityRing[1] = 15;
		activityRing[2] = 60;
	}

	public boolean getRunLightWave() {
		return isRunLightWave;

	}

	public void setRunLightWave(boolean start) {
		this.isRunLightWave = start;
		// Dropping the reference stops the old thread: its loop runs only while it is lightThread
		// and isRunLightWave is true.
		if (lightThread != null) {
			lightThread = null;
			this.invalidate();
		}

		if (start) {
			activityRing = new int[3];
			activityRing[1] = 20;
			activityRing[2] = 45;
			lightThread = new LightWaveThread();
			lightThread.start();
		}

	}

	private void initDrawPaint() {
		for (int i = 0; i < ringCount; i++) {
			paintsRing[i] = new Paint();
			paintsRing[i].setColor(Color.WHITE);
			paintsRing[i].setStyle(Paint.Style.STROKE);
			paintsRing[i].setStrokeWidth(5);
			paintsRing[i].setAntiAlias(true);
		}

	}

	Point point;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isRunLightWave) {
			if (point == null) {
				// The centre is cached on the first draw while running, so a later resize keeps
				// the old centre.
				point = new Point(this.getWidth() / 2,
						this.getHeight() / 2);
			}

			updatePaintAlpha();
			// Integer division: 149 / 70 = 2, so ring i sits at 80 dp plus 2·(i+1) px, from +2 px
			// to +140 px.
			int r = 149 / ringCount;
			for (int i = 0; i < ringCount; i++) {
				canvas.drawCircle(point.x, point.y, SigbitAppUtil.dpTopx(
						getContext(), 80) + (i + 1) * r, paintsRing[i]);

			}
		}
	}

	private void updatePaintAlpha() {

		for (int i = 0; i < ringCount; i++) {

			if (i == activityRing[0] || i == activityRing[1]
					|| i == activityRing[2]) {
				// Alpha is 155 − 2i, so ring 0 has 155 and ring 69 has 17, and rings fade as they
				// move outward.
				paintsRing[i].setAlpha((255 - i * 2 - 100));
			} else {
				paintsRing[i].setAlpha(0);
			}


		}

		for (int i = 0; i < activityRing.length; i++) {
			activityRing[i]++;
			// An index past ring 69 wraps to 0, for example 69 → 70 → 0.
			if (activityRing[i] > ringCount - 1) {
				activityRing[i] = 0;
			}
		}

	}

	private class LightWaveThread extends Thread {
		@Override
		public void run() {
			// The loop ends when the flag is cleared or a newer thread has replaced this one;
			// postInvalidate lets this non-UI thread schedule onDraw.
			while (isRunLightWave && lightThread == this) {
				SigbitLightWaveView.this.postInvalidate();
				try {
					// Interruptions and other exceptions are swallowed, so the loop simply goes on
					// to its next check.
					Thread.sleep(80);
				} catch (Exception e) {
				}
			}
		}
	}
}
