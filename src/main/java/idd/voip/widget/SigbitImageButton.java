/*
 * A Button that can lock its aspect ratio: ratioMode, ratioWidth and ratioHeight come from the
 * SigbitWidget attributes, and each size change rewrites the layout params from one measured side.
 * Mode 1 keeps the width and derives the height, mode 2 keeps the height and derives the width,
 * and any other mode leaves the size alone.
 */
package idd.voip.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

import elrefen.voip.main.R;

public class SigbitImageButton extends Button {

    private AttributeSet attrs;

    private boolean initialized;
    /**
     * 0 by default, which keeps no ratio.
     */
    private int ratioMode;
    private float ratioWidth;
    private float ratioHeight;

    public SigbitImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.attrs = attrs;
        initAttributes();
    }

    public SigbitImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        initAttributes();
    }

    public SigbitImageButton(Context context) {
        super(context);
        initAttributes();
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.initialized) {
            // Example: with ratioWidth 16, ratioHeight 9 and w = 320, the height becomes 180.
            // setLayoutParams requests a new layout with the derived size.
            if (this.ratioMode == 1) {
                ViewGroup.LayoutParams lp = this.getLayoutParams();
                lp.width = w;
                lp.height = (int) (w * this.ratioHeight / this.ratioWidth);
                this.setLayoutParams(lp);
            } else if (this.ratioMode == 2) {
                ViewGroup.LayoutParams lp = this.getLayoutParams();
                lp.width = (int) (h * this.ratioWidth / this.ratioHeight);
                lp.height = h;
                this.setLayoutParams(lp);
            }
        }
    }

    private void initAttributes() {
        // Set before the attributes are read; onSizeChanged ignores sizes until this is true.
        this.initialized = true;
        TypedArray attr = this.getContext().obtainStyledAttributes(this.attrs,
                R.styleable.SigbitWidget);
        // Indices 0–2 follow the order of the SigbitWidget styleable, and the defaults 0, 1 and 1
        // give a 1:1 ratio. Both sides are read with getDimension, so their units cancel in the
        // ratio.
        this.ratioMode = attr.getInt(0, 0);
        this.ratioWidth = attr.getDimension(1, 1);
        this.ratioHeight = attr.getDimension(2, 1);
        // recycle hands the array back for reuse, so it must not be read after this.
        attr.recycle();
    }
}
