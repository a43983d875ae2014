/*
 * ViewGroup with two children named by the handle and content attributes. The constructor reads
 * their ids, onFinishInflate finds them and hides the content, and a handle click flips between
 * open and closed. onMeasure gives the content the whole width and the height left below the
 * handle. onLayout puts the handle at the top when open and at the bottom when closed.
 */
package idd.voip.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import elrefen.voip.main.R;

/**
 * Drawer made of a handle and a content view, named by the handle and content attributes. A tap on
 * the handle opens or closes it unless it is locked. Closed, only the handle shows at the bottom;
 * open, the handle is at the top and the content fills the rest.
 */
public class SigbitSlidingDrawer extends ViewGroup implements View.OnClickListener {

	private final int handleId;
	private final int contentId;
	private View handle;
	private View content;
	private boolean expanded = false;
	private boolean locked = false;
	private OnDrawerOpenListener onDrawerOpenListener;

	public interface OnDrawerOpenListener {
		void onDrawerOpened();
	}

	public SigbitSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SigbitSlidingDrawer);
		// An absent attribute gives 0, and then findViewById finds nothing in onFinishInflate.
		handleId = a.getResourceId(R.styleable.SigbitSlidingDrawer_handle, 0);
		contentId = a.getResourceId(R.styleable.SigbitSlidingDrawer_content, 0);
		a.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		handle = findViewById(handleId);
		content = findViewById(contentId);
		handle.setOnClickListener(this);
		// Hidden to match expanded starting as false.
		content.setVisibility(View.GONE);
	}

	public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
		onDrawerOpenListener = listener;
	}

	public void lock() {
		locked = true;
	}

	public void unlock() {
		locked = false;
	}

	@Override
	public void onClick(View v) {
		// While locked, clicks change nothing and the listener is not told.
		if (locked) {
			return;
		}
		expanded = !expanded;
		// Going to or from GONE requests a new layout, which moves the handle in onLayout.
		content.setVisibility(expanded ? View.VISIBLE : View.GONE);
		if (expanded) {
			// Called only on opening, with no null check, so a listener must be set before the
			// first open.
			onDrawerOpenListener.onDrawerOpened();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);
		content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(Math.max(0, height - handle.getMeasuredHeight()), MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int hw = handle.getMeasuredWidth();
		int hh = handle.getMeasuredHeight();
		// Centres the handle: 480 px wide with a 200 px handle gives x 140.
		int x = (r - l - hw) / 2;
		int y = expanded ? 0 : b - t - hh;
		handle.layout(x, y, x + hw, y + hh);
		// The content always sits below the handle's height; when closed it is GONE, so this
		// placement is not seen.
		content.layout(0, hh, content.getMeasuredWidth(), hh + content.getMeasuredHeight());
	}
}
