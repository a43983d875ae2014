/*
 * An ImageButton with the same aspect-ratio locking as SigbitImageButton. The ratio settings come
 * from the SigbitWidget attributes, and onSizeChanged rewrites the layout params: mode 1 derives
 * the height from the width and mode 2 derives the width from the height.
 */
package idd.voip.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageButton;

import elrefen.voip.main.R;

public class SigbitImageView extends ImageButton {
	
	private AttributeSet attrs;

	private boolean initialized;
	private int ratioMode;
	private float ratioWidth;
	private float ratioHeight;

	public SigbitImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.attrs = attrs;
		this.initAttributes();
	}

	public SigbitImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.attrs = attrs;
		this.initAttributes();
	}

	public SigbitImageView(Context context) {
		super(context);
		this.initAttributes();
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (this.initialized)
		{
			// Example: with ratioWidth 4, ratioHeight 3 and w = 400, the height becomes 300; the
			// cast truncates any fraction.
			if (this.ratioMode == 1)
			{
				ViewGroup.LayoutParams lp = this.getLayoutParams();
				lp.width = w;
				lp.height = (int)(w * this.ratioHeight / this.ratioWidth);
				this.setLayoutParams(lp);
			}
			else if (this.ratioMode == 2)
			{
				// Example: h = 300 with a 4:3 ratio gives a width of 400.
				ViewGroup.LayoutParams lp = this.getLayoutParams();
				lp.width = (int)(h * this.ratioWidth / this.ratioHeight);
				lp.height = h;
				this.setLayoutParams(lp);
			}
		}
	}

	private void initAttributes() {
		this.initialized = true;
		TypedArray attr = this.getContext().obtainStyledAttributes(this.attrs, R.styleable.SigbitWidget);
		// When the attributes are absent, the defaults are mode 0 (no ratio) and a 1:1 ratio.
		this.ratioMode = attr.getInt(0, 0);
		this.ratioWidth = attr.getDimension(1, 1);
		this.ratioHeight = attr.getDimension(2, 1);
		attr.recycle();
	}
}
